/*
 * Shows a video web page inside a player WebView, with a share button in the title bar. initViews
 * reads the video id, name, cover image and URL from the launching intent. A logged-in user first
 * gets a watch-status request, and WatchStatusCallback then loads either the returned html field
 * or the intent URL. A logged-out user loads the intent URL at once. share() needs a login;
 * otherwise it opens the login screen, and it rebuilds the share targets, whose first entry runs
 * customItemCallBack to open a post-composing screen.
 */
package com.melnovik.cimp.ui.homepage.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimp.ui.homepage.activitys.callback.WatchStatusCallBack;
import com.melnovik.cimp.ui.homepage.activitys.presenter.WatchStatusPresenter;
import com.melnovik.cimp.ui.homepage.beans.request.WatchStatusReqBean;
import com.melnovik.cimp.ui.homepage.beans.response.WatchStatusResBean;
import com.melnovik.cimp.ui.rehabcircle.activitys.PatientSendPostsV270Activity;
import com.melnovik.cimp.utils.UserInfoUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.sharesdk.ShareUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.mudu.plyer.WebView;

/**
 * <p>
 * 包含视频的网页
 * </p>
 */
@NBSInstrumented
public class MuDuVideoWebActivity extends BaseActivity {
    private static final String TAG = MuDuVideoWebActivity.class.getName();

    @ViewInject(R.id.muduWebView)
    private WebView webView;

    @ViewInject(R.id.videoFullView)
    private FrameLayout videoFullView;

    // 分享数据相关
    private List<Map<String, Object>> shareItems = new ArrayList<Map<String, Object>>();

    /**
     * Parallel to shareLabels: initShareItems loops over shareIcons.length and reads
     * shareLabels[i], so both arrays must keep the same length and order.
     */
    int[] shareIcons = {R.drawable.v270_icon_kfq, R.drawable.btn_s102_weixinhaoyou, R.drawable.btn_s102_pengyouquan, R.drawable.btn_s102_qq, R.drawable.btn_s102_weibo};

    String[] shareLabels = {"康复圈", "微信好友", "朋友圈", "QQ好友", "微博"};

    private String videoName;
    private String coverImage;
    private String videoUrl;
    /**
     * Falls back to 0 when the intent carries no id extra; missing string extras leave the other
     * three fields null.
     */
    private int videoId;

