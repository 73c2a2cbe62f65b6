/*
 * Shows a page in a WebView with the content hidden by setContentHidden. It carries the same
 * article fields, share action, collect request and JavaScript bridge as NewsDetailActivity.
 * Unlike that screen, it never queries collect status, never sets the collect or share icons, and
 * has an empty initTitleBar, so leaving only walks WebView history and then finishes without a
 * result or broadcast. Every link goes through loadSameHostOrOpenOutside with webUrl as the
 * reference, and article links opened from the page start another instance of this activity.
 */
package com.melnovik.cimp.ui.helphand.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseWebViewActivity;
import com.melnovik.cimp.ui.helphand.activitys.callback.NewsCollectCallback;
import com.melnovik.cimp.ui.helphand.activitys.task.NewsCollectTask;
import com.melnovik.cimp.ui.helphand.beans.request.NewsCollectReqBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.sharesdk.ShareUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 康复手册打开的新页面（没有标题栏）
 */
@SuppressLint("SetJavaScriptEnabled")
@NBSInstrumented
public class NoTitleWebViewActivity extends BaseWebViewActivity {

    private Intent intent;

    /**
     * Used when the Intent has no shareDataType extra.
     */
    private int defaultShareType = 5;
    private int shareDataType = defaultShareType;

    private String webUrl;
    boolean fromMore;

    private String articleCid;
    private String articleTitle;
    private String articleForeword;
    private String articleAuthor;
    private String articleLogo;
    private String columnName;
    private NewsCollectTask collectRequest;

    /**
     * Runs on the main thread. disableRightOperBtn posts what 2 here so the buttons are hidden
     * from the UI thread rather than from the JavaScript thread.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    fromMore = true;
                    setMsgButtonVisibility(View.GONE);
                    setRightImageVisibility(View.GONE);
                    break;
                case 3:
                    fromMore = false;
                    String urlPath = (String) msg.obj;
                    setTitleText(urlPath);
                    setMsgButtonVisibility(View.VISIBLE);
                    setRightImageVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
            return false;
        }

    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentHidden(true);

        configureWebCache(true);
        fromMore = getIntent().getBooleanExtra("isFromMore", false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webView.addJavascriptInterface(this,"helpHandJsObj");

        // The article fields are read on every launch; unlike NewsDetailActivity, there is no
        // fromMore branch here.
        intent=getIntent();
        webUrl = intent.getStringExtra("webUrl");
        articleCid = intent.getStringExtra("articleCid");
        articleTitle = intent.getStringExtra("articleTitle");
        articleForeword = intent.getStringExtra("articleForeword");
        articleAuthor = intent.getStringExtra("articleAuthor");
        articleLogo = intent.getStringExtra("articleLogo");
        columnName = intent.getStringExtra("columnName");
        shareDataType = getIntent().getIntExtra("shareDataType", defaultShareType);
        // Only the two failure hooks are overridden, both empty, so success replies get only what
        // NewsCollectCallback itself does, and no icon is changed in this class.
        collectRequest = new NewsCollectTask(new NewsCollectCallback() {
            @Override
            public void onFail(String errMsg) {
            }

            @Override
            public void onSysFail(int httpCode, String errMsg) {
            }
        }, this);


    }

    @Override
    protected int getHeadLayoutResId() {
        return -1;
    }

    @Override
    public String getWebUrl() {
        // Re-reads the extra on every call and overwrites the field set in onCreate.
        webUrl = getIntent().getStringExtra("webUrl");
        CMLog.d("NewsDetailActivity", "arcticleUrl: " + webUrl);
        return webUrl;
    }

    @Override
    public void onMsgButtonClick() {
        // Without an article id, the tap does nothing.
        if (!TextUtils.isEmpty(articleCid)) {
            collectArticle(articleCid, articleTitle, articleForeword, articleAuthor, articleLogo, columnName, webUrl);
        }
    }

    private void collectArticle(String articleCid, String articleTitle, String articleForeword, String articleAuthor,
                                String articleLogo, String columnName, String arctiStr) {

        NewsCollectReqBean newsCollectReqBean = new NewsCollectReqBean();
        NewsCollectReqBean.JsonData jsonData = new NewsCollectReqBean.JsonData();

        jsonData.setAccountCid(new UserPrefs(activityContext).getCid());
        jsonData.setAccountType(CimpConstants.ACCOUNT_TYPE);
        jsonData.setArticleCid(articleCid);
        jsonData.setArticleTitle(articleTitle);
        jsonData.setArticleForeword(articleForeword);
        jsonData.setArticleAuthor(articleAuthor);
        jsonData.setArticleLogo(articleLogo);
        jsonData.setArticleUrl(arctiStr);
        jsonData.setColumnName(columnName);

        //新闻收藏操作类型 1:收藏 	2：取消收藏
        int operateTypeValue = (getMsgButtonImageResource() == R.drawable.nav_s102_shoucang) ? 1 : 2;

        jsonData.setOperateType(operateTypeValue);

        newsCollectReqBean.setJsonData(jsonData);
        // The reply goes to the callback built in onCreate.
        collectRequest.collectNews(activityContext, "NewsDetailActivity", newsCollectReqBean);
    }


    @Override
    public void onRightImageClick() {

        ShareUtil.ShareBean shareBean = new ShareUtil.ShareBean();
        shareBean.title = "分享";
        shareBean.text =
                !StringUtil.isEmpty(articleTitle) ?
                        articleTitle : getString(R.string.share_from_default_docotor_name);
        shareBean.url = webUrl + "&accountCid=" + new UserPrefs(activityContext).getCid() +
                "&sourceType=android";
        shareBean.DIGEST_ROLE = "YOUR_DIGEST_ROLE";
        shareBean.account = UserUtils.getAccount(this);
        shareBean.accountCid = UserUtils.getAccountCid(this);
        shareBean.shareDataType = shareDataType;
        shareBean.accountType = CimpConstants.ACCOUNT_TYPE;
        shareBean.appCode = "cim";
        shareBean.actionType = 1;
        shareBean.imageUrl = "http://images.example/share_icon.png?t=1470815327967";

        // Any exception from starting the share is printed and dropped.
        try {
            ShareUtil.getInstances(this, null).share(shareBean, new PlatformActionListener() {

                @Override
                public void onError(Platform arg0, int arg1, Throwable arg2) {
                    // A null message is turned into the text null by the concatenation.
                    showToast(arg2.getMessage() + "");
                }

                @Override
                public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

                }

                @Override
                public void onCancel(Platform arg0, int arg1) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called from page JavaScript. initTitleBar does nothing here, so this simply finishes.
     */
    @JavascriptInterface
    @Override
    public void backBtnClick() {
        initTitleBar();
        finish();
    }

