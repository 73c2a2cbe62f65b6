/*
 * Searches doctors by name. Typing in the field toggles the right-hand text between search and
 * cancel. Pressing it, or the keyboard action, while it reads search clears the list and requests
 * page 1 through SickDoctorPresenter. DoctorListCallback appends each page to the shared doctors
 * list, and LoadMoreLayout asks for later pages through onLoadMore using the saved keyword.
 * Tapping a result opens that doctor's profile by cid.
 */
package com.melnovik.cimp.ui.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.adapters.SickDoctorAdapter;
import com.melnovik.cimp.ui.doctor.activitys.presenter.SickDoctorPresenter;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorSearchCallBack;
import com.melnovik.cimp.ui.doctor.beans.request.FindDoctorFromSickDoctorListReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorFromSickDoctorListResBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 *      use : 搜索医生
 */
@NBSInstrumented
public class FindDoctorFromSickSearchDoctorActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, LoadMoreLayout.OnLoadListener {

    /**
     * Class name handed to the presenter with each list request.
     */
    private final static String className = FindDoctorFromSickSearchDoctorActivity.class.getName();

    @ViewInject(R.id.searchKeyEtv)
    private EditText searchKeyEditText; //搜索内容

    @ViewInject(R.id.searchCancelTv)
    private TextView searchCancelText; // 取消/搜索状态切换

    @ViewInject(R.id.searchClearIv)
    private ImageView searchClearImage; // 清除搜索内容

    @ViewInject(R.id.searchSv)
    private ScrollView searchScrollView;

    @ViewInject(R.id.searchLv)
    private ListView searchListView; // 显示搜索结果列表

    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout; // 上拉加载下一页

    @ViewInject(R.id.search_key_one_tv)
    private TextView searchKeyOneText; // 搜索内容（提示信息）

    /**
     * Saved when a search starts, so onLoadMore asks for later pages of the same text even if the
     * field has changed since.
     */
    private String keyword;

    /**
     * Results gathered across pages. Cleared when a new search starts and appended to by the
     * callback.
     */
    List<FindDoctorFromSickDoctorListResBean.Data> doctors = new ArrayList<FindDoctorFromSickDoctorListResBean.Data>();

    SickDoctorAdapter doctorAdapter = null;

