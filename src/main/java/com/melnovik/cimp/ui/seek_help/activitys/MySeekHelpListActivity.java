/*
 * Shows the logged-in patient's help requests in a list. View setup binds an adapter to a shared
 * list and then asks the presenter for the patient's entries. The callback refills that same list
 * and refreshes the adapter. A loading dialog is shown before the request and dismissed on success
 * and on each failure.
 */
package com.melnovik.cimp.ui.seek_help.activitys;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.seek_help.activitys.presenter.SeekHelpPresenter;
import com.melnovik.cimp.ui.seek_help.activitys.view.SeekHelpView;
import com.melnovik.cimp.ui.seek_help.adapters.MySeekHelpListAdapter;
import com.melnovik.cimp.ui.seek_help.beans.request.MySeekHelpListReqBean;
import com.melnovik.cimp.ui.seek_help.beans.response.MySeekHelpListResBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;


/**
 * 我的求助列表
 */
public class MySeekHelpListActivity extends BaseActivity {
    @ViewInject(R.id.seekHelpListView)
    ListView seekHelpListView;
    @ViewInject(R.id.seekHelpEmptyTv)
    TextView seekHelpEmptyTv;

    private List<MySeekHelpListResBean.ResultJsonBean.DataBean> dataList = new ArrayList<MySeekHelpListResBean.ResultJsonBean.DataBean>();
    private MySeekHelpListAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_seekhelp_list_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleText("我的求助");
        // The callback changes dataList in place and then calls notifyDataSetChanged, so this list
        // is never replaced after construction.
        adapter = new MySeekHelpListAdapter(this, dataList);
        seekHelpListView.setAdapter(adapter);
        // The empty text appears whenever the adapter has no rows, for example after an answer
        // without data.
        seekHelpListView.setEmptyView(seekHelpEmptyTv);
        // Runs last, once the adapter exists, because the result callback calls
        // adapter.notifyDataSetChanged.
        loadList();
    }

    private void loadList() {
        showLoadingDialog();
        MySeekHelpListReqBean reqBean = new MySeekHelpListReqBean();
        MySeekHelpListReqBean.JsonDataBean jsonData = new MySeekHelpListReqBean.JsonDataBean();
        // The request is keyed by the current user's cid.
        jsonData.setPatientCid(UserUtils.getUserCid(this));
        reqBean.setJsonData(jsonData);
        new SeekHelpPresenter(this, new ListCallback()).requestMySeekHelpList(getClass().getName(), reqBean);
    }

    /**
     * 列表适配器调用，显示加载框
     */
    @Override
    public LoadingDialog showLoadingDialog(String message) {
        return super.showLoadingDialog(message);
    }

    private class ListCallback extends SeekHelpView {

        @Override
        public void onMySeekHelpListResult(MySeekHelpListResBean bean) {
            dismissLoadingDialog();
            // Clearing first means an answer with no resultJson or no data leaves the list empty
            // rather than keeping old rows.
            dataList.clear();
            if (bean.getResultJson() != null && bean.getResultJson().getData() != null) {
                dataList.addAll(bean.getResultJson().getData());
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String msg) {
            dismissLoadingDialog();
        }

        @Override
        public void onSysFail(int code, String msg) {
            dismissLoadingDialog();
        }
    }
}
