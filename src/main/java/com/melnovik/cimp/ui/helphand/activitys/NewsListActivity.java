/*
 * Shows a column's article list in a WebView. The page can open an article in NewsDetailActivity
 * through the helpHandJsObj bridge. onCreate reads the start URL, icon URL and column name from
 * the Intent, sets the title, configures caching and JavaScript, then loads the start URL. Links
 * with the same scheme and host stay in the WebView; other http or https links go to an outside
 * viewer.
 */
package com.melnovik.cimp.ui.helphand.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.NetworkUtils;
import com.melnovik.common.util.view.CustomWebView;

public class NewsListActivity extends BaseActivity {

    @ViewInject(R.id.baseWebView)
    CustomWebView webView;

    @ViewInject(R.id.titleTv)
    TextView titleView;

    String secondColumnName;
    String currentUrl;
    String iconUrl;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_news_list_layout;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With no Intent nothing is set up, and the WebView stays empty.
        if (intent != null) {
             currentUrl = intent.getStringExtra("currentUrl");
             iconUrl = intent.getStringExtra("iconUrl");
             secondColumnName = intent.getStringExtra("secondColName");
            initViews();
            setupWebView();
        }
    }

    private void initViews() {
        webView.addJavascriptInterface(this, "helpHandJsObj");
        titleView.setText(secondColumnName);
    }

    private void setupWebView() {

        WebSettings webSettings = webView.getSettings();

        // Cache settings are applied before loadUrl, so the first load already uses the chosen
        // cache mode.
        setWebCacheEnabled(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8") ;

        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        // 设置WebViewClient类
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load same-origin links itself.
                if (isSameOrigin(url)) {
                    return false;
                }
                // A null url and any scheme other than http or https are not passed anywhere. The
                // method still returns true, so the WebView does not load them either.
                String scheme = url == null ? null : Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        CMLog.d("TAG", "no activity to open " + url);
                    }
                }
                return true;
            }
        });

        webView.loadUrl(currentUrl);

    }

    private boolean isSameOrigin(String url) {
        if (url == null || currentUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(currentUrl);
        return target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                && TextUtils.equals(target.getScheme(), base.getScheme());
    }

    private void setWebCacheEnabled(boolean enableCache) {
        WebSettings settings = webView.getSettings();
        if (enableCache) {
            String cacheDirPath = FileSystemManager.getWebViewCachePath(CttqApplication.getInstance());
            settings.setDomStorageEnabled(true);
            settings.setAppCachePath(cacheDirPath);
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);
            // The network check runs only once, at setup. When offline, pages come from the cache
            // where present and from the network otherwise.
            if (NetworkUtils.hasNetwork(CttqApplication.getInstance())) {
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setAllowFileAccess(false);
            settings.setAppCacheEnabled(false);
        }
    }

    @OnClick(R.id.leftImgBtn)
    public void onclickBack(View view) {
        finish();
    }

    /**
     * Called by page JavaScript on a WebView background thread. It only builds and starts an
     * Intent and touches no view, and no shareDataType is passed.
     */
    @JavascriptInterface
    public void getArctitleDetails(String articleCid, String articleTitle, String articleForeword, String articleAuthor,
                                   String articleLogo, String columnName, String arcticleUrl) {
         CMLog.d("TAG", "articleTitle is : " + articleTitle + "arcticleUrl is " + arcticleUrl);
        Intent intent = new Intent(activityContext, NewsDetailActivity.class);
        intent.putExtra("webUrl", arcticleUrl);
        intent.putExtra("articleCid", articleCid);
        intent.putExtra("articleTitle", articleTitle);
        intent.putExtra("articleForeword", articleForeword);
        intent.putExtra("articleAuthor", articleAuthor);
        intent.putExtra("articleLogo", articleLogo);
        intent.putExtra("columnName", columnName);
        activityContext.startActivity(intent);
    }

    @JavascriptInterface
    public String setWebJumpTitle(){
        // Returns the column name from the Intent rather than the page's own title.
        return secondColumnName;
    }
}
