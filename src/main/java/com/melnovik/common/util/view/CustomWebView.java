/*
 * A WebView that wraps every WebViewClient it is given, so load errors also reach a LoadListener.
 * Flat request parameters are sent as HTTP headers on loadUrl, which reads the header map at call
 * time, so setHttpHeadParam must run first. When the hosting context implements
 * CommonJavascriptInterface, JavaScript is enabled and that context is exposed to page scripts.
 */
package com.melnovik.common.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnovik.common.network.HttpRequestParams;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 公用 WebView：页面加载失败时通知 LoadListener；setHttpHeadParam 的公共参数（账号、ts、digest 等）
 * 作为请求头随 loadUrl 发出；所在页面实现 CommonJavascriptInterface 时以 "cttqWebView" 提供给 H5。
 */
public class CustomWebView extends WebView {

    private static final String JS_INTERFACE_NAME = "cttqWebView";

    /**
     * Rebuilt by each setHttpHeadParam call; when it is empty, loadUrl sends no extra headers.
     */
    private Map<String, String> headers = new HashMap<String, String>();
    private LoadListener loadListener;

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes through the override below, so even without a client from the caller, a wrapper
        // reports errors.
        setWebViewClient(new WebViewClient());
        // JavaScript is switched on only when the context implements the interface.
        if (context instanceof CommonJavascriptInterface) {
            getSettings().setJavaScriptEnabled(true);
            addJavascriptInterface(context, JS_INTERFACE_NAME);
        }
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 请求公共参数作为请求头（jsonData 除外）
     */
    public void setHttpHeadParam(HttpRequestParams params) {
        // Cleared first so headers from an earlier call do not linger, even when params is null.
        headers.clear();
        JSONObject json = params == null ? null : params.getJsonObj();
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            // Nested objects, null and JSONObject.NULL are skipped, and other values become
            // strings: {"ts":123,"jsonData":{...}} yields only ts = "123".
            if (!(value instanceof JSONObject) && value != null && value != JSONObject.NULL) {
                headers.put(key, String.valueOf(value));
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        // An empty map goes through the one-argument load.
        if (headers.isEmpty()) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, headers);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Every client, including the constructor's, is wrapped, so the LoadListener sees errors
        // whatever client is set later.
        super.setWebViewClient(new ClientWrapper(client));
    }

    /**
     * 转交给调用方的 WebViewClient，并把加载失败告诉 LoadListener
     */
    private class ClientWrapper extends WebViewClient {

        private WebViewClient client;

        ClientWrapper(WebViewClient client) {
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Delegates so the caller's client still decides how URLs are handled.
            return client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The caller's client is told first, then the listener.
            client.onReceivedError(view, errorCode, description, failingUrl);
            if (loadListener != null) {
                loadListener.onError(view, errorCode, description, failingUrl);
            }
        }
    }

    /**
     * 页面加载监听
     */
    public interface LoadListener {
        void onError(WebView view, int errorCode, String description, String failingUrl);
    }

    /**
     * H5 调用原生页面的公共接口
     */
    public interface CommonJavascriptInterface {
        void gotoAppPage(int code, String keyword);

        void isShowBackWarning(boolean isShow);
    }
}
