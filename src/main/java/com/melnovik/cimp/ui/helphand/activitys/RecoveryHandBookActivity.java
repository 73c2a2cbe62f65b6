/*
 * Hosts a web-based recovery handbook page and exposes this activity to its JavaScript as
 * "helpHandJsObj", so the page can load saved articles, save or unsave an article, check whether
 * one is saved, share, and close. Each JS call builds a request bean for the current user and
 * hands it to one of three task objects created in onCreate. The tasks answer through the callback
 * methods, which either push JSON back into the page by calling a JS function or show an alert.
 * The "type" intent extra picks the page name that onResume and onPause report to StatService.
 */
package com.melnovik.cimp.ui.helphand.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseWebViewActivity;
import com.melnovik.cimp.ui.helphand.activitys.callback.HelpHandCollectCallback;
import com.melnovik.cimp.ui.helphand.activitys.callback.HelpHandCollectListCallback;
import com.melnovik.cimp.ui.helphand.activitys.callback.HelpHandIsCollectCallback;
import com.melnovik.cimp.ui.helphand.activitys.task.HelpHandCollectListTask;
import com.melnovik.cimp.ui.helphand.activitys.task.HelpHandCollectTask;
import com.melnovik.cimp.ui.helphand.activitys.task.HelpHandIsCollectTask;
import com.melnovik.cimp.ui.helphand.beans.request.HelpHandCollectListReqean;
import com.melnovik.cimp.ui.helphand.beans.request.HelpHandCollectReqBean;
import com.melnovik.cimp.ui.helphand.beans.request.HelpHandIsCollectReqBean;
import com.melnovik.cimp.ui.helphand.beans.response.HelpHandCollectListRespBean;
import com.melnovik.cimp.ui.helphand.beans.response.HelpHandCollectRespBean;
import com.melnovik.cimp.ui.helphand.beans.response.HelpHandIsCollectRespBean;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.sharesdk.ShareUtil;

import java.util.HashMap;

/**
 * 康复手册
 */
public class RecoveryHandBookActivity extends BaseWebViewActivity implements HelpHandCollectListCallback, HelpHandCollectCallback, HelpHandIsCollectCallback {

    /**
     * Runs the saved-list query; it reports back through onListLoaded or onListFail.
     */
    private HelpHandCollectListTask collectListPresenter;

    /**
     * Runs the save/unsave request; it reports back through onCollectResult or onCollectFail.
     */
    private HelpHandCollectTask collectPresenter;

    /**
     * Runs the is-saved query; it reports back through onIsCollectResult or onIsCollectFail.
     */
    private HelpHandIsCollectTask isCollectPresenter;

