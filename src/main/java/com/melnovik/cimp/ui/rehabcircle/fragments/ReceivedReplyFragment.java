package com.melnovik.cimp.ui.rehabcircle.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseFragment;
import com.melnovik.cimp.ui.rehabcircle.activitys.presenter.ReplyListPresenter;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.ReplyCallbackAdapter;
import com.melnovik.cimp.ui.rehabcircle.adapters.AllReplyReceivedAdapter;
import com.melnovik.cimp.ui.rehabcircle.beans.request.AllReplyIReceivedReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.AllReplyIReceivedResBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.AllReplyIReplyedResBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收到的回复
 */
public class ReceivedReplyFragment extends BaseFragment {

    protected ListView listView;
    protected TextView emptyTxt;
    protected List<AllReplyIReceivedResBean.ResultJsonBean.DataBean> replies = new ArrayList<AllReplyIReceivedResBean.ResultJsonBean.DataBean>();
    protected AllReplyReceivedAdapter adapter;
    protected ReplyListPresenter presenter;
    protected String tag = getClass().getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reply_list, container, false);
        listView = (ListView) view.findViewById(R.id.replyListView);
        emptyTxt = (TextView) view.findViewById(R.id.replyEmptyTxt);
        adapter = new AllReplyReceivedAdapter(getActivity(), replies);
        listView.setAdapter(adapter);
        presenter = new ReplyListPresenter(getActivity(), new ReplyCallback());
        refresh(true);
        return view;
    }

    /**
     * 重新加载列表
     */
    public void refresh(boolean reload) {
        AllReplyIReceivedReqBean reqBean = new AllReplyIReceivedReqBean(getActivity());
        AllReplyIReceivedReqBean.JsonData data = reqBean.new JsonData(getActivity());
        data.setPageNum(1);
        data.setPageSize(100);
        reqBean.setJsonData(data);
        presenter.loadReceivedReplies(tag, reqBean);
    }

    void showReplies(List<AllReplyIReceivedResBean.ResultJsonBean.DataBean> list) {
        replies.clear();
        if (list != null) {
            replies.addAll(list);
        }
        adapter.notifyDataSetChanged();
        emptyTxt.setVisibility(replies.isEmpty() ? View.VISIBLE : View.GONE);
    }

    class ReplyCallback extends ReplyCallbackAdapter {
        @Override
        public void onAllReplyReceived(AllReplyIReceivedResBean data) {
            showReplies(data.getResultJson().getData());
        }

        @Override
        public void onAllReplyReplyed(AllReplyIReplyedResBean data) {
            showReplies(data.getResultJson().getData());
        }

        @Override
        public void onFail(String url) {
            emptyTxt.setVisibility(replies.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onSysFail(int code, String url) {
            emptyTxt.setVisibility(replies.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
