/*
 * Shows the leave-message board in the base web view and lets the page pull its parameters.
 * onCreate enables JavaScript and registers this activity as leaveMessageJsObj, after which page
 * script can call getPageParams to get JSON built from the stored user and the intent extras.
 * Links are checked against getWebUrl, so a subclass that overrides it changes both the page and
 * that reference.
 */
package com.melnovik.cimp.ui.message.activitys;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseWebViewActivity;
import com.melnovik.cimp.ui.message.beans.LeaveMessageJsParam;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CommonConstants;

/**
 * 留言板：网页列出被查看账号（医生或患者）的留言，页面通过getPageParams取得当前用户与被查看账号
 */
public class LeaveMessageActivity extends BaseWebViewActivity {

    /**
     * 留言板页面地址
     */
    public static final String BOARD_PATH = "/ly/html/leaveMessage/board.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.leave_message_title));
        // Without JavaScript, the page could not reach the interface registered on the next line.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "leaveMessageJsObj");
    }

    /**
     * 其他网站的链接在外部打开，不带getPageParams
     */
    @Override
    public boolean handleUrlLoading(WebView view, String url) {
        loadSameHostOrOpenOutside(view, url, getWebUrl());
        return true;
    }

    @Override
    public String getWebUrl() {
        return CommonConstants.CMS_NEWS_ADDRESS + BOARD_PATH;
    }

    /**
     * 页面取参数：当前用户及被查看的账号
     */
    @JavascriptInterface
    public String getPageParams() {
        // Runs when page script calls it, on a WebView thread rather than the main thread. It only
        // reads stored user data and the intent extras.
        LeaveMessageJsParam param = new LeaveMessageJsParam();
        param.setAccount(UserUtils.getAccount(this));
        param.setCurrentUserCid(UserUtils.getUserCid(this));
        param.setCurrentUserName(UserUtils.getUserName(this));
        param.setCurrentUserType("2");
        param.setCurrentUserArea(UserUtils.getAreaName(this));
        param.setLookAccountCid(getIntent().getStringExtra("lookAccountCid"));
        param.setLookAccountName(getIntent().getStringExtra("lookAccountName"));
        // A missing extra falls back to 1, so the page gets "1"; an extra of 2 arrives as "2".
        param.setLookAccountType(String.valueOf(getIntent().getIntExtra("lookAccountType", 1)));
        return GsonHelp.objectToJsonString(param);
    }
}