    /**
     * Sent with every request and also given to LoadMoreLayout in initViews. The callback compares
     * the result count against it.
     */
    int pageSize = 10;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_finddoctorfromhospital_searchhospital_layout;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        searchKeyOneText.setText(getResources().getString(R.string.doctor_string));
        searchKeyEditText.addTextChangedListener(this);
        searchKeyEditText.setOnEditorActionListener(this);
        searchCancelText.setOnClickListener(this);
        searchClearImage.setOnClickListener(this);
        loadMoreLayout.setOnLoadListener(this);
        searchListView.setOnItemClickListener(this);
        loadMoreLayout.setPageSize(pageSize);
        // This adapter is not attached to the list; the first result page creates a new one and
        // sets it.
        doctorAdapter = new SickDoctorAdapter(this, doctors);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {

            case R.id.searchCancelTv: // 取消或搜索医生
            {
                // The button text acts as the mode flag: afterTextChanged sets it to search while
                // the field has text and to cancel when the field is empty.
                if (getResources().getString(R.string.search).equals(searchCancelText.getText().toString())) {
                    // Resetting to page 1 and clearing doctors sends the callback down its
                    // first-page branch, which attaches a new adapter.
                    loadMoreLayout.setCurrentPage(1);
                    doctors.clear();
                    keyword = searchKeyEditText.getText().toString();
                    loadDoctors(1, true, keyword);
                } else {
                    finish();
                }
                break;
            }
            case R.id.searchClearIv: // 清除搜索内容
            {
                searchKeyEditText.setText("");
                searchCancelText.setText(getResources().getString(R.string.cancel));
                searchClearImage.setVisibility(View.GONE);
                break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Same as pressing the button in search mode. With an empty field it does nothing, yet
        // returning true still consumes the action.
        if (getResources().getString(R.string.search).equals(searchCancelText.getText().toString())) {
            loadMoreLayout.setCurrentPage(1);
            doctors.clear();
            keyword = searchKeyEditText.getText().toString();
            loadDoctors(1, true, keyword);
        }
        return true;
    }

    /**
     * Only the first page shows the loading dialog. Later pages are requested from onLoadMore
     * without it. reqType is fixed at 3.
     */
    void loadDoctors(int pageNum, boolean isFirst, String doctorNameStr) {
        if (isFirst) {
            showLoadingDialog();
        }
        FindDoctorFromSickDoctorListReqBean reqBean = new FindDoctorFromSickDoctorListReqBean();

        FindDoctorFromSickDoctorListReqBean.JsonData jsonData = new FindDoctorFromSickDoctorListReqBean.JsonData();

        jsonData.setPatientCid(UserUtils.getUserCid(this));
        jsonData.setPageNum(pageNum);
        jsonData.setPageSize(pageSize);
        jsonData.setDoctorName(doctorNameStr);
        jsonData.setReqType(3);
        reqBean.setJsonData(jsonData);
        SickDoctorPresenter sickDoctorPresenter = new SickDoctorPresenter(this, new DoctorListCallback());
        sickDoctorPresenter.requestDoctorList(className, reqBean);
    }

    @Override
    public void onLoadMore(int pageNum) {
        loadDoctors(pageNum, false, keyword);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Position is resolved through doctorAdapter, which after the first page wraps the same
        // doctors list.
        String doctorCid = doctorAdapter.getDoctor(position).getCid();
        Intent intent = new Intent(activityContext, PersonalInformationToDoctorActivity.class);
        intent.putExtra("doctorCid", doctorCid);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    public class DoctorListCallback extends DoctorSearchCallBack {

        @Override
        public void onDoctorListLoaded(FindDoctorFromSickDoctorListResBean responseData) {

            showSearchResults(true);
            // Passes this page's row count to the load-more layout.
            loadMoreLayout.loadMoreComplete(responseData.getResultJson().getData().size());

            if (doctors.size() > 0) {
                doctors.addAll(responseData.getResultJson().getData());
                doctorAdapter.notifyDataSetChanged();
            } else {
                doctors.addAll(responseData.getResultJson().getData());
                doctorAdapter = new SickDoctorAdapter(FindDoctorFromSickSearchDoctorActivity.this, doctors);
                searchListView.setAdapter(doctorAdapter);
            }
            if (doctors.size() < loadMoreLayout.getPageSize()) {
                ListView lv = loadMoreLayout.getmListView();
                if (lv != null) {
                    lv.removeFooterView(loadMoreLayout.getLoadMoreFinishFooter());
                }
            }
            dismissLoadingDialog();
        }

        @Override
        public void onFail(String rsp) {
            // Clears the layout's loading state as well as the dialog, so a failed page leaves the
            // list as it was.
            dismissLoadingDialog();
            loadMoreLayout.setLoading(false);
        }

        @Override
        public void onSysFail(int errorCode, String rsp) {
            dismissLoadingDialog();
            loadMoreLayout.setLoading(false);
        }
    }

    @Override
    public void afterTextChanged(Editable keyword) {
        if (!StringUtil.isEmpty(keyword.toString())) {
            searchClearImage.setVisibility(View.VISIBLE);
            searchCancelText.setText(getResources().getString(R.string.search));
        } else {
            searchClearImage.setVisibility(View.GONE);
            searchCancelText.setText(getResources().getString(R.string.cancel));
        }
    }

    /**
     * Swaps the initial hint area for the results list; the callback always passes true.
     */
    private void showSearchResults(boolean isShow) {
        if (isShow) {
            searchScrollView.setVisibility(View.GONE);
            loadMoreLayout.setVisibility(View.VISIBLE);
        } else {
            searchScrollView.setVisibility(View.VISIBLE);
            loadMoreLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
