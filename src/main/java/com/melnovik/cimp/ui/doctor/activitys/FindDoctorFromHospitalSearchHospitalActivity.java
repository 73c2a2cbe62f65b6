/*
 * Filters an already loaded hospital list on the device as the user types, with no network
 * request. initViews takes the list from the hospitalData extra and binds an adapter over
 * searchResults. When text is present, afterTextChanged swaps the scroll view for the results
 * area, clears the results and tests each hospital with addIfMatches, which appends a matching row
 * and rebinds the adapter. Clicking a result opens HospitalHomeActivity with that row's
 * hospitalCid.
 */
package com.melnovik.cimp.ui.doctor.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.beans.response.GetHospitalResBean;
import com.melnovik.cimp.ui.hospital.activitys.HospitalHomeActivity;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class FindDoctorFromHospitalSearchHospitalActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = FindDoctorFromHospitalSearchHospitalActivity.class.getName();

    @ViewInject(R.id.searchKeyEtv)
    private EditText searchKeyEditText;

    @ViewInject(R.id.searchCancelTv)
    private TextView searchCancelView;

    @ViewInject(R.id.searchClearIv)
    private ImageView searchClearView;

    @ViewInject(R.id.searchSv)
    private ScrollView searchScrollView;

    @ViewInject(R.id.searchLv)
    private ListView searchListView;

    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout;

    private List<GetHospitalResBean.ResultJson.HospitalInfoData> hospitals;

    private Context context;

    /**
     * Display rows, each carrying hospitalCid as well as the three shown fields. bindResultAdapter
     * always builds the adapter over this same list, so a click position indexes it.
     */
    private List<Map<String, Object>> searchResults = new ArrayList<Map<String, Object>>();

    private SimpleAdapter resultAdapter = null;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_finddoctorfromhospital_searchhospital_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        context = this;
        searchCancelView.setOnClickListener(this);
        searchClearView.setOnClickListener(this);
        searchListView.setOnItemClickListener(this);
        searchKeyEditText.addTextChangedListener(this);
        hospitals = (List<GetHospitalResBean.ResultJson.HospitalInfoData>) getIntent().getSerializableExtra("hospitalData");
        bindResultAdapter();
    }

    private void bindResultAdapter() {
        resultAdapter = new SimpleAdapter(context, searchResults,
                R.layout.item_finddorcorfromhospital_hospitallist_layout,
                new String[]{"hospitalName", "hospitalLevel", "hospitalDoctorTotal"},
                new int[]{R.id.hospitalName, R.id.hospitalLevel, R.id.doctorTotal});
        searchListView.setAdapter(resultAdapter);
    }

    /**
     * Returns 0 as the head layout id, where the other screens in this flow keep the base-class
     * value.
     */
    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(this, HospitalHomeActivity.class);
        // The cid is read from the displayed row rather than from hospitals, because result
        // positions do not match positions in the full list.
        intent.putExtra("hospitalCid", searchResults.get(position).get("hospitalCid").toString());
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchCancelTv:
                finish();
                break;
            case R.id.searchClearIv:
                /* 清空内容 */
                searchKeyEditText.setText("");
                loadMoreLayout.setVisibility(View.GONE);
                searchScrollView.setVisibility(View.VISIBLE);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no hospitals passed in, typing changes nothing on screen.
        if (hospitals == null || hospitals.size() == 0) {
            return;
        }
        // The trim check treats whitespace-only input as empty and brings the scroll view back.
        if (!StringUtil.isEmpty(s.toString().trim())) {
            searchClearView.setVisibility(View.VISIBLE);
            searchResults.clear();
            bindResultAdapter();
            loadMoreLayout.setVisibility(View.VISIBLE);
            searchScrollView.setVisibility(View.GONE);

            // Only plain spaces are removed from the keyword, so "A B" searches for the characters
            // A and B.
            String result = s.toString().replace(" ","");
            for (int i = 0; i < hospitals.size(); i++) {
                addIfMatches(result, hospitals.get(i).getHospital(), i);
            }
        } else {
            searchClearView.setVisibility(View.GONE);
            loadMoreLayout.setVisibility(View.GONE);
            searchScrollView.setVisibility(View.VISIBLE);
        }
    }

    /** 名称包含关键字中的每个字符时加入结果列表 */
    private void addIfMatches(String result, String str, int position) {
        // The name only has to contain each keyword character somewhere, in any order and ignoring
        // repeats. Example: keyword "AB" matches "BxA" but not "Ax". The loop returns at the first
        // missing character, so res1 is true only when every character was found.
        boolean res1 = false;
        for (int i = 0; i < result.length(); i++) {
            String letter = String.valueOf(result.charAt(i));
            if (!str.contains(letter)) {
                return;
            } else {
                res1 = true;
            }
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("hospitalCid", hospitals.get(position).getHospitalCid());
        map.put("hospitalName", hospitals.get(position).getHospital());
        map.put("hospitalLevel", hospitals.get(position).getLevel());
        map.put("hospitalDoctorTotal", String.format(getResources().getString(R.string.doctor_hospitallist_doctortotal),
                hospitals.get(position).getRegisterDoctorTotal()));

        // Skips a row whose hospitalCid is already in searchResults, so a hospital listed twice in
        // the input appears once; the check calls equals on this map's cid.
        boolean res2 = false;
        for (int j = 0; j < searchResults.size(); j++) {
            if (map.get("hospitalCid").equals(searchResults.get(j).get("hospitalCid"))) {
                res2 = true;
            }
        }
        if (!res2 && res1) {
            searchResults.add(map);
        }
        // The adapter is rebuilt after each hospital is tested, whether it matched or not, so the
        // list shows the results gathered so far.
        bindResultAdapter();
    }
}
