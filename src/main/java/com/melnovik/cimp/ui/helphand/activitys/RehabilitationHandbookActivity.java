/*
 * Shows a horizontal strip of article columns taken from the launching intent's bundle and loads
 * the chosen column's page in a web view. initColumns reads the "list" and "position" entries,
 * marks and scrolls to the starting column, and sets columnUrl. initWebView must run after it
 * because it loads that URL and uses it for link handling. Tapping a column moves the selection
 * and loads its URL. The page's script calls getArctitleDetails through "helpHandJsObj" to open an
 * article in NewsDetailActivity.
 */
package com.melnovik.cimp.ui.helphand.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.helphand.adapters.ColumnsAdapter;
import com.melnovik.cimp.ui.homepage.beans.response.HomePagePartRespBean.Columns;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.ScreenUtil;
import com.melnovik.common.util.view.CustomWebView;
import com.melnovik.common.util.view.horizontallistview.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部栏目
 */
public class RehabilitationHandbookActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.hlvCustomListWithDividerAndFadingEdge)
    private HorizontalListView columnListView;

    @ViewInject(R.id.back)
    LinearLayout backButton;

    /** html页面容器 */
    @ViewInject(R.id.baseWebView)
    CustomWebView webView;

    /**
     * Filled from the bundle's "list" entry; each entry carries its own selected flag and column
     * URL.
     */
    List<Columns> columns;

    ColumnsAdapter columnAdapter;

    /**
     * Set once from the starting column and not changed by later column taps.
     */
    String columnUrl;

    /**
     * Starts at -1 until initColumns reads the bundle's "position" entry.
     */
    public int position = -1;

    public int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.helphand_rehabilitation_manual_string));
        initColumns();
        initWebView();
        initListeners();
    }

    private void initColumns() {
        Intent intent = getIntent();
        columns = new ArrayList<>();
        columns.addAll((List<Columns>) intent.getBundleExtra("bundle").get("list"));
        columnAdapter = new ColumnsAdapter(activityContext, columns);
        columnListView.setAdapter(columnAdapter);
        webView.addJavascriptInterface(this, "helpHandJsObj");
        position = (Integer) intent.getBundleExtra("bundle").get("position");
        selectedPosition = position;
        columns.get(position).setSelected(true);
        // Columns past the fourth are scrolled into view, taking each column as a quarter of the
        // screen width; for a 1080-pixel screen and position 5, mWidth is 270 and mCurrentX
        // becomes 6 × 270 = 1620.
        if (position > 3) {
            int mWidth = ScreenUtil.getScreenSize(activityContext).getmWidth() / 4;
            columnListView.mCurrentX = (position + 1) * mWidth;
            columnListView.mDataChanged = true;
            columnListView.reONLayout();
        }
        columnAdapter.notifyDataSetChanged();
        if (!columns.isEmpty()) {
            columnUrl = columns.get(position).getColumnUrl();
            // The same URL is loaded again at the end of initWebView, so the start page is
            // requested twice.
            webView.loadUrl(columnUrl);
        }
        columnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long id) {
                Columns columns = (Columns) columnListView.getAdapter().getItem(position);
                // All flags are cleared before the tapped one is set, so exactly one column is
                // marked after a tap.
                for (int i = 0; i < RehabilitationHandbookActivity.this.columns.size(); i++) {
                    RehabilitationHandbookActivity.this.columns.get(i).setSelected(false);
                }
                ((Columns) columnAdapter.getItem(position)).setSelected(true);
                columnAdapter.notifyDataSetChanged();
                webView.loadUrl(columns.getColumnUrl());
            }
        });
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // 禁止缩放
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");// 设置默认为utf-8
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is handed to loadSameHostOrOpenOutside with the starting column
                // URL as the reference, and returning true stops the web view from loading the URL
                // itself.
                loadSameHostOrOpenOutside(view, url, columnUrl);
                return true;
            }
        });
        webView.loadUrl(columnUrl);
    }

    /** 初始化监听器 */
    private void initListeners() {
        // The activity itself handles the back click, through the click handling it inherits.
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_rehabilitation_handbook_layout;
    }

    @JavascriptInterface
    public void getArctitleDetails(String articleCid, String articleTitle, String articleForeword, String articleAuthor, String articleLogo, String columnName, String webUrl) {
        CMLog.e("TAG", "articleTitle is : " + articleTitle + "arcticleUrl is " + webUrl);
        Intent intent = new Intent(activityContext, NewsDetailActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("articleCid", articleCid);
        intent.putExtra("articleTitle", articleTitle);
        intent.putExtra("articleForeword", articleForeword);
        intent.putExtra("articleAuthor", articleAuthor);
        intent.putExtra("articleLogo", articleLogo);
        intent.putExtra("columnName", columnName);
        activityContext.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int index) {
        // The index is used directly as a position in columns, and position is updated afterwards
        // to match.
        webView.loadUrl(columns.get(index).getColumnUrl());
        position = index;
    }
}
