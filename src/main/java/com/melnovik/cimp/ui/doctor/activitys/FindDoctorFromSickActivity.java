/*
 * Shows a two-level disease picker: on start it requests the disease kinds for the current account
 * and turns the reply into category maps, with an all-diseases entry first and then one per kind.
 * The left list shows these categories, and the right list shows the diseases of the selected
 * category. Tapping a category rebuilds the right list, and tapping a disease opens the doctor
 * list screen for that disease. Both lists are backed by maps keyed "categoryName" or "sickName",
 * "isSelect", "sicks" and "sickCid". The first load must finish before any category tap, because
 * selecting a category needs the category adapter it creates.
 */
package com.melnovik.cimp.ui.doctor.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.adapters.FindDoctorRegionAdapter;
import com.melnovik.cimp.ui.homepage.activitys.callback.DiseaseCallBack;
import com.melnovik.cimp.ui.homepage.activitys.presenter.DiseaseListPresenter;
import com.melnovik.cimp.ui.homepage.beans.request.SingleChoiceDiseasesReqBean;
import com.melnovik.cimp.ui.homepage.beans.response.SingleChoiceDiseasesBean.SickNess;
import com.melnovik.cimp.ui.homepage.beans.response.SingleChoiceDiseasesBean.SickNessKind;
import com.melnovik.cimp.utils.UserUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按疾病查找 的Activity
 */
