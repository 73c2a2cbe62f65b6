/*
 * Shows a questionnaire in a WebView and lets the page call back into this activity through a
 * JavaScript object named "survey". The page address is built from the server base, a
 * questionnaire path and query parameters. These come from the passed advice item, or from intent
 * extras when the item is missing or its fields are empty. The page reports its commit status
 * through hasCommited and its submit outcome through submitSurveySuccess. On success it sets
 * result 768 with the questionnaire cid for the advice list and finishes. Leaving asks for
 * confirmation unless the page last reported status "1".
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.beans.response.OutpatientAdviceListResBean.ResultJson.AdviceData.DoctorAdviceListQueryResultVo;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;

public class OutpatientAdviceSurveyWriteActivity extends BaseActivity {

    public static final String TAG = OutpatientAdviceSurveyWriteActivity.class.getName();

    @ViewInject(R.id.surveyWrite)
    private WebView surveyWebView;

    @ViewInject(R.id.webViewPB)
    private ProgressBar progressBar;

    @ViewInject(R.id.head)
    private LinearLayout headLayout;

    DoctorAdviceListQueryResultVo adviceItem;
    /**
     * 已提交问卷的cid
     */
    private String submittedCid;

    /**
     * Any value other than "1", including this initial "2", makes back and exit show the
     * confirmation dialog.
     */
    private String commitStatus = "2";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_survey_write_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleText(getString(R.string.advice_survey_write_title));
        adviceItem = (DoctorAdviceListQueryResultVo) getIntent().getSerializableExtra("adviceObj");
        surveyWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity's @JavascriptInterface methods to page scripts under the name
        // "survey".
        surveyWebView.addJavascriptInterface(this, "survey");
        StringBuilder surveyUrl = null;
        // Without an advice item, both the path and the send-log cid come from the "surveyUrl" and
        // "surveySendLogCid" extras, and the header is hidden.
        if (adviceItem == null) {
            surveyUrl = new StringBuilder(CommonConstants.SERVER);
            surveyUrl.append("/");
            surveyUrl.append(getIntent().getStringExtra("surveyUrl"));
            surveyUrl.append("?questionnaireSendLogCid=");
            surveyUrl.append(getIntent().getStringExtra("surveySendLogCid"));
            surveyUrl.append("&patientCid=");
            surveyUrl.append(UserUtils.getPatientCid(this));
            surveyUrl.append("&doctorCid=");
            // doctorCid is sent empty. For example, with path "survey/fill" and cid "42", the
            // address is SERVER +
            // "/survey/fill?questionnaireSendLogCid=42&patientCid=<patient>&doctorCid=&viewSource=2".
            surveyUrl.append("&viewSource=2");
            CMLog.e(getClass().getName(), surveyUrl.toString());

            headLayout.setVisibility(View.GONE);

            loadSurveyUrl(surveyUrl.toString());
        }
        else {
            surveyUrl = new StringBuilder(CommonConstants.SERVER);
            surveyUrl.append("/");

            // Uses the item's own questionnaire address and falls back to the extra when it is
            // empty; the send-log cid on the next lines follows the same rule.
            surveyUrl.append(StringUtil.isEmpty(adviceItem.getQuestionnaireUrl()) ? getIntent().getStringExtra("surveyUrl") : adviceItem.getQuestionnaireUrl());
            surveyUrl.append("?questionnaireSendLogCid=");
            surveyUrl.append(StringUtil.isEmpty(adviceItem.getQuestionnaireSendLogCid()) ? getIntent().getStringExtra("surveySendLogCid") : adviceItem.getQuestionnaireSendLogCid());
            surveyUrl.append("&patientCid=");
            surveyUrl.append(UserUtils.getPatientCid(this));
            surveyUrl.append("&doctorCid=");
            surveyUrl.append("&viewSource=");
            surveyUrl.append(2);

            CMLog.e(getClass().getName(), surveyUrl.toString());
            loadSurveyUrl(surveyUrl.toString());
        }
    }

    /**
     * 加载问卷
     *
     * @param surveyUrl
     */
    void loadSurveyUrl(String surveyUrl) {
        // The clients are set before loadUrl, so the first load already has link handling and
        // progress updates.
        surveyWebView.setWebViewClient(new SurveyWebViewClient());
        surveyWebView.setWebChromeClient(new SurveyWebChromeClient());
        surveyWebView.loadUrl(surveyUrl);
    }

    @Override
    protected void exitActivity() {
        // The title-bar back action goes through the same confirmation as the hardware back key.
        confirmExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down is handled, so holding back does not stack dialogs; returning
        // true keeps the default back behaviour from finishing the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            CMLog.e(TAG, "back btn.");
            confirmExit();
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 判断返回的标示,如果已经提交的成功的话,界面直接退出
     */
    private void confirmExit() {
        if ("1".equals(commitStatus)) {
            OutpatientAdviceSurveyWriteActivity.this.finish();
        }
        else {
            DialogUtil.showConfirmDialog(this, new DialogConfig(OutpatientAdviceSurveyWriteActivity.this) {
                @Override
                public String getTitle() {
                    return OutpatientAdviceSurveyWriteActivity.this.getString(R.string.dialog_tip_text);
                }

                @Override
                public void onConfirm() {
                    OutpatientAdviceSurveyWriteActivity.this.finish();
                }

                @Override
                public String getLabel() {
                    return OutpatientAdviceSurveyWriteActivity.this.getString(R.string.advice_survey_write_dialog_content);
                }
            });
        }

    }

    /**
     * 通知上一层完成状态
     */
    void setSubmittedResult() {
        // Result 768 with the "questionnaireCid" extra is what OutPatientAdviceListActivity
        // matches against busiCid to mark the survey as submitted.
        Intent intent = new Intent(this, OutPatientAdviceListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("questionnaireCid", submittedCid);
        intent.putExtras(bundle);
        setResult(768, intent);
    }

    @JavascriptInterface
    public void submitSurveySuccess(String cid, boolean success, int taskStatus, int statusCode) {
        CMLog.e(getClass().getName(), cid + "");
        if (success) {
            submittedCid = cid;
            com.melnovik.common.util.alert.Alert.getInstance(activityContext).showSuccess("提交成功", new MToast.Callback() {
                @Override
                public void finished() {
                    setSubmittedResult();
                    OutpatientAdviceSurveyWriteActivity.this.finish();
                }
            });
        }
        else {
            if (statusCode == 404) {
                noChatIntenetFail("操作失败");
            }
            else if (statusCode == 500) {
                noChatIntenetFail("网络异常");
            }
            else {
                noChatIntenetFail("操作失败");
            }
        }
    }

    @JavascriptInterface
    public void noChatIntenetFail(String tips) {
        com.melnovik.common.util.alert.Alert.getInstance(activityContext).showFailure(tips);
    }

    @JavascriptInterface
    public void hasCommited(final String commitStatus) {
        try {
            CMLog.e(TAG, "hasCommited:" + commitStatus);
            this.commitStatus = commitStatus;
        } catch (Exception e) {
            CMLog.e(TAG, e.getMessage());
            e.printStackTrace();
        }

    }

    class SurveyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            CMLog.e(TAG, "redirect : " + url);
            String tag = "app://";
            if (url.indexOf(tag) != -1) {
                return true;
            }
            else if (isServerUrl(url)) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
            else {
                try {
                    // All other addresses are handed to an external app; if none can open it, the
                    // error is only logged, and true is still returned so the WebView does not
                    // load it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    CMLog.e(TAG, e.getMessage());
                }
                return true;
            }
        }

        private boolean isServerUrl(String url) {
            Uri target = Uri.parse(url);
            Uri server = Uri.parse(CommonConstants.SERVER);
            // Scheme and host are compared case-insensitively and the port exactly. Uri.getPort
            // gives -1 when no port is written, so an address with an explicit ":443" does not
            // match a SERVER without a port and is opened externally.
            return target.getScheme() != null && target.getScheme().equalsIgnoreCase(server.getScheme())
                    && target.getHost() != null && target.getHost().equalsIgnoreCase(server.getHost())
                    && target.getPort() == server.getPort();
        }
    }

    public class SurveyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden at 100; a later load below 100 makes it visible again before its
            // progress is updated.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
