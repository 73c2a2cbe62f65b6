/*
 * Keeps one process-wide instance that sends a signed check request and turns ConnectSersvice
 * callbacks into a single yes or no. startCheck stores the bean and callback and sends at once.
 * onFail schedules retry on the main-thread handler, while onComplete and onSysFail report true or
 * false. Every callback is ignored once checking is cleared.
 */
package com.melnovik.common.network.checkserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.network.UICallBack;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器校验当前登录是否有效，网络不通时每隔一段时间重试，直到有结果或stopCheck。
 * 登录过期、异地登录、禁用等码由ConnectSersvice发出广播。
 */
public class CheckServerUtil implements UICallBack {

    public static final String CHECK_PATH = "/cim-account-gwy/user/checkServer";
    private static final String TAG = "CheckServerUtil";
    private static final long RETRY_MILLIS = 5000;
    /**
     * Built from the first caller's application context; later contexts are ignored.
     */
    private static CheckServerUtil instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CheckServerReqBean reqBean;
    private CheckCallBack callBack;
    private boolean checking;

    private CheckServerUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CheckServerUtil getCheckServerUtilInstance(Context context) {
        if (instance == null) {
            instance = new CheckServerUtil(context);
        }
        return instance;
    }

    public void startCheck(CheckServerReqBean reqBean, CheckCallBack callBack) {
        this.reqBean = reqBean;
        this.callBack = callBack;
        checking = true;
        // Dropping a pending retry keeps a second loop from running when startCheck is called
        // while one waits.
        handler.removeCallbacks(retry);
        check();
    }

    public void stopCheck() {
        checking = false;
        handler.removeCallbacks(retry);
    }

    private final Runnable retry = new Runnable() {
        @Override
        public void run() {
            if (checking) {
                check();
            }
        }
    };

    private void check() {
        // Each attempt, retries included, gets a fresh ts, device id and digest.
        reqBean.setTs(StringUtil.getRandomNum());
        reqBean.setImeiuuid(CommonConstants.getImei(context));
        // The digest input is account, ts, imeiuuid, appCode and digestRole joined in that order;
        // a null field joins as the text "null".
        reqBean.setDigest(new MD5_2().getMD5ofStr(reqBean.getAccount() + reqBean.getTs() + reqBean.getImeiuuid()
                + reqBean.getAppCode() + reqBean.getDigestRole()));
        HttpRequestParams params = new HttpRequestParams();
        params.setTag(TAG);
        try {
            params.setJsonObj(new JSONObject(GsonHelp.objectToJsonString(reqBean)));
        } catch (JSONException e) {
            // If conversion fails, no request is sent and no retry is scheduled, while checking
            // stays true.
            return;
        }
        // An empty server selects the default SERVER; with Object.class Gson parses the body into
        // a generic map.
        ConnectSersvice.instance().connectService(params, this, Object.class, context, "", CHECK_PATH);
    }

    /**
     * Login-expiry, device and permission codes produce no callback here, so for them neither
     * checkResult nor a retry follows.
     */
    @Override
    public void onComplete(Object result) {
        if (checking) {
            callBack.checkResult(true);
        }
    }

    @Override
    public void onFail(String url) {
        if (checking) {
            // Also reached for an unparseable body, which is retried like a network error.
            handler.postDelayed(retry, RETRY_MILLIS);
        }
    }

    @Override
    public void onSysFail(int code, String url) {
        if (checking) {
            callBack.checkResult(false);
        }
    }
}
