/*
 * Shows one image-and-text consultation, picked by the "consultCid" intent extra. onCreate reads
 * the id and calls initData, which prepares the avatar image options and log tag, shows a loading
 * dialog and asks ConsultPresenter for the details. The inner ConsultDetailsCallback receives the
 * result, stores it in consultData and calls bindData, which fills the provider profile, the
 * content, the time, the reply list and the image grid. Tapping an image opens ViewPagerActivity
 * at that picture, and the back view hides the keyboard and closes the screen. onResume and
 * onPause report page start and end to StatService.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.presenter.ConsultPresenter;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.ConsultDetailsCallbackAdapter;
import com.melnovik.cimp.ui.rehabcircle.adapters.ConsultImgGridAdapter;
import com.melnovik.cimp.ui.rehabcircle.adapters.ConsultReplyAdapter;
import com.melnovik.cimp.ui.rehabcircle.beans.request.ConsultDetailsReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.ConsultDetailsData;
import com.melnovik.cimp.ui.rehabcircle.beans.response.ConsultDetailsReplylist;
import com.melnovik.cimp.utils.ViewPagerActivity;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.viewutils.MyGridView;
import com.melnovik.cimp.utils.viewutils.MyListView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class PatientCourseImgTextConsultDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.patientCoursePeoplePhoto)
    private CircleImageView peoplePhoto;//头像

    @ViewInject(R.id.patientCoursePeopleName)
    private TextView peopleName;//姓名

    @ViewInject(R.id.patientCourseDetailsSexTxt)
    private TextView sexTxt;//性别

    @ViewInject(R.id.patientCourseDetailsLevelTxt)
    private TextView levelTxt;//级别

    @ViewInject(R.id.patientCourseDetailsOfficeTxt)
    private TextView officeTxt;//科室

    @ViewInject(R.id.patientCourseDetailsHospitalTxt)
    private TextView hospitalTxt;//医院

    @ViewInject(R.id.patientCourseContentTxt)
    private TextView contentTxt;//咨询内容

    @ViewInject(R.id.patientCourseConsultTimeTxt)
    private TextView consultTimeTxt;//时间

    @ViewInject(R.id.patientCourseImgGridView)
    private MyGridView imgGridView;//图片展示

    @ViewInject(R.id.patientCourseReplyListView)
    private MyListView replyListView;

    @ViewInject(R.id.back)
    private LinearLayout backLayout;

    /**
     * Null until onConsultDetailsLoaded stores the server result; bindData and onItemClick both
     * read it.
     */
    private ConsultDetailsData consultData;

    private String consultCid;

    private ConsultReplyAdapter replyAdapter;

    private ConsultImgGridAdapter imgGridAdapter;

    private DisplayImageOptions imageOptions;

    private List<String> imgUrls;

    private List<ConsultDetailsReplylist> replyList;

    /**
     * 当前类名
     */
    private String logTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when the launching Intent has no "consultCid" extra; the value
        // goes unchanged into the request built in loadConsultDetails.
        consultCid = getIntent().getStringExtra("consultCid");
        replyListView.setFocusable(false);

        initData();

    }

    private void initData() {
        // imageOptions and logTag must be set before loadConsultDetails: the request uses logTag, and
        // bindData uses imageOptions.
        imageOptions = ImageOptionsUtil.getImageOptions(R.drawable.ico_morentouxiang);
        logTag = PatientCourseImgTextConsultDetailsActivity.class.getSimpleName();
        backLayout.setOnClickListener(this);

        // The dialog stays up until one of the ConsultDetailsCallback methods dismisses it.
        showLoadingDialog();
        loadConsultDetails();
    }

    private void bindData() {
        //填充控件
        ImageLoader.getInstance().displayImage(consultData.getServiceProvider().getPhoto(), peoplePhoto, imageOptions);//头像
        peopleName.setText(consultData.getServiceProvider().getName());//姓名
        // Only the value 1 shows 男; every other value, such as 0 or 2, shows 女.
        sexTxt.setText(consultData.getServiceProvider().getSex() == 1 ? "男" : "女");//性别
        levelTxt.setText(consultData.getServiceProvider().getJobTitle());//级别
        officeTxt.setText(consultData.getServiceProvider().getOfficeName());//科室
        hospitalTxt.setText(consultData.getServiceProvider().getHospitalName());//医院
        contentTxt.setText(consultData.getConsultContent());//咨询内容
        consultTimeTxt.setText(DateFormatUtils.getHXMsgTime(consultData.getConsultTime()));//时间

        // The two lists from the response are handed straight to the adapters below, replies to
        // the list view and image URLs to the grid.
        imgUrls = consultData.getConsultImgAccessUrls();//imgUrls
        replyList = consultData.getReplyList();

        replyAdapter = new ConsultReplyAdapter(activityContext, replyList);
        replyListView.setAdapter(replyAdapter);

        // Grid cells are sized at 50dp, converted to pixels for the current screen by DensityUtil.
        imgGridAdapter = new ConsultImgGridAdapter(activityContext, imgUrls, DensityUtil.dip2px(activityContext, 50));
        imgGridView.setAdapter(imgGridAdapter);
        // The click listener is attached only here, after consultData has been set, so onItemClick
        // always finds the data it reads.
        imgGridView.setOnItemClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(PatientCourseImgTextConsultDetailsActivity.this, getString(R.string.patientcourseimgtextdetails_title_string));
    }

    @Override
    protected void onResume() {
        // Started here and ended in onPause under the same title string, so StatService can pair
        // the two calls for this page.
        StatService.onPageStart(PatientCourseImgTextConsultDetailsActivity.this, getString(R.string.patientcourseimgtextdetails_title_string));
        super.onResume();
    }

    void loadConsultDetails() {
        ConsultDetailsReqBean consultDetailsReqBean = new ConsultDetailsReqBean(activityContext);
        // JsonData is an inner class of ConsultDetailsReqBean, so it is created through the bean
        // instance it belongs to.
        ConsultDetailsReqBean.JsonData JsonData = consultDetailsReqBean.new JsonData();
        JsonData.setConsultCid(consultCid);
        consultDetailsReqBean.setJsonData(JsonData);
        // The presenter reports back to a new ConsultDetailsCallback, whose methods update this
        // activity; logTag is passed along with the request.
        new ConsultPresenter(activityContext, new ConsultDetailsCallback()).getConsultDetails(logTag, consultDetailsReqBean);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_patientcourse_imgtext_consult_details;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler body for the instrumentation agent; the
        // back view is the only case handled.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                hideKeyboard();
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void hideKeyboard() {
        // Both the focused view and its window token must exist, otherwise there is no window to
        // hide the keyboard from and the call is skipped.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        hideKeyboard();
        Intent intent = new Intent(activityContext, ViewPagerActivity.class);
        // The full URL list and the tapped index go to ViewPagerActivity; tapping the third image,
        // for example, sends currentItem 2.
        intent.putStringArrayListExtra("photoUrls", consultData.getConsultImgAccessUrls());
        intent.putExtra("currentItem", position);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * 获取图文咨询详情
     */
    public class ConsultDetailsCallback extends ConsultDetailsCallbackAdapter {

        @Override
        public void onConsultDetailsLoaded(ConsultDetailsData consultData) {
            // Each callback closes the dialog opened in initData; only this one stores data and
            // binds the views.
            dismissLoadingDialog();
            // Qualified with the outer class because the parameter has the same name as the field.
            PatientCourseImgTextConsultDetailsActivity.this.consultData = consultData;
            bindData();
        }

        @Override
        public void onFail(String url) {
            // On failure the dialog is closed and bindData is not called, so the views keep their
            // layout defaults.
            dismissLoadingDialog();
            if (StringUtil.isEquals(url, "/cim-kfb-gwy/freeConsult/detail")) {
            }
        }

        @Override
        public void onSysFail(int errCode, String url) {
            dismissLoadingDialog();
            if (StringUtil.isEquals(url, "/cim-kfb-gwy/freeConsult/detail")) {
            }
        }
    }
}