@NBSInstrumented
public class FindDoctorFromSickActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = FindDoctorFromSickActivity.class.getName();
    @ViewInject(R.id.sickLV)
    private ListView sickListView;

    @ViewInject(R.id.categoryLV)
    private ListView categoryListView;

    private FindDoctorRegionAdapter categoryAdapter;

    private FindDoctorRegionAdapter sickAdapter;

    private Context context;

    /**
     * Replies come back through CategoryLoadCallback, which fills categories and builds both
     * adapters.
     */
    private DiseaseListPresenter presenter = new DiseaseListPresenter(this, new CategoryLoadCallback());

    /**
     * Each entry holds "categoryName", an "isSelect" Boolean and "sicks", a List<SickNess>; after
     * a successful load, index 0 is the combined entry.
     */
    public List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();

    /**
     * Rows of the right list, so a position reported for sickLV indexes straight into this list to
     * read "sickCid".
     */
    List<Map<String, Object>> sickItems = new ArrayList<Map<String, Object>>();

    /**
     * 返回页面布局
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_finddoctorfromsick_layout;
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        context = this;
        setTitle(R.string.doctor_finddoctorfromsick_title);
        categoryListView.setOnItemClickListener(this);
        sickListView.setOnItemClickListener(this);

        loadDiseases();
    }

    /**
     * 初始化数据
     */
    private void loadDiseases() {
        // The loading dialog opened here is closed by every callback path: success, fail and
        // system fail.
        showLoadingDialog();
        SingleChoiceDiseasesReqBean reqBean = new SingleChoiceDiseasesReqBean(this.activityContext);
        // JsonData is an inner class, so it has to be created through the request instance.
        SingleChoiceDiseasesReqBean.JsonData data = reqBean.new JsonData();
        data.setAccountCid(UserUtils.getAccountCid(activityContext));
        data.setAccountType(CimpConstants.ACCOUNT_TYPE);
        reqBean.setJsonData(data);
        presenter.querySingleChoiceDiseases(TAG, reqBean);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Both lists share this listener, so the list that was tapped is told apart by its view
        // id.
        switch (parent.getId()) {
            case R.id.categoryLV:
                selectCategory(position);
                break;
            case R.id.sickLV:
                Intent intent = new Intent(FindDoctorFromSickActivity.this, FindDoctorFromSickDoctorsListActivity.class);
                // The disease id is passed as text; the next screen reads it back with
                // getStringExtra("sickCid").
                intent.putExtra("sickCid", sickItems.get(position).get("sickCid").toString());
                startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * 对选中的疾病种类进行处理, 重新设置页面使其与选中状态一致
     */
    private void selectCategory(int position) {
        // Clears every flag first so that only the tapped category ends up marked as selected.
        for (Map<String, Object> category : categories) {
            category.put("isSelect", false);
        }
        categories.get(position).put("isSelect", true);
        // Relies on categoryAdapter, which exists only once onDiseasesLoaded has run.
        categoryAdapter.notifyDataSetChanged();

        // The "sicks" value was stored as a List<SickNess> when the categories were built, so this
        // cast matches it.
        List<SickNess> sicks = (List<SickNess>) categories.get(position).get("sicks");
        sickItems.clear();
        for (SickNess theSick : sicks) {
            Map<String, Object> sick = new HashMap<String, Object>();
            sick.put("sickName", theSick.getSicknessName());
            // A disease is flagged as selected only when getSelected() returns 1; any other value
            // leaves it unflagged.
            sick.put("isSelect", theSick.getSelected() == 1);
            sick.put("sickCid", theSick.getSicknessCid());
            sick.put("isChildItem", true);
            sickItems.add(sick);
        }

        // Rebuilds the right list's adapter over the refreshed sickItems, binding "sickName" to
        // cityTV.
        sickAdapter = new FindDoctorRegionAdapter(context, sickItems,
                R.layout.item_finddoctor_fromhosptial_layout, new String[]{"sickName"},
                new int[]{R.id.cityTV});
        sickListView.setAdapter(sickAdapter);
    }

    /**
     * 疾病加载的回调内部类
     */
    private class CategoryLoadCallback extends DiseaseCallBack {
        @Override
        public void onFail(String message) {
            // Both failure paths only close the dialog, so the lists keep whatever they held
            // before, which is nothing on the first load.
            dismissLoadingDialog();
        }

        @Override
        public void onSysFail(int errCode, String message) {
            dismissLoadingDialog();
        }

        @Override
        public void onDiseasesLoaded(List<SickNessKind> sickNessKindList) {
            dismissLoadingDialog();
            // With a null list nothing is added, but the fallback selection and the adapters below
            // still run over whatever categories already holds.
            if (sickNessKindList != null) {
                Map<String, Object> category = new HashMap<String, Object>();
                // Example: kind A with 2 diseases and kind B with 3 give a combined entry holding
                // 5 diseases, followed by A and B, for 3 categories in total.
                List<SickNess> sickNess = new ArrayList<SickNess>();
                for (int i = 0; i < sickNessKindList.size(); i++) {
                    sickNess.addAll(sickNessKindList.get(i).getSickList());
                }
                category.put("categoryName", "全部病种");
                category.put("isSelect", false);
                category.put("sicks", sickNess);
                categories.add(category);

                for (int i = 0; i < sickNessKindList.size(); i++) {
                    Map<String, Object> category1 = new HashMap<String, Object>();
                    category1.put("categoryName", sickNessKindList.get(i).getSickName());
                    // A kind arrives preselected when its getSelected() returns 1.
                    category1.put("isSelect", sickNessKindList.get(i).getSelected() == 1);
                    category1.put("sicks", sickNessKindList.get(i).getSickList());
                    categories.add(category1);
                }
            }

            // If the server flagged no category, the first one (the combined entry) is selected,
            // so the right list has a source whenever any data exists.
            boolean isContain = false;
            for (Map<String, Object> categoryMap : categories) {
                if ((Boolean) categoryMap.get("isSelect")) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain && !categories.isEmpty()) {
                categories.get(0).put("isSelect", true);
            }

            categoryAdapter = new FindDoctorRegionAdapter(context, categories,
                    R.layout.item_finddoctor_fromhosptial_layout, new String[]{"categoryName"},
                    new int[]{R.id.provinceTV});
            categoryListView.setAdapter(categoryAdapter);

            // Every flagged category appends its diseases to sickItems and rebuilds the adapter;
            // if the server flags several kinds, their diseases all end up in the one list.
            for (Map<String, Object> category : categories) {
                if ((Boolean) category.get("isSelect")) {
                    List<SickNess> sicks = (List<SickNess>) category.get("sicks");
                    for (SickNess theSick : sicks) {
                        Map<String, Object> sick = new HashMap<String, Object>();
                        sick.put("sickName", theSick.getSicknessName());
                        sick.put("isSelect", theSick.getSelected() == 1);
                        sick.put("sickCid", theSick.getSicknessCid());
                        sick.put("isChildItem", true);
                        sickItems.add(sick);
                    }

                    sickAdapter = new FindDoctorRegionAdapter(context, sickItems,
                            R.layout.item_finddoctor_fromhosptial_layout, new String[]{"sickName"},
                            new int[]{R.id.cityTV});
                    sickListView.setAdapter(sickAdapter);
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of the page for analytics; onPause ends it under the same page name.
        StatService.onPageStart(this, "按疾病查找");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "按疾病查找");
    }
}
