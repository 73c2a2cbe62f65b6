// Stand-in for the X5 web engine's WebViewClient (com.tencent.smtt.sdk): told of page loads by
// the android.webkit.WebView inside WebView.
package com.tencent.smtt.sdk;

public class WebViewClient {

    public void onPageFinished(WebView view, String url) {
    }
}
