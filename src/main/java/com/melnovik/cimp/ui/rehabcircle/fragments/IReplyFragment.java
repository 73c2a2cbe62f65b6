package com.melnovik.cimp.ui.rehabcircle.fragments;

import com.melnovik.cimp.ui.rehabcircle.beans.request.AllReplyIReplyedReqBean;

/**
 * 我发出的回复（条目同收到的回复）
 */
public class IReplyFragment extends ReceivedReplyFragment {

    @Override
    public void refresh(boolean reload) {
        AllReplyIReplyedReqBean reqBean = new AllReplyIReplyedReqBean(getActivity());
        AllReplyIReplyedReqBean.JsonData data = reqBean.new JsonData(getActivity());
        data.setPageNum(1);
        data.setPageSize(100);
        reqBean.setJsonData(data);
        presenter.loadSentReplies(tag, reqBean);
    }

    /**
     * 滚动到第selectPage条
     */
    public void selectPage(int selectPage) {
        if (listView != null && selectPage < replies.size()) {
            listView.setSelection(selectPage);
        }
    }
}
