/*
 * Shows an article page in the base class's WebView, with JavaScript on and zoom off, and
 * registers the activity under the name helpHandJsObj so page scripts can call getAuthParams,
 * disableRightOperBtn and back. The intent's isFromMore flag picks the mode: when false, article
 * metadata from the intent fills the title and shows the share icon; when true, the title bar
 * stays bare and tapped links load in the same view. ConnectionWebViewClient records each starting
 * page URL and a load-error flag, and on finish shows either the page or a retry view. Script
 * calls arrive off the UI thread, so title-bar changes go through the handler and currentPageUrl
 * is volatile.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseWebViewActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.sharesdk.ShareUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled") @NBSInstrumented
public class ConnectionDetailsActivity extends BaseWebViewActivity {

    /**
     * These article fields are read from the intent only when isFromMore is false; they feed the
     * title bar and the share payload.
     */
    private String articleTitle;

    private String articleForeword;

    private String articleAuthor;

    private String articleLogo;

    /**
     * Set by getWebUrl from the intent; the retry click and the share sheet both reuse this value.
     */
    private String webUrl;

    LinearLayout failView;

    /**
     * Set by onReceivedError and cleared only by the retry click; onPageFinished reads it to
     * choose which view to show.
     */
    private boolean loadFailed;

    /**
     * Written by the WebView client on each page start and read by getAuthParams on the script
     * thread, hence volatile; null until the first page starts.
     */
    private volatile String currentPageUrl;

    /**
     * True when opened with the isFromMore extra or after a page calls disableRightOperBtn; in
     * that mode handleUrlLoading loads tapped links in this view.
     */
    boolean isFromMore;

    /**
     * Script callbacks route UI changes through this handler. What 2 switches to isFromMore mode
     * and hides the message button and share icon; what 3 does the reverse and sets the title from
     * msg.obj, which must be a String.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    isFromMore = true;
                    setMsgButtonVisibility(View.GONE);
                    setRightImageVisibility(View.GONE);
                    break;
                case 3:
                    isFromMore = false;
                    setTitleText((String) msg.obj);
                    setMsgButtonVisibility(View.VISIBLE);
                    setRightImageVisibility(View.VISIBLE);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromMore = getIntent().getBooleanExtra("isFromMore", false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        // 不显示内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        // Exposes every @JavascriptInterface method of this activity to page scripts under the
        // name helpHandJsObj.
        webView.addJavascriptInterface(this, "helpHandJsObj");
        webView.setWebViewClient(new ConnectionWebViewClient());
        // Dismissed in onPageFinished, whether the load failed or not.
        showLoadingDialog();
        if (!isFromMore) {
            articleTitle = getIntent().getStringExtra("articleTitle");
            articleForeword = getIntent().getStringExtra("articleForeword");
            articleAuthor = getIntent().getStringExtra("articleAuthor");
            articleLogo = getIntent().getStringExtra("articleLogo");
            setMsgButtonVisibility(View.GONE);
            setRightImageResource(R.drawable.nav_s102_fenxiang);
            setRightImageVisibility(View.VISIBLE);
            setTitleText(articleTitle);
        } else {
            setTitleText("");
            setMsgButtonVisibility(View.GONE);
            setRightImageVisibility(View.GONE);
        }
        // The retry view starts visible; onPageFinished then switches between it and the WebView.
        failView = (LinearLayout) findViewById(R.id.commonFailView);
        failView.setVisibility(View.VISIBLE);
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the failure flag before reloading, so the next onPageFinished shows the
                // page if this load succeeds.
                loadFailed = false;
                showLoadingDialog();
                webView.loadUrl(webUrl);
            }
        });
    }

    @Override
    public String getWebUrl() {
        // Reads the URL from the intent on every call and caches it in webUrl for the retry click
        // and sharing.
        webUrl = getIntent().getStringExtra("webUrl");
        return webUrl;
    }

    /**
     * 获取认证参数
     */
    @JavascriptInterface
    public String getAuthParams() {
        // Returns an empty JSON object unless the most recently started page shares its host with
        // CommonConstants.SERVER; in that case no account data is returned.
        if (!isTrustedPage()) {
            return "{}";
        }
        String account = UserUtils.getAccount(activityContext);

        String imeiuuid = CommonConstants.getImei(activityContext);
        Random random = new Random();
        // ts is a random number from 0 to 9999, not a time. The digest is the MD5 of account, ts,
        // IMEI and the fixed salt joined in that order; for example account "u1" with ts 42 hashes
        // "u142" followed by the IMEI and the salt.
        int ts = random.nextInt(10000);
        StringBuffer digest = new StringBuffer();
        digest.append(account).append(ts).append(imeiuuid).append("YOUR_DIGEST_SALT");
        String md5Str = new MD5_2().getMD5ofStr(digest.toString());

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("serverUrl", CommonConstants.SERVER);
        map.put("account", account);
        map.put("accountType", 2);
        map.put("accountCid", UserUtils.getUserCid(activityContext));
        map.put("appCode", "cim");
        map.put("sourceType", "android");
        map.put("imeiuuid", imeiuuid);
        map.put("ts", ts);
        map.put("digest", md5Str);
        // accountType and ts stay numbers in the JSON output; the other values are strings.
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

    /**
     * Returns false when no page has started or the page URL has no host; otherwise it compares
     * hosts ignoring case, so a different port or path on the same host still matches.
     */
    private boolean isTrustedPage() {
        String url = currentPageUrl;
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String serverHost = Uri.parse(String.valueOf(CommonConstants.SERVER)).getHost();
        return host != null && host.equalsIgnoreCase(serverHost);
    }

    @JavascriptInterface
    public void disableRightOperBtn() {
        // Called on the script thread, so the UI change is posted to the handler instead of being
        // made here.
        handler.sendEmptyMessage(2);
    }

    @JavascriptInterface
    public void back() {
        finish();
    }

    /**
     * Rebuilt by initTitleBar before each share sheet and passed to ShareUtil as the custom items.
     */
    private List<Map<String, Object>> shareItems = new ArrayList<Map<String, Object>>();

    /** 图片 */
    int[] iconIds = {R.drawable.v270_icon_kfq, R.drawable.btn_s102_weixinhaoyou,
                     R.drawable.btn_s102_pengyouquan, R.drawable.btn_s102_qq,
                     R.drawable.btn_s102_weibo};

    /** 分享项名称 */
    String[] shareLabels = {"康复圈", "微信好友", "朋友圈", "QQ好友", "微博"};

    /**
     * Only the item with id -1 carries this callback. It opens the post composer with the article
     * URL and title, the article share type and the logo, or a fixed default image when the logo
     * is empty.
     */
    ShareUtil.CustomItemCallBack shareCallback = new ShareUtil.CustomItemCallBack() {

        @Override
        public void click(Map<String, Object> item) {
            int id = (Integer) item.get("id");
            switch (id) {
                case -1:
                    Intent intent = new Intent(activityContext, PatientSendPostsV270Activity.class);
                    intent.putExtra(PatientSendPostsV270Activity.SHARE_URL, webUrl);
                    intent.putExtra(PatientSendPostsV270Activity.SHARE_TITLE, articleTitle);
                    if (StringUtil.isEmpty(articleLogo)) {
                        intent.putExtra(PatientSendPostsV270Activity.SHARE_IMAGE_URL,
                                        "http://cdn.example/icon/xueshuquan.png");
                    } else {
                        intent.putExtra(PatientSendPostsV270Activity.SHARE_IMAGE_URL, articleLogo);
                    }
                    intent.putExtra(PatientSendPostsV270Activity.SHARE_TYPE, PatientSendPostsV270Activity.SHARE_TYPE_ARTICLE);
                    startActivity(intent);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onRightImageClick() {
        // Logged-out users are sent to the login screen instead of the share sheet.
        if (UserUtils.isLogin(activityContext)) {

            ShareUtil.ITEMSPECING = 72;
            // Must run before share so that shareItems holds the five custom entries.
            initTitleBar();
            ShareUtil.ShareBean shareBean = new ShareUtil.ShareBean();
            shareBean.title = "分享【" + articleTitle + "】";
            // The text is the default resource string when the title is empty; otherwise it is the
            // page URL.
            shareBean.text = StringUtil.isEmpty(articleTitle) ? getString(R.string.share_from_default_docotor_name)
                                                             : webUrl;
            shareBean.url = webUrl;
            shareBean.DIGEST_ROLE = "YOUR_DIGEST_ROLE";
            shareBean.account = UserUtils.getAccount(this);
            shareBean.accountCid = UserUtils.getUserCid(this);
            shareBean.shareDataType = 6;
            shareBean.accountType = CimpConstants.ACCOUNT_TYPE;
            shareBean.appCode = "cim";
            shareBean.actionType = 1;
            // This ShareUtil instance, obtained with null items, is used only to resolve the
            // launcher icon to a local path.
            ShareUtil shareUtil = ShareUtil.getInstances(this, null);
            shareBean.imagePath = shareUtil.getDrawableLocalPath(R.drawable.ic_launcher);
            ShareUtil.getInstances(this, shareItems).share(shareBean, new PlatformActionListener() {

                @Override
                public void onError(Platform arg0, int arg1, Throwable arg2) {
                    // Appending an empty string turns a null message into the text "null" instead
                    // of passing null.
                    showToast(arg2.getMessage() + "");
                }

                @Override
                public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

                }

                @Override
                public void onCancel(Platform arg0, int arg1) {

                }
            });
        } else {
            Intent toLogin = new Intent(activityContext, LoginActivity.class);
            startActivity(toLogin);
        }
    }

    private void initTitleBar() {
        shareItems.clear();
        // Builds one item per icon with ids shifted down by one: index 0 gets id -1 and the click
        // callback, and indexes 1 to 4 get ids 0 to 3. iconIds and shareLabels must stay the same
        // length.
        for (int i = 0; i < iconIds.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("icon", iconIds[i]);
            item.put("name", shareLabels[i]);
            item.put("id", i - 1);
            if (i - 1 == -1) {
                item.put("callBack", shareCallback);
            }
            shareItems.add(item);
        }
        // 增加自定义按钮
        ShareUtil.getInstances(this, null).setCustomItem(5, true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tracks the page URL for getAuthParams and decides whether the page or the retry view is
     * shown.
     */
    class ConnectionWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded before the new page's scripts can call getAuthParams, so the host check
            // sees the new page.
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
        String failingUrl) {
            loadFailed = true;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoadingDialog();
            if (loadFailed) {
                failView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
                failView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean handleUrlLoading(WebView view, String url) {
        // Links load in this view only in isFromMore mode; otherwise this method loads nothing. It
        // returns true in both cases.
        if (isFromMore) view.loadUrl(url);
        return true;
    }
}
