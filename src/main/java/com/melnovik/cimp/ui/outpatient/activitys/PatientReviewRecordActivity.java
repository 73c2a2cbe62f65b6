/*
 * Shows one follow-up visit record in read-only form. onCreate reads the record id from the
 * "reviewId" intent extra and asks ReviewRecordRequest for the record, keyed by that id and the
 * patient cid from UserPrefs. The result comes back through onReviewLoaded. That fills the date,
 * hospital, department and doctor texts, adds a disabled, checked box for each selected check
 * item, and builds the image grid. Tapping a grid image opens ViewPagerActivity over all record
 * image urls, starting at the tapped position.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.ReviewRecordRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.ReviewRecordCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.ReviewRecordReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.ReviewRecordRespBean;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.ViewPagerActivity;
import com.melnovik.cimp.utils.viewutils.MyGridView;
import com.melnovik.common.photo.adapter.ReviewImageFourAdapter;
import com.melnovik.common.photo.bean.ImageSelectBean;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.view.flowlayout.FlowLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 复诊记录
 */
@SuppressLint({"InflateParams"})
@NBSInstrumented
public class PatientReviewRecordActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, ReviewRecordCallback {

    // Grid of record images; its item clicks go to onItemClick, where the clicked position is also
    // an index into selectedImages.
    @ViewInject(R.id.reviewGridView)
    private MyGridView imageGridView;

    /**
     * 选择的复诊时间
     */
    @ViewInject(R.id.tv_review_time)
    TextView reviewTimeView;

    /**
     * 选择的复诊医院
     */
    @ViewInject(R.id.tv_review_hospital)
    TextView hospitalView;

    /**
     * 选择的复诊科室
     */
    @ViewInject(R.id.tv_review_departments)
    TextView departmentView;

    /**
     * 选择的复诊医生
     */
    @ViewInject(R.id.tv_review_doctor)
    TextView doctorView;

    /**
     * 检查项目
     */
    @ViewInject(R.id.flow_pathologic_diagnosis_check_item)
    FlowLayout checkItemFlow;

    private Context context;
    /**
     * 选择图片网格布局适配器
     */
    ReviewImageFourAdapter imageAdapter = null;
    // Display options for the grid adapter, set in onCreate with R.drawable.pic_moren as the
    // placeholder image.
    DisplayImageOptions imageOptions = null;
    // Built with this activity as both arguments; the activity implements ReviewRecordCallback,
    // through which onReviewLoaded and onReviewError are called.
    private ReviewRecordRequest presenter;
    /**
     * 复诊记录id
     */
    private String reviewId;


    /**
     * 已选择的图片
     */
    private List<ImageSelectBean> selectedImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new ReviewRecordRequest(this, this);
        setTitleText(getString(R.string.title_activity_review_record));
        // A missing extra leaves reviewId null, and that null is then sent as the recheck cid.
        reviewId = getIntent().getStringExtra("reviewId");
        imageGridView.setOnItemClickListener(this);
        imageOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.pic_moren);
        context = this;
        // 监听诊疗信息输入框
        reviewTimeView.addTextChangedListener(this);
        hospitalView.addTextChangedListener(this);
        departmentView.addTextChangedListener(this);
        doctorView.addTextChangedListener(this);
        // Runs last, after views, options and listeners are set up, so a response can be shown as
        // soon as it arrives.
        loadReviewRecord();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_patient_review_record;
    }

    // Builds the request body from the patient cid in the stored user preferences and the recheck
    // cid from the intent; the class simple name is passed along as a tag.
    private void loadReviewRecord() {
        ReviewRecordReqBean reviewRecordReqBean = new ReviewRecordReqBean();
        ReviewRecordReqBean.JsonData jsonData = new ReviewRecordReqBean.JsonData();
        UserPrefs userPrefs = new UserPrefs(this);
        jsonData.setPatientCid(userPrefs.getCid());
        jsonData.setRecheckCid(reviewId);
        reviewRecordReqBean.setJsonData(jsonData);
        presenter.requestReviewRecord(this, getClass().getSimpleName(), reviewRecordReqBean);
    }

    // Each level of the response (bean, result json, data) is checked for null, and if any level
    // is missing nothing on screen changes.
    private void showReviewRecord(ReviewRecordRespBean bean) {
        if (bean != null) {
            ReviewRecordRespBean.ResultJson resultJson = bean.getResultJson();
            if (resultJson != null) {
                ReviewRecordRespBean.ResultJson.Data data = resultJson.getData();
                if (data != null) {
                    // The visit time arrives as text, is parsed as a long and is formatted with
                    // the yyyy-MM-dd pattern.
                    reviewTimeView.setText(DateFormatUtils.dateToString(Long.valueOf(data.getVisitdocTime()), "yyyy-MM-dd"));
                    hospitalView.setText(data.getHosName());
                    departmentView.setText(data.getOfficeName());
                    doctorView.setText(data.getDocName());
                    List<ReviewRecordRespBean.ResultJson.Data.SelectedOptions> selectedOptionsList = data.getSelectedOptions();
                    for (ReviewRecordRespBean.ResultJson.Data.SelectedOptions selectedOptions : selectedOptionsList) {
                        // Each selected check item becomes a checkbox inflated without a parent,
                        // tagged with its check cid, checked and disabled so it only displays the
                        // selection. Boxes are appended to the flow layout, so a second response
                        // would add a second set.
                        CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.widget_checkbox_check_item, null);
                        checkBox.setTag(selectedOptions.getCheckCid());
                        checkBox.setText(selectedOptions.getCheckName());
                        checkBox.setEnabled(false);
                        checkBox.setChecked(true);
                        checkItemFlow.addView(checkBox);
                    }
                    List<ReviewRecordRespBean.ResultJson.Data.OptionImgs> optionImgsList = data.getOptionImgs();
                    if (selectedImages != null) {
                        // Cleared first so a repeated response replaces, rather than extends, the
                        // image list that the click handler reads.
                        selectedImages.clear();
                    }
                    for (int i = 0; i < optionImgsList.size(); i++) {
                        // 传递的图片
                        ImageSelectBean imageSelectBean = new ImageSelectBean();
                        // Entries describe images already on the server: no local bitmap, progress
                        // 0, state '2' and tag "serverurl", with only the access url carrying
                        // data.
                        imageSelectBean.setImg(null);
                        imageSelectBean.setPercent(0L);
                        imageSelectBean.setState('2');
                        imageSelectBean.setTag("serverurl");
                        imageSelectBean.setServerUrl(optionImgsList.get(i).getAccessUrl());
                        selectedImages.add(imageSelectBean);
                    }
                    // A new adapter over selectedImages, with the placeholder options, replaces
                    // any earlier one.
                    imageAdapter = new ReviewImageFourAdapter(this, selectedImages, new Handler(), imageOptions);
                    imageGridView.setAdapter(imageAdapter);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReviewLoaded(ReviewRecordRespBean reviewRecordRespBean) {
        showReviewRecord(reviewRecordRespBean);
    }

    @Override
    public void onReviewError(int errorCode, String errorMessage) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Paired with onItemClickExit at the end for NBS event tracing.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // 查看图片
        List<String> photoUrls = new ArrayList<>();
        for (int i = 0; i < selectedImages.size(); i++) {
            photoUrls.add(selectedImages.get(i).getServerUrl());
        }
        Intent intent = new Intent(context, ViewPagerActivity.class);
        intent.putStringArrayListExtra("photoUrls", (ArrayList<String>) photoUrls);
        intent.putExtra("currentItem", position);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // Only the back view id is handled, and it closes the screen.
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
