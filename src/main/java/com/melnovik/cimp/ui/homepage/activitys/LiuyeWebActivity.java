/*
 * Generic web page activity. It loads the "url" intent extra into a CustomWebView that carries
 * request header params, and the page can reach getParam, back and showErrorMessage through the
 * "cttqWebView" bridge. Every link goes through loadSameHostOrOpenOutside, compared against the
 * start url. A load error reported through CustomWebView.LoadListener replaces the page with the
 * fail view, and tapping the fail view reloads the url. The back key moves through web history
 * before it falls back to the default.
 */
package com.melnovik.cimp.ui.homepage.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.BaseRequestBean;
import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.view.CustomWebView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * webactivity模板类
 */
public class LiuyeWebActivity extends BaseActivity implements CustomWebView.LoadListener{

    @ViewInject(R.id.leaveMessageWB)
    CustomWebView webView;

    @ViewInject(R.id.commonFailView)
    LinearLayout failView;

    private static String TAG = LiuyeWebActivity.class.getName();
    /**
     * Stays empty when there is no intent, and becomes null when the intent has no "url" extra.
     */
    String url = "";
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_liuye_web_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState){
        super.initViews(savedInstanceState);
        titleView.setText("");
        Intent intent = getIntent();
        if(null != intent){
            url = intent.getStringExtra("url");
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "cttqWebView");
        // The header params are set before loadUrl, so they are already in place when the first
        // load starts.
        webView.setHttpHeadParam(new RequestHeaderCallback().buildRequestParams(TAG, this, new BaseRequestBean(this)));
        webView.loadUrl(url);
        // Returning true means the WebView never loads links by itself; the helper decides each
        // time, using the start url. The parameter hides the field, hence
        // LiuyeWebActivity.this.url.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadSameHostOrOpenOutside(view, url, LiuyeWebActivity.this.url);
                return true;
            }
        });
        // Makes onError below the receiver of CustomWebView's error reports.
        webView.setLoadListener(this);
        failView.setOnClickListener(this);
    }

    @Override
    public void onError(WebView view, int errorCode, String description, String failingUrl){
        webView.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
    }

    @JavascriptInterface
    public String getParam(){
        String account = UserUtils.getAccount(activityContext);

        //imei
        String imeiUUid = CommonConstants.getImei(activityContext);

        //随机数
        Random random = new Random();
        int ts = random.nextInt(10000);

        //digest
        String digest = account + ts + imeiUUid + "YOUR_DIGEST_SALT";
        digest = new MD5_2().getMD5ofStr(digest);

        Map map = new HashMap();
        map.put("serverUrl", CommonConstants.SERVER);
        CMLog.e("serverUrl","serverUrl is : " + CommonConstants.SERVER);
        map.put("appCode", "cim");
        map.put("sourceType", "android");
        map.put("imeiuuid", imeiUUid);
        map.put("ts", ts);
        map.put("digest", digest);
        map.put("account", account);
        map.put("accountType", 2);


        JSONObject json = new JSONObject(map);
        return json.toString();
    }

    @JavascriptInterface
    public void back(){
    }


    @JavascriptInterface
    public void showErrorMessage(String code){
        CMLog.e("dynamic", "showErrorMessage and code is : " + code);
        int tag = Integer.valueOf(code);
        switch(tag){
            case 108:
            case 132:
            case 228:
            case 356:
                if(null != activityContext){
                    Intent intent = new Intent();
                    // Only two package names are matched; under any other package, the broadcast
                    // goes out with no action set.
                    if(StringUtil.isEquals(activityContext.getApplicationInfo().packageName, "com.melnovik.cimd")){
                        intent.setAction("com.melnovik.cimd");
                    }
                    else if(StringUtil.isEquals(activityContext.getApplicationInfo().packageName, "com.melnovik.cimp")){
                        intent.setAction("com.melnovik.cimp");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityContext.sendBroadcast(intent);
                }
                break;

            case 612:
                if(null != activityContext){
                    Intent intent = new Intent();
                    if(StringUtil.isEquals(activityContext.getApplicationInfo().packageName, "com.melnovik.cimd")){
                        intent.setAction("com.melnovik.cimd.disable");
                    }
                    else if(StringUtil.isEquals(activityContext.getApplicationInfo().packageName, "com.melnovik.cimp")){
                        intent.setAction("com.melnovik.cimp.disable");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityContext.sendBroadcast(intent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onClick(View v){
        NBSEventTraceEngine.onClickEventEnter(v,this);
        switch(v.getId()){
            case R.id.back:{
                // Moves back in web history first, and closes the activity only when there is
                // none.
                if(webView.canGoBack()){
                    webView.goBack();
                }
                else{
                    finish();
                }

                break;
            }

            case R.id.address_left:{
                finish();
                break;
            }

            // Retry: the page is shown again before reloading, so a new error can hide it again
            // through onError.
            case R.id.commonFailView:{
                 failView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
                break;
            }

            default : break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Consumed only when the web view has history; otherwise the default handling runs.
        if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
            webView.goBack();
            return true;
        }
        else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Used only to build the header params passed to the web view in initViews.
     */
    private class RequestHeaderCallback extends BaseRequestCallback{
        @Override
        public void onComplete(Object object) {

        }

        @Override
        public Context getContext() {
            return null;
        }
    }
}
