/*
 * Hosts the emesis-prevention web page, loaded from either a course URL passed in the intent or
 * the fixed EMSIS_URL. The page can reach close and getAuthParams through a JS bridge named
 * "WebView". It receives patient data from an activity result through initPatient.
 * PreventWebViewClient keeps two flags in step with loading: loadFailed chooses between the page
 * and the fail view in onPageFinished, and finishOnBack decides whether the back key closes the
 * activity or calls the page's historyBack. Tapping the fail view resets loadFailed and reloads
 * the same url, and Failback finishes the activity.
 */
package com.melnovik.cimp.ui.homepage.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 呕吐预防网页
 */
public class EmesisPreventActivity extends BaseActivity
{
    private String logTag = EmesisPreventActivity.class.getName();

    @Bind(R.id.emesisPreventWB)
    WebView emesisPreventWB;

    @Bind(R.id.FailView)
    RelativeLayout FailView;

    @Bind(R.id.commonFailView)
    LinearLayout commonFailView;

    @Bind(R.id.Failback)
    LinearLayout Failback;

    /**
     * True only when the activity was opened from a course with a course URL.
     */
    private boolean fromCourse;

    /**
     * The start URL. Its host is also the reference that shouldOverrideUrlLoading compares every
     * navigation against.
     */
    private String url;

    /**
     * Request code that onActivityResult matches before passing caseParam to the page; 0X200 is
     * 512.
     */
    public static int caseRequestCode = 0X200;

   /**
    * Set by onReceivedError and read in onPageFinished. It is cleared only by the retry click, so
    * one error keeps the fail view up until the user retries.
    */
   private boolean loadFailed;

    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        super.initViews(savedInstanceState);
        // Must run before any of the bound fields are used below.
        ButterKnife.bind(this);
        FailView.setVisibility(View.GONE);
        commonFailView.setOnClickListener(this);
        Failback.setOnClickListener(this);

        emesisPreventWB.getSettings().setSupportZoom(false);
        emesisPreventWB.getSettings().setJavaScriptEnabled(true);
        emesisPreventWB.getSettings().setDomStorageEnabled(true);
        // The page reaches this activity as window.WebView. Only the @JavascriptInterface methods,
        // close and getAuthParams, are callable from it.
        emesisPreventWB.addJavascriptInterface(EmesisPreventActivity.this, "WebView"); //与JS交互
        emesisPreventWB.setWebViewClient(new PreventWebViewClient());
        url = "";

        Intent intent = getIntent();
        // When the course flag is set but INTENT_URL_FROM_COURSE is absent, url becomes null.
        if (intent.getBooleanExtra("INTENT_IS_FROM_COURSE", false))
        {
            url = intent.getStringExtra("INTENT_URL_FROM_COURSE");
            fromCourse = true;
        }
        else
        {
            url = CommonConstants.EMSIS_URL;
        }
        emesisPreventWB.loadUrl(url);
        CMLog.e("LoadUrl : ", url);
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_emesisprevent_layout;
    }

    @JavascriptInterface
    public void close()
    {

        finish();
    }

    /**
     * Webview交互参数封装
     * @return
     */
    @JavascriptInterface
    public String getAuthParams() {
        String account = UserUtils.getAccount(this);
        //imei
        String imeiUUid = CommonConstants.getImei(this);
        //随机数
        Random random = new Random();
        int ts = random.nextInt(10000);
        //digest
        String digest = account + ts + imeiUUid + "YOUR_DIGEST_SALT";
        digest = new MD5_2().getMD5ofStr(digest);
        Map map = new HashMap();
        // The gateway base sent to the page is SERVER followed by the "/cim-wmall-gwy/" path.
        String url = CommonConstants.SERVER  + "/cim-wmall-gwy/";
        CMLog.e(getClass().getName(),url);
        map.put("serverUrl", url);
        map.put("account", account);
        map.put("accountType", CimpConstants.ACCOUNT_TYPE);
        map.put("accountCid", UserUtils.getAccountCid(this));
        map.put("appCode", "cim");
        map.put("sourceType", "android");
        map.put("imeiuuid", imeiUUid);
        map.put("ts", ts);
        map.put("digest", digest);
        JSONObject json = new JSONObject(map);
        return json.toString();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == caseRequestCode && data != null)
        {
            CMLog.e(logTag, "" +  data.getStringExtra("caseParam"));
            String caseParam = data.getStringExtra("caseParam");
            // 转义反斜杠和单引号，参数只作为JS字符串传入
            if (caseParam != null)
            {
                // Backslashes are escaped before quotes, so the backslashes added for quotes are
                // not doubled again. For example, a'b becomes a\'b and a\b becomes a\\b, which
                // keeps the value inside the single-quoted JS argument. If caseParam is null,
                // string concatenation passes the text null.
                caseParam = caseParam.replace("\\", "\\\\").replace("'", "\\'");
            }
            emesisPreventWB.loadUrl("javascript:initPatient('" + caseParam + "')");
        }

    }

    boolean firstLoad = true;

    /**
     * True after an SSL or load error, and false again when a page starts or a same-host link is
     * followed. It decides what the back key does.
     */
    boolean finishOnBack = false;



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first key-down is handled, so holding back does not repeat the action;
        // returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            if (finishOnBack)
            {
                finish();
            }
            else
            {
                // Lets the page handle its own history; when that does nothing, the activity stays
                // open.
                emesisPreventWB.loadUrl("javascript:historyBack()");
            }
            return true;
        }
        else
            return super.onKeyDown(keyCode, event);
    }

    private class PreventWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            CMLog.d(logTag, "shouldOverrideUrlLoading: " + url);
            // A link to another site opens outside, away from the auth bridge.
            String host = Uri.parse(url).getHost();
            if (host == null || !host.equalsIgnoreCase(Uri.parse(EmesisPreventActivity.this.url).getHost()))
            {
                try
                {
                    // If no app handles the intent, the exception is logged and the link is still
                    // dropped, because true is returned.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return true;
            }
            finishOnBack = false;
            // For a same-host link, the default result lets the WebView load it itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            CMLog.d(logTag, "onReceivedSslError");
            finishOnBack = true;
            // Cancelling stops the page from loading, and finishOnBack lets the back key leave
            // instead of calling a page function that never loaded.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // onPageFinished is still called after an error, and it reads this flag to show the
            // fail view.
            loadFailed = true;
            CMLog.d(logTag, "onReceivedError");
            finishOnBack = true;
            dismissLoadingDialog();

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            CMLog.d(logTag, "onPageStarted");
            finishOnBack = false;
            super.onPageStarted(view, url, favicon);
            // The loading dialog is dismissed in onPageFinished or onReceivedError.
            showLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            CMLog.d(logTag,"onPageFinished");
            super.onPageFinished(view, url);
            dismissLoadingDialog();
            if(loadFailed)
            {
                FailView.setVisibility(View.VISIBLE);
                emesisPreventWB.setVisibility(View.GONE);
            }
            else
            {
                emesisPreventWB.setVisibility(View.VISIBLE);
                FailView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        switch(v.getId()) {
            case R.id.commonFailView:
                // Cleared before reloading, so a successful retry shows the web view again in
                // onPageFinished.
                loadFailed = false;
                emesisPreventWB.loadUrl(url);
                break;

            case R.id.Failback:
                finish();
                break;
        }
    }

}