    /**
     * Read from the "type" extra and 0 when the extra is absent; only 1, 2 and 3 map to an
     * analytics page name, so any other value records nothing.
     */
    private int handBookType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tasks must exist before the page can call into the JS bridge, because every bridge
        // method uses one of them.
        collectListPresenter = new HelpHandCollectListTask(this, this);
        collectPresenter = new HelpHandCollectTask(this, this);
        isCollectPresenter = new HelpHandIsCollectTask(this, this);
        setTitleText(getString(R.string.helphand_rehabilitation_manual_string));
        setMsgButtonImageResource(R.drawable.nav_shouchangjia);
        setMsgButtonVisibility(View.VISIBLE);
        setRightImageResource(R.drawable.nav_soushuo);
        setRightImageVisibility(View.VISIBLE);
        // The native title bar is hidden; the page's own back control reaches backBtnClick through
        // the bridge.
        titleBar.setVisibility(View.GONE);
        // Only the public methods marked @JavascriptInterface are callable from page script under
        // this name.
        webView.addJavascriptInterface(this, "helpHandJsObj");
        handBookType = getIntent().getIntExtra("type",0);

    }

    /**
     * 加载已收藏的列表
     */
    @JavascriptInterface
    public void loadCollectHelpHandList(int helperType) {
        HelpHandCollectListReqean loadCollectReqean = new HelpHandCollectListReqean();
        HelpHandCollectListReqean.JsonData reqBean = new HelpHandCollectListReqean.JsonData();
        // The request is fixed to the first page with 10 entries, so the page cannot ask for later
        // pages through this call.
        reqBean.setCurrentPage(1);
        reqBean.setPageSize(10);
        reqBean.setPatientCid(new UserPrefs(this).getCid());
        reqBean.setHelperType(helperType);
        loadCollectReqean.setJsonData(reqBean);
        collectListPresenter.queryCollectList(RecoveryHandBookActivity.this, getClass().getSimpleName(), loadCollectReqean);
    }

    @Override
    public String getWebUrl() {
        // The page URL comes from the launching intent's "webUrl" extra.
        return getIntent().getStringExtra("webUrl");
    }

    // 收藏
    @Override
    public void onMsgButtonClick() {

    }

    // 搜索
    @Override
    public void onRightImageClick() {

    }

    /**
     * 收藏或取消收藏文章
     */
    @JavascriptInterface
    public void doHandHelpCollect(String helperCid, String helpTitle, String helpUrl, int operateType, int helperType) {
        if (RecoveryHandBookActivity.this.getMsgButtonImageResource() == R.drawable.nav_weixuanz_shouc) {
        }
        // operateType is passed through unchanged, so the page decides whether this is a save or
        // an unsave.
        HelpHandCollectReqBean collectReqBean = new HelpHandCollectReqBean();
        HelpHandCollectReqBean.JsonDataBean jsonDataBean = new HelpHandCollectReqBean.JsonDataBean();
        jsonDataBean.setPatientCid(new UserPrefs(this).getCid());
        jsonDataBean.setHelperCid(helperCid);
        jsonDataBean.setHelperTitle(helpTitle);
        jsonDataBean.setHelperUrl(helpUrl);
        jsonDataBean.setHelperType(helperType);
        jsonDataBean.setOperateType(operateType);
        collectReqBean.setJsonData(jsonDataBean);
        collectPresenter.collectHelp(RecoveryHandBookActivity.this, getClass().getSimpleName(), collectReqBean);
    }

    /**
     * 查询是否收藏过该文章
     */
    @JavascriptInterface
    public void isCollected(String arcticleCid, int helpType) {
        // The account type is a constant; only the article id and its type vary per call.
        HelpHandIsCollectReqBean requestBean = new HelpHandIsCollectReqBean(this);
        HelpHandIsCollectReqBean.JsonData jsonData = new HelpHandIsCollectReqBean.JsonData();
        jsonData.setAccountCid(new UserPrefs(this).getCid());
        jsonData.setAccountType(CimpConstants.ACCOUNT_TYPE);
        jsonData.setArcticleType(helpType);
        jsonData.setArcticleCid(arcticleCid);
        requestBean.setJsonData(jsonData);
        isCollectPresenter.queryIsCollect(this, getClass().getName(), requestBean);
    }

    /**
     * 分享文章
     */
    @JavascriptInterface
    public void helpHandShare(String webUrl, String title, String rText) {
        CMLog.e("webUrl", webUrl);
        ShareUtil.ShareBean shareBean = new ShareUtil.ShareBean();
        shareBean.title = title;
        // An empty share text falls back to a fixed default text, while the title and URL are used
        // as given.
        if (StringUtil.isEmpty(rText)) {
            shareBean.text = "分享自健康助手";
        } else {
            shareBean.text = rText;
        }
        shareBean.url = webUrl;
        // The launcher icon is shared as the image, using the local file path that ShareUtil
        // provides for that drawable.
        shareBean.imagePath = ShareUtil.getInstances(this, null).getDrawableLocalPath(R.drawable.ic_launcher);
        // Any exception thrown while starting the share is only printed, so the page gets no
        // failure signal.
        try {
            ShareUtil.getInstances(this, null).share(shareBean, new PlatformActionListener() {

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    // Appending "" makes a null message show as the text "null" rather than
                    // failing the string use.
                    showToast(throwable.getMessage() + "");
                }

                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> result) {

                }

                @Override
                public void onCancel(Platform platform, int action) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 转义后可安全放入 JS 单引号字符串 */
    private static String escapeJsString(String value) {
        // Backslashes are doubled first so the backslashes added for quotes are not doubled again;
        // for example, a'b\c becomes a\'b\\c and survives inside '...'.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public void onListLoaded(HelpHandCollectListRespBean helpHandCollectListRespBean) {
        // The whole response bean is serialized and passed as one quoted string, so
        // getCollectionData receives JSON text that it must parse itself.
        String result = escapeJsString(GsonHelp.objectToJsonString(helpHandCollectListRespBean));
        webView.loadUrl("javascript:getCollectionData('" + result + "')");
    }

    @Override
    public void onListFail(int errCode, String errMsg) {

    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    @JavascriptInterface
    public void backBtnClick() {
        finish();
    }

    @Override
    public void onCollectResult(HelpHandCollectRespBean helpHandCollectRespBean) {
        // The server's result message is shown natively; the page is not told the outcome.
        Alert.getInstance(activityContext).showWarning(helpHandCollectRespBean.getResultJson().getMessage());
    }

    @Override
    public void onCollectFail(int errCode, String errMsg) {

    }

    @Override
    public void onIsCollectResult(HelpHandIsCollectRespBean helpHandIsCollectRespBean) {
        Gson gson = new Gson();
        // Unlike the list callback, only the resultJson part is sent to isCollectedCallBack.
        String isCollectStr = escapeJsString(gson.toJson(helpHandIsCollectRespBean.getResultJson()));
        webView.loadUrl("javascript:isCollectedCallBack('" + isCollectStr + "')");
    }

    @Override
    public void onIsCollectFail(int errCode, String errMsg) {

    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // handBookType selects the same page name here as in onResume, so every page start is
        // closed with a matching end.
        if(1 == handBookType){
            StatService.onPageEnd(this, getString(R.string.homepage_recommended_hospital));
        }else if(2 == handBookType){
            StatService.onPageEnd(this, getString(R.string.helphand_rehabilitation_manual_string));
        }else if(3 == handBookType){
            StatService.onPageEnd(this, getString(R.string.homepage_therapeutic_drug));
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if(1 == handBookType){
            StatService.onPageStart(this, getString(R.string.homepage_recommended_hospital));
        }else if(2 == handBookType){
            StatService.onPageStart(this, getString(R.string.helphand_rehabilitation_manual_string));
        }else if(3 == handBookType){
            StatService.onPageStart(this, getString(R.string.homepage_therapeutic_drug));
        }
    }
}
