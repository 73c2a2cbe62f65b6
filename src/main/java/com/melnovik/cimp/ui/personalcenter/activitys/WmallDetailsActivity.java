/*
 * Shows a mall product page from the app's assets in a WebView and gives the page script a bridge
 * into the app. onCreate builds the page URL from the "goodsId" extra, which defaults to 0.
 * loadPage installs the clients, enables JavaScript and registers this activity under the name
 * "WebView", so the page can call finishShop, close and getAuthParams. getAuthParams returns a
 * JSON string with the server address, account fields and a digest of account, a random ts, IMEI
 * and a fixed key. URLs outside the assets are handed to other apps, and page start and end are
 * reported to the stats service on resume and pause.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
@NBSInstrumented
public class WmallDetailsActivity extends BaseActivity {

    @ViewInject(R.id.moreSurpriseWebView)
    private WebView webView;
    private String url = "";
    private Context context;
    private int goodsId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_more_surprise;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        goodsId = getIntent().getIntExtra("goodsId", 0);
        url = "file:///android_asset/wmall/views/detail.html?first=true&goodsId=" + goodsId;
        loadPage(url);
    }

    void loadPage(String url) {
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Only methods annotated @JavascriptInterface can be called from the page through this
        // object, namely the three below.
        webView.addJavascriptInterface(this, "WebView");
        webView.loadUrl(url);
    }

    /**
     * finishShop and close both just finish the activity, so the page can end it under either
     * name.
     */
    @JavascriptInterface
    public void finishShop() {
        this.finish();
    }

    @JavascriptInterface
    public void close() {
        finish();
    }


    @JavascriptInterface
    public String getAuthParams() {

        String account = UserUtils.getAccount(context);
        String imei = CommonConstants.getImei(context);
        // ts is a random value from 0 to 9999, not a time; it is mixed into the digest and also
        // returned as "ts".
        int ts = new SecureRandom().nextInt(10000);
        String key = "DIGEST_SALT_PLACEHOLDER";
        // The digest input is the account, then ts, then the IMEI, with the key appended last. For
        // example, account "a", ts 7 and IMEI "i" give "a7i" followed by the key, which
        // MD5_2.getMD5ofStr then hashes.
        String pwd = account + ts + imei;
        String aesPwd = pwd + key;

        MD5_2 md5 = new MD5_2();
        String digest = md5.getMD5ofStr(aesPwd);

        Map<String, Object> oCimWmallAuthParams = new HashMap<String, Object>();
        oCimWmallAuthParams.put("serverUrl", CommonConstants.SERVER + "/cim-wmall-gwy/");
        oCimWmallAuthParams.put("account", account);
        oCimWmallAuthParams.put("accountType", 2);
        oCimWmallAuthParams.put("accountCid", UserUtils.getAccountCid(context));
        oCimWmallAuthParams.put("appCode", "cim");
        oCimWmallAuthParams.put("sourceType", "android");
        oCimWmallAuthParams.put("imeiuuid", imei);
        oCimWmallAuthParams.put("ts", ts);
        oCimWmallAuthParams.put("digest", digest);
        oCimWmallAuthParams.put("goodsId", goodsId);

        // JSONObject built from the map keeps accountType, ts and goodsId as JSON numbers and the
        // rest as strings.
        JSONObject jb = new JSONObject(oCimWmallAuthParams);
        return jb.toString();
    }


    /**
     * Only forwards progress to the superclass; no progress display is driven from here.
     */
    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }

    class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the mall's own pages load here, beside the auth bridge; other sites open outside.
            if (!url.startsWith("file:///android_asset/")) {
                // If no app can open the URL, the exception is caught and printed. Returning true
                // keeps the WebView from loading the URL itself.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    protected void onResume() {
        // Page start and page end are reported under the same label string resource.
        StatService.onPageStart(this, getString(R.string.surprise_shop_string));
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatService.onPageEnd(this, getString(R.string.surprise_shop_string));
        super.onPause();
    }

}
