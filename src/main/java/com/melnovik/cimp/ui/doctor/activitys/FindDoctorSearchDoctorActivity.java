/*
 * Provides a doctor search screen. The user types a keyword, and one button either starts page 1
 * of a search or closes the screen, depending on its label. Results arrive page by page into a
 * list inside a LoadMoreLayout. Requests go through FindDoctorPresenter, whose responses come back
 * to the inner SearchDoctorCallback, which merges them into doctorList and switches the visible
 * panel. The fields searchKey and isNewSearch carry state from a search or load-more call to its
 * response, so isNewSearch must be set before each request is sent.
 */
package com.melnovik.cimp.ui.doctor.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.activitys.presenter.FindDoctorPresenter;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorListCallBack;
import com.melnovik.cimp.ui.doctor.adapters.DoctorListAdapter;
import com.melnovik.cimp.ui.doctor.beans.request.FindDoctorSearchDoctorReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorSearchDoctorResBean;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户寻医问药界面-搜索医生
 */
@NBSInstrumented
public class FindDoctorSearchDoctorActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener,
        LoadMoreLayout.OnLoadListener {

    private static final String TAG = FindDoctorSearchDoctorActivity.class.getName();

    @ViewInject(R.id.ll_no_result)
    private LinearLayout noResultLayout;

    @ViewInject(R.id.searchKeyEtv)
    private EditText searchKeyEdit;

    @ViewInject(R.id.searchCancelTv)
    private TextView searchCancelText;

    @ViewInject(R.id.searchClearIv)
    private ImageView searchClearIcon;

    @ViewInject(R.id.searchSv)
    private ScrollView searchScrollView;

    @ViewInject(R.id.searchLv)
    private ListView searchListView;

    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout;

    @ViewInject(R.id.search_fanhui)
    private ImageView backIcon;

    /**
     * Keyword captured only when the search button is pressed; later pages reuse it, so editing
     * the box without pressing search does not change what load-more fetches.
     */
    private String searchKey;

    private FindDoctorPresenter searchPresenter;
    private FindDoctorSearchDoctorReqBean searchRequest;

    /**
     * Backing list shared with doctorAdapter; the callback clears it for a new search and appends
     * each page to it in place.
     */
    List<FindDoctorSearchDoctorResBean.ResultJsonBean.DataBean> doctorList = new ArrayList<>();
    /**
     * True for a search started from the button, false for a load-more page; the callback reads it
     * to decide whether to clear doctorList before appending.
     */
    private Boolean isNewSearch;
    //数据适配器
    DoctorListAdapter doctorAdapter = null;


    /**
     * Rows per page; the same value is given to the LoadMoreLayout and to every request, so both
     * count pages alike.
     */
    int pageSize = 10;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_finddoctorfromhospital_searchhospital_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The presenter reports every response and failure to the inner callback, which runs
        // against this activity's views and fields.
        searchPresenter = new FindDoctorPresenter(activityContext, new SearchDoctorCallback());
        searchKeyEdit.addTextChangedListener(this);
        searchKeyEdit.setOnEditorActionListener(this);
        searchCancelText.setOnClickListener(this);
        searchClearIcon.setOnClickListener(this);
        loadMoreLayout.setOnLoadListener(this);

        searchListView.setOnItemClickListener(this);
        backIcon.setOnClickListener(this);
        loadMoreLayout.setPageSize(pageSize);
        // This adapter is not attached to the list here; the first response with an empty
        // doctorList builds a new one and attaches it.
        doctorAdapter = new DoctorListAdapter(FindDoctorSearchDoctorActivity.this, doctorList);
        showSoftInputLater();
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchCancelTv: { //搜索和取消按钮
                // The label, set by afterTextChanged, picks the action: the search label (box not
                // empty) starts a fresh search at page 1, and any other label closes the screen.
                if (getResources().getString(R.string.search).equals(searchCancelText.getText().toString())) {
                    isNewSearch = true;
                    // Paging is reset before the request so later load-more calls count from page
                    // 1 again.
                    loadMoreLayout.setCurrentPage(1);
                    loadMoreLayout.setHasData(true);
                    searchKey = searchKeyEdit.getText().toString();
                    loadDoctors(1, true, searchKey);
                } else {
                    // The keyboard is hidden through the focused view's window token, so this is
                    // skipped when nothing has focus.
                    if(getCurrentFocus() != null){
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    FindDoctorSearchDoctorActivity.this.finish();
                }
              }
            break;
            case R.id.search_fanhui: {// 返回按钮
                if(getCurrentFocus() != null){
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                FindDoctorSearchDoctorActivity.this.finish();
            }
            break;
            case R.id.searchClearIv: {// 输入框删除按钮
                // setText also fires afterTextChanged with empty text, which applies the same
                // cancel label, hidden icon and panel reset as the lines below.
                searchKeyEdit.setText("");
                searchCancelText.setText(this.getResources().getString(R.string.cancel));
                searchClearIcon.setVisibility(View.GONE);

                // Only when the no-result layout is showing is the initial scroll view brought
                // back and the result list hidden.
                if(noResultLayout.getVisibility() == View.VISIBLE){
                    searchScrollView.setVisibility(View.VISIBLE);
                    noResultLayout.setVisibility(View.GONE);
                    loadMoreLayout.setVisibility(View.GONE);
                }
            }
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 搜索回调
     */
    public class SearchDoctorCallback extends DoctorListCallBack {

        @Override
        public void onSearchDoctorLoaded(FindDoctorSearchDoctorResBean searchDoctorResBean) {
            if (isNewSearch) {
                doctorList.clear();
            }
            //切换结果界面
            switchResultView(true);

            // Passes the number of rows in this page, not the accumulated total.
            loadMoreLayout.loadMoreComplete(searchDoctorResBean.getResultJson().getData().size());

            //判断显示列表中是否有值
            if (doctorList.size() > 0) {
                // A list that already holds rows is a later page, so the adapter is only notified;
                // otherwise a new adapter is built and attached, which is the first attach since
                // initViews.
                doctorList.addAll(searchDoctorResBean.getResultJson().getData());
                doctorAdapter.notifyDataSetChanged();
            } else { //列表为空时重新创建适配器
                doctorList.addAll(searchDoctorResBean.getResultJson().getData());
                doctorAdapter = new DoctorListAdapter(FindDoctorSearchDoctorActivity.this,doctorList);
                searchListView.setAdapter(doctorAdapter);
            }

            // Example with pageSize 10: a first search returning 7 doctors leaves doctorList at 7,
            // below 10, so the finish footer is removed; after 10 plus 3 rows the size is 13 and
            // the footer stays.
            if (doctorList.size() < loadMoreLayout.getPageSize()) {
                ListView listView = loadMoreLayout.getmListView();
                if (listView != null) {
                    listView.removeFooterView(loadMoreLayout.getLoadMoreFinishFooter());
                }
            }
            // An empty result shows the no-result layout; in both branches the initial scroll view
            // stays hidden.
            if(doctorList.size() == 0) {
                searchScrollView.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
            }else{
                searchScrollView.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
            }
            dismissLoadingDialog();
        }

        @Override
        public void onFail(String msgCode) {
            // Reports the accumulated row count so the load-more layout leaves its loading state,
            // then shows a generic network warning.
            dismissLoadingDialog();
            loadMoreLayout.loadMoreComplete(doctorList.size());
            Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.network_error_operate_later));
        }

        @Override
        public void onSysFail(int failType, String message) {
            // A system failure is handled the same way as onFail.
            dismissLoadingDialog();
            loadMoreLayout.loadMoreComplete(doctorList.size());
            Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.network_error_operate_later));
        }
    }

    /**
     * 寻医问药/寻找医生模块搜索获取搜索结果信息
     */
    private void loadDoctors(int currentPage, boolean isShowDialog, String searchParam) {
        // Only a new search shows the dialog; load-more pages pass false, and the callback
        // dismisses the dialog either way.
        if (isShowDialog) {
            showLoadingDialog();
        }
        // A fresh request bean is built per call; JsonDataBean is an inner class, so it is created
        // through that outer instance.
        searchRequest = new FindDoctorSearchDoctorReqBean();
        FindDoctorSearchDoctorReqBean.JsonDataBean jsonData = searchRequest.new JsonDataBean();
        jsonData.setSearchParam(searchParam);
        jsonData.setPageSize(pageSize);
        jsonData.setCurrentPage(currentPage);
        searchRequest.setJsonData(jsonData);
        searchPresenter.requestSearchDoctor("tag", searchRequest);

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 键盘动作一律消费，不触发搜索
        return true;
    }

    @Override
    public void onLoadMore(int curPage) {
        // Marks the next response as an appended page and fetches the page number given by the
        // LoadMoreLayout, using the keyword stored at the last search.
        isNewSearch = false;
        loadDoctors(curPage, false, searchKey);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Looks up the doctor by row position in doctorAdapter, the adapter the callback last
        // attached, and passes its cid under the key doctorCid.
        String doctorCid = doctorAdapter.getDoctor(position).getCid();
        Intent intent = new Intent(activityContext, PersonalInformationToDoctorActivity.class);
        intent.putExtra("doctorCid", doctorCid);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text shows the clear icon and the search label; empty text shows the cancel
        // label, hides the icon and restores the initial panel if no-result is showing.
        if (!StringUtil.isEmpty(s.toString())) {
            searchClearIcon.setVisibility(View.VISIBLE);
            searchCancelText.setText(getResources().getString(R.string.search));
        } else {
            searchClearIcon.setVisibility(View.GONE);
            searchCancelText.setText(getResources().getString(R.string.cancel));
            if(noResultLayout.getVisibility() == View.VISIBLE){
                searchScrollView.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
                loadMoreLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 切换结果与非结果
     *
     * @param result true-->切换结果界面 false-->切换非结果界面
     */
    private void switchResultView(boolean result) {
        // The callback calls this with true, which hides the initial scroll view and shows the
        // result list; false does the reverse.
        if (result) {
            searchScrollView.setVisibility(View.GONE);
            loadMoreLayout.setVisibility(View.VISIBLE);
        } else {
            searchScrollView.setVisibility(View.VISIBLE);
            loadMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 进入页面自动弹出键盘
     */
    private void showSoftInputLater() {
        // Waits 300 ms before asking for the keyboard; java.util.Timer runs the task on its own
        // background thread, not the UI thread.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) searchKeyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchKeyEdit, 0);
            }

        }, 300);
    }
}