    @Override
    public void onBackPressed() {
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled; repeats fall through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            initWebView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps back through WebView history, and finishes only from the first page.
     */
    private void initWebView() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            initTitleBar();
            finish();

        }
    }

    /**
     * Empty, so neither back path sets a result or sends a broadcast from this screen.
     */
    void initTitleBar() {

    }

    @JavascriptInterface
    public void disableRightOperBtn() {
        messageHandler.sendEmptyMessage(2);
    }

    @Override
    public boolean handleUrlLoading(WebView view, String url) {

        // Every URL, in any mode, is passed on with webUrl as the reference page, and true is
        // returned for all of them.
        loadSameHostOrOpenOutside(view, url, webUrl);

        return true;
    }


    @JavascriptInterface
    public String getAuthParams() {
        // There is no guest fallback here. The account goes into the digest input as text, so a
        // null account becomes the text null.
        String account = UserUtils.getAccount(activityContext);
        String imei = CommonConstants.getImei(activityContext);
        Random random = new Random();
        // A random number from 0 to 9999, returned in the JSON beside the digest.
        int ts = random.nextInt(10000);
        String digestString = account + ts + imei + "cimYOUR_DIGEST_ROLE";
        String digest = new MD5_2().getMD5ofStr(digestString);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("serverUrl", CommonConstants.SERVER);
        data.put("account", account);
        data.put("accountType", 2);
        data.put("accountCid", UserUtils.getAccountCid(activityContext));
        data.put("appCode", "cim");
        data.put("sourceType", "android");
        data.put("imeiuuid", imei);
        data.put("ts", ts);
        data.put("digest", digest);
        // Key order is not kept, so the page has to read fields by key.
        JSONObject json = new JSONObject(data);
        return json.toString();
    }

    @JavascriptInterface
    public void getArctitleDetails(String articleCid, String articleTitle, String articleForeword, String articleAuthor,
                                   String articleLogo, String columnName, String arcticleUrl) {
        CMLog.e("TAG", "articleTitle is : " + articleTitle + "arcticleUrl is " + arcticleUrl);
            // Opens another instance of this header-less activity, not NewsDetailActivity. No
            // shareDataType is passed, so the new screen shares with type 5.
            Intent intent = new Intent(activityContext, NoTitleWebViewActivity.class);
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
        // Returns the text currently held by the base title, which this class itself never sets.
        return getTitleText();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