    @Override
    protected int getContentLayoutId() {

        return R.layout.mudu_video_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // 设置分享按钮
        setRightButtonVisibility(View.VISIBLE);
        Drawable rightDrawable = getResources().getDrawable(R.drawable.nav_s102_fenxiang);
        // setCompoundDrawables draws a drawable only within the bounds already set on it, so the
        // icon is given its minimum intrinsic size here before being attached.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        rightButton.setCompoundDrawables(null, null, rightDrawable, null);
        rightButton.setOnClickListener(this);

        // These keys must match the extras put by whatever screen starts this activity.
        videoId = getIntent().getIntExtra("INTENT_MUDUVIDEO_ID", 0);
        videoName = getIntent().getStringExtra("INTENT_MUDU_VIDEO_NAME");
        coverImage = getIntent().getStringExtra("INTENT_MUDU_VIDEO_COVER_IMAGE");
        videoUrl = getIntent().getStringExtra("INTENT_MUDU_URL");

        // Gives the player a container to host the video in full-screen mode.
        webView.setFullView(videoFullView);
        initWebSettings();
        // onPageFinished closes the loading dialog opened below, whichever URL ends up loaded (the
        // watch-status html or videoUrl).
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                dismissLoadingDialog();
            }
        });

        // Reserves 120 raw pixels on each side of the title so a long video name leaves room for
        // the left and right buttons.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)titleView.getLayoutParams();
        params.leftMargin = 120;
        params.rightMargin = 120;
        titleView.setLayoutParams(params);
        setTitleText(videoName);

        showLoadingDialog();

        // When logged in, nothing is loaded here; the page load waits for the watch-status
        // response in WatchStatusCallback.
        if (UserInfoUtils.isLoggedIn(activityContext)) {
            queryWatchStatus();

        } else {
            webView.loadUrl(videoUrl);
        }
    }

    private void initWebSettings() {
        WebSettings websettings = webView.getSettings();
        // JavaScript and DOM storage are switched on for the loaded page.
        websettings.setJavaScriptEnabled(true);
        websettings.setDomStorageEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the handler, so the exit call must stay reachable
        // after the switch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
        case R.id.right_btn:
            share();
            break;
        default:
            break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Builds the watch-status request from the current user's cid, name and photo plus this
     * video's id, name, URL and cover; the user type is fixed at 2. The result arrives in
     * WatchStatusCallback.
     */
    public void queryWatchStatus() {
        WatchStatusPresenter watchStatusPresenter = new WatchStatusPresenter(new WatchStatusCallback(), activityContext);

        WatchStatusReqBean watchStatusReqBean = new WatchStatusReqBean();
        WatchStatusReqBean.JsonDataBean jsonDataBean = watchStatusReqBean.new JsonDataBean();
        jsonDataBean.setUserCid(UserInfoUtils.getUserCid(activityContext));
        jsonDataBean.setUserType(2);
        jsonDataBean.setUserName(UserInfoUtils.getUserName(activityContext));
        jsonDataBean.setUserPhoto(UserInfoUtils.getUserPhoto(activityContext));
        jsonDataBean.setVideoId(videoId);
        jsonDataBean.setVideoName(videoName);
        jsonDataBean.setMobile(videoUrl);
        jsonDataBean.setCoverImage(coverImage);
        watchStatusReqBean.setJsonData(jsonDataBean);

        watchStatusPresenter.queryWatchStatus(activityContext, TAG, watchStatusReqBean);

    }

    /**
     * 分享
     */
    public void share() {
        // Sharing is offered only to a logged-in user; otherwise the login screen opens and
        // nothing is shared.
        if (UserInfoUtils.isLoggedIn(activityContext)) {

            // Share targets are rebuilt on every tap, before ShareUtil receives shareItems below.
            initShareItems();

            ShareUtil.ShareBean shareBean = new ShareUtil.ShareBean();
            shareBean.title = videoName;
            shareBean.text = "青禾直播，为医者立言！";
            // Appends query parameters with '&', so videoUrl is expected to already hold a query
            // string: "...?id=5" becomes "...?id=5&accountCid=<cid>&sourceType=android".
            shareBean.url = videoUrl + "&accountCid=" + new UserPrefs(activityContext).getCid() + "&sourceType=android";

            shareBean.DIGEST_ROLE = "aabbcc112233";
            shareBean.account = UserInfoUtils.getAccount(this);
            shareBean.accountCid = UserInfoUtils.getUserCid(this);
            shareBean.shareDataType = 6;
            shareBean.accountType = CimpConstants.DOCTOR_ACCOUNT_TYPE;
            shareBean.appCode = "cim";
            shareBean.actionType = 1;
            // The share image is the local file path of the app logo drawable, not a remote URL.
            shareBean.imagePath = ShareUtil.getInstances(MuDuVideoWebActivity.this, null).getDrawableLocalPath(R.drawable.logo2);
            ShareUtil.getInstances(MuDuVideoWebActivity.this, shareItems).share(shareBean, new PlatformActionListener() {

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    // Concatenating with "" turns a null exception message into the text "null"
                    // instead of passing null on; completion and cancel are ignored.
                    showToast("" + throwable.getMessage());
                }

                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                }

                @Override
                public void onCancel(Platform platform, int action) {
                }
            });
        } else {
            startActivity(new Intent(activityContext, LoginActivity.class));
        }
    }

    /**
     * 初始化分享目标
     */
    private void initShareItems() {
        // shareItems is a field reused across taps, so without clearing it every share would
        // append another five targets.
        shareItems.clear();
        Map<String, Object> map;
        for (int i = 0; i < shareIcons.length; i++) {
            map = new HashMap<String, Object>();
            map.put("icon", shareIcons[i]);
            map.put("name", shareLabels[i]);
            // Ids are shifted down by one: i=0 gets id -1 and the custom callback, and i=1..4 get
            // ids 0..3.
            map.put("id", i - 1);

            if (i - 1 == -1) {
                map.put("callBack", customItemCallBack);
            }

            shareItems.add(map);
        }

        ShareUtil.getInstances(MuDuVideoWebActivity.this, null).setCustomItem(5, true);
        // This is a static flag on ShareUtil, so it stays set after this activity for any later
        // share.
        ShareUtil.WeChatIsTitle = true;
    }

    /**
     * 自定义的分享目标的回调函数
     */
    ShareUtil.CustomItemCallBack customItemCallBack = new ShareUtil.CustomItemCallBack() {

        @Override
        public void click(Map<String, Object> itemMap) {
            // Only id -1, the first share target, is handled; taps on every other target go
            // through ShareUtil's own handling.
            switch ((Integer)itemMap.get("id")) {
            case -1:
                Intent sendTopicIntent = new Intent(activityContext, PatientSendPostsV270Activity.class);
                sendTopicIntent.putExtra(PatientSendPostsV270Activity.SHARE_URL, videoUrl);
                // The bracketed tag is prefixed only when the name lacks it, so a name that
                // already carries the tag is not prefixed twice.
                sendTopicIntent.putExtra(PatientSendPostsV270Activity.SHARE_TITLE,
                    videoName.contains("【青禾直播】") ? videoName : "【青禾直播】" + videoName);
                sendTopicIntent.putExtra(PatientSendPostsV270Activity.SHARE_IMAGE_URL, "http://cdn.example/icon/logo2.png");
                sendTopicIntent.putExtra(PatientSendPostsV270Activity.SHARE_TYPE, PatientSendPostsV270Activity.SHARE_TYPE_VIDEO);
                startActivity(sendTopicIntent);
                break;
            default:
                break;
            }
        }

    };

    /**
     * Receives the watch-status response and decides which URL the WebView loads.
     */
    class WatchStatusCallback extends WatchStatusCallBack {

        @Override
        public void onWatchStatusLoaded(WatchStatusResBean watchStatusBean) {
            WatchStatusResBean.ResultJsonBean.DataBean data = watchStatusBean.getResultJson().getData();

            // A null data block or an empty html value falls back to the intent's videoUrl.
            if (data != null && !StringUtil.isEmpty(data.getHtml())) {
                String html = data.getHtml();
                // The html field is loaded as a URL, not rendered as markup.
                webView.loadUrl(html);

            } else {
                webView.loadUrl(videoUrl);
            }
        }

        @Override
        public void onSysFail(int errorCode, String errorMsg) {
            // Both failure paths show the same network-error alert and load no page.
            Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.network_error_operate_later), true);
        }

        @Override
        public void onFail(String errorMsg) {
            Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.network_error_operate_later), true);
        }
    }
}
