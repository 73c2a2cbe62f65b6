/*
 * Shows one patient-education article in a WebView and tells the server that the current patient
 * has read it. onCreate takes the article record and a review flag from the launching Intent and
 * sets up the title bar. It then calls loadEssay, which loads the article URL and also sends a
 * read mark built from that same record. Link taps stay inside this screen, a progress bar follows
 * page loading, and the share button passes the article title and URL to the share utility.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.ReviewRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.ReviewCommentCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.ReviewDoctorDocReadReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.LoadingDialog;
import com.melnovik.cimp.utils.viewutils.ProgressDialog;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.sharesdk.ShareUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

/**
 * 患教资料详情页面
 */
@NBSInstrumented
public class PatientEduEssayDetail extends BaseActivity implements View.OnClickListener {

    private static final String         TAG           = PatientEduEssayDetail.class.getName();
    /**
     * Article record passed as the "patientEduData" extra. Its URL, title and ids feed page
     * loading, the read mark and sharing, so each of those steps needs it to be non-null.
     */
    PatientEduSendRecordResBean.ResJson.PEduData eduData;

    @ViewInject(R.id.back)
    private LinearLayout                backLayout;
    @ViewInject(R.id.title)
    private TextView                    titleView;
    @ViewInject(R.id.btn1)
    private ImageView                   leftButton;
    @ViewInject(R.id.btn2)
    private ImageView                   shareButton;

    @ViewInject(R.id.patientEduDetailWebView)
    private WebView                         patientEduDetailWebView;
    @ViewInject(R.id.webViewPB)
    private ProgressBar                     webViewPB;

    ProgressDialog                      navHelper         = null;
    LoadingDialog                       viewHelper;
    /**
     * Set from the "isFromReView" extra, which defaults to false. When true, both header buttons
     * are hidden, so the article cannot be shared from this screen.
     */
    boolean                             fromReView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eduData = (PatientEduSendRecordResBean.ResJson.PEduData)getIntent().getSerializableExtra("patientEduData");
        fromReView = getIntent().getBooleanExtra("isFromReView", false);
        viewHelper = new LoadingDialog(PatientEduEssayDetail.this);
        navHelper = new ProgressDialog(this);
        // initTitleBar reads fromReView, so that extra must be read first. eduData must be non-null,
        // because loadEssay reads it straight away.
        initTitleBar();
        loadEssay(eduData.getPatientEduUrl());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_patientedu_detail_layout;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    /**
     * The listeners are attached before the review check, so hidden buttons keep their listeners
     * but cannot be tapped while they are GONE.
     */
    void initTitleBar() {
        titleView.setText("患教");
        shareButton.setBackgroundResource(R.drawable.nav_s102_fenxiang);
        leftButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // This check runs after the defaults above, so in review mode it overrides the VISIBLE
        // state just given to the share button.
        if (fromReView) {
            leftButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        }
    }

    void loadEssay(String url) {
        // Both clients are set before loadUrl, so the very first load already goes through the
        // link handling and the progress bar.
        patientEduDetailWebView.setWebViewClient(new EssayWebViewClient());
        patientEduDetailWebView.setWebChromeClient(new EssayWebChromeClient());
        patientEduDetailWebView.getSettings().setJavaScriptEnabled(true);
        patientEduDetailWebView.loadUrl(url);
        // The read mark is sent as soon as loading starts, not when the page finishes, so it is
        // posted even if the page later fails to load.
        ReviewRequest reviewRequest = new ReviewRequest(PatientEduEssayDetail.this, new EssayRequestCallback());
        ReviewDoctorDocReadReqBean reviewDoctorDocReadReqBean = new ReviewDoctorDocReadReqBean(PatientEduEssayDetail.this);
        ReviewDoctorDocReadReqBean.JsonData jsonData = reviewDoctorDocReadReqBean.new JsonData();
        jsonData.setBussiType(eduData.getBussiType());
        jsonData.setBusiCid(eduData.getPatientEduCid());
        jsonData.setDoaCid(eduData.getCid());
        jsonData.setDoaType(eduData.getDoctorAdviceType());
        // Every id comes from eduData except the patient id, which is the logged-in user's cid
        // rather than anything from the article record.
        jsonData.setPatientCid(UserUtils.getUserCid(this));
        reviewDoctorDocReadReqBean.setJsonData(jsonData);
        reviewRequest.markReviewDocRead(TAG, reviewDoctorDocReadReqBean);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only back and share have cases, so a tap on btn1 passes through the switch with no
        // effect.
        switch (v.getId()) {
            case R.id.back:
                exitActivity();
                break;
            case R.id.btn2:
                share();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * The share carries the article title and URL plus the logged-in account's name and cid. The
     * listener below only logs the outcome and shows nothing to the user.
     */
    void share() {
        ShareUtil.ShareBean shareBean = new ShareUtil.ShareBean();
        shareBean.title = "分享【患教资料】";
        shareBean.text = eduData.getPatientEduTitle();
        shareBean.url = eduData.getPatientEduUrl();
        shareBean.imageUrl = "http://images.example/share_icon.png?t=1470815327967";
        shareBean.DIGEST_ROLE = "aabbcc112233";
        shareBean.account = UserUtils.getAccount(this);
        shareBean.accountCid = UserUtils.getUserCid(this);
        shareBean.shareDataType = 2;
        shareBean.accountType = CimpConstants.ACCOUNT_TYPE;
        shareBean.appCode = "cim";
        ShareUtil.getInstances(this, null).share(shareBean, new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                CMLog.e(TAG, throwable.getMessage());
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                CMLog.e(TAG, "share success");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                CMLog.e(TAG, "share cancel");
            }
        });
    }

    /**
     * Both failure hooks are empty, so if the read mark cannot be stored the article stays on
     * screen with no message.
     */
    class EssayRequestCallback extends ReviewCommentCallback {

        @Override
        public void onSysFail(int errorCode, String errorMessage){
        }

        @Override
        public void onFail(String msg) {

        }
    }

    /**
     * app:// 链接不在 WebView 中加载
     */
    class EssayWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            boolean flag = false;
            if (url.indexOf("app://") != -1) {
                flag = true;
            } else {
                view.loadUrl(url);
                flag = true;
            }

            return flag;
        }
    }

    /**
     * 用进度条显示网页加载进度
     */
    private class EssayWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, 40 shows the bar filled to 40, while 100 hides it until a new load
            // reports a lower value.
            if (newProgress == 100) {
                webViewPB.setVisibility(View.GONE);
            } else {
                webViewPB.setVisibility(View.VISIBLE);
                webViewPB.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
