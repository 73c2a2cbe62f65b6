/*
 * Base for screens that show a single web page from getWebUrl inside a WebView with their own
 * title bar. BaseActivity's shell supplies the body layout with its header switched off, and
 * onCreate then wires the title bar and configures and loads the WebView. Title-bar clicks go to
 * onBackPressed, which walks the page history first, or to the overridable message and right-image
 * hooks. Resume, pause and destroy are forwarded to the WebView.
 */
package com.melnovik.cimp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.NetworkUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class BaseWebViewActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = BaseWebViewActivity.class.getSimpleName();

    public WebView webView;
    public View blankView;
    public ImageView rightImage;
    public ImageView msgButton;
    public RelativeLayout titleBar;

    private LinearLayout webRootLayout;
    private LinearLayout backButton;
    private TextView titleText;
    private int msgButtonResId;
    private int rightButtonResId;
    private LinearLayout rootView;

    /**
     * Resolved when the activity object is built; used only by configureWebCache when manual
     * caching is on.
     */
    private String cachePath = FileSystemManager.getWebViewCachePath(CttqApplication.getInstance());

    public abstract String getWebUrl();

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate inflates activity_base_webview into the body, so the lookups that follow
        // find their views.
        super.onCreate(savedInstanceState);
        initTitleBar();
        initWebView();
    }

    private void initTitleBar() {
        webRootLayout = (LinearLayout) findViewById(R.id.root_layout);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backButton = (LinearLayout) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title);
        msgButton = (ImageView) findViewById(R.id.msg_btn);
        rightImage = (ImageView) findViewById(R.id.right_btn);

        backButton.setOnClickListener(this);
        msgButton.setOnClickListener(this);
        rightImage.setOnClickListener(this);
    }

    private void initWebView() {
        rootView = (LinearLayout) findViewById(R.id.rootView);
        webView = (WebView) findViewById(R.id.baseWebView);
        blankView = findViewById(R.id.blankView);
        WebSettings webSet = webView.getSettings();
        webSet.setDomStorageEnabled(true);
        webSet.setJavaScriptEnabled(true);
        webSet.setSupportZoom(true);
        webSet.setBuiltInZoomControls(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String Title) {
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false, as handleUrlLoading does by default, lets the WebView load the
                // link itself; subclasses return true to take it over.
                return handleUrlLoading(view, url);
            }
        });

        String webUrl = getWebUrl();
        CMLog.d(TAG, "loadUrl: " + webUrl);
        // The first load happens here, before any configureWebCache call a subclass makes, so
        // cache settings apply only to later loads.
        webView.loadUrl(webUrl);
    }

    @Override
    public void setTitleText(String title) {
        // BaseActivity's titleView stays null because its header is off, so the title goes to this
        // bar. For the same reason, BaseActivity's analytics page tracking records nothing here.
        titleText.setText(title);
    }

    public String getTitleText() {
        return titleText.getText().toString();
    }

    public void setMsgButtonVisibility(int visibility) {
        msgButton.setVisibility(visibility);
    }

    public void setMsgButtonImageResource(int resid) {
        msgButtonResId = resid;
        msgButton.setImageResource(msgButtonResId);
    }

    public int getMsgButtonImageResource() {
        // 0 until setMsgButtonImageResource is called.
        return msgButtonResId;
    }

    public void onMsgButtonClick() {
        return;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_base_webview;
    }

    @Override
    protected int getHeadLayoutResId() {
        // 0 hides BaseActivity's header and keeps it from looking up its default header views,
        // whose ids back, title, right_btn and root_layout are reused in this layout with other
        // view types.
        return 0;
    }

    public void setRightImageVisibility(int visibility) {
        rightImage.setVisibility(visibility);
    }

    public void setRightImageResource(int resid) {
        rightButtonResId = resid;
        rightImage.setImageResource(rightButtonResId);
    }

    public void onRightImageClick() {
        return;
    }

    @Override
    public void onBackPressed() {
        // Called from the title-bar back view; the hardware back key is taken earlier by
        // BaseActivity.onKeyDown, which returns true without calling super.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back :
                onBackPressed();
                break;
            case R.id.msg_btn :
                onMsgButtonClick();
                break;
            case R.id.right_btn :
                onRightImageClick();
                break;
            default :
                // Any other id falls through to BaseActivity's handling.
                super.onClick(v);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void backBtnClick() {
        // Finishes at once, skipping the page history and the back warning.
        finish();
    }

    public boolean handleUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
       
        if (rootView != null) {
       	 if (webView != null) {
			}
	    }
		
        super.onPause();
    }

    /**
     * 配置webview缓存
     * 
     * @param manual 是否启用自定义缓存配置
     */
    protected void configureWebCache(boolean manual) {
        WebSettings webSet = webView.getSettings();
        // Manual mode turns on app caching at cachePath. Online it loads normally; offline it
        // prefers cached copies so saved pages can still show.
        if (manual) {
            webSet.setDomStorageEnabled(true);
            webSet.setAppCachePath(cachePath);
            webSet.setAllowFileAccess(true);
            webSet.setAppCacheEnabled(true);
            if (NetworkUtils.hasNetwork(CttqApplication.getInstance())) {
                webSet.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        } else {
            webSet.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSet.setAllowFileAccess(false);
            webSet.setAppCacheEnabled(false);
        }
    }

    /**
     * 初始化加载前隐藏内容界面
     *
     */
    protected void setContentHidden(boolean hide) {
        // Hides or shows the page root and the blank view together.
        if (hide) {
            webRootLayout.setVisibility(View.GONE);
            blankView.setVisibility(View.GONE);
        } else {
            webRootLayout.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading is stopped before the WebView is destroyed, and both happen before
            // super.onDestroy.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
