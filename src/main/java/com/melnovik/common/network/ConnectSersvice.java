/*
 * Sends network requests and turns each response into one main-thread callback or a broadcast.
 * connectService picks the full address, and request queues a task on RequestQueueHandler under
 * the params tag. On a worker thread that task opens the connection, reads the whole body and
 * hands it to handleAnswer. Network errors and unparseable bodies end in onFail with the path,
 * non-200 statuses and unlisted result codes in onSysFail, and success in onComplete with the body
 * parsed into cls. The login-expiry, device and permission codes send a package-scoped broadcast
 * and call no callback. Every delivery goes through Request.post, so a cancelled tag receives
 * nothing.
 */
package com.melnovik.common.network;

import android.content.Context;
import android.content.Intent;

import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * 网络请求：请求体为JSON，应答按resultCode分发到回调（主线程）
 */
public class ConnectSersvice {

    private static final String TAG = "ConnectSersvice";
    /**
     * Created lazily; instance() is synchronized, so threads racing on the first call still share
     * one object.
     */
    private static ConnectSersvice instance;

    public static synchronized ConnectSersvice instance() {
        if (instance == null) {
            instance = new ConnectSersvice();
        }
        return instance;
    }

    /**
     * @param server 服务器地址，空时用CommonConstants.SERVER
     * @param path   接口地址，失败回调时原样返回
     */
    public void connectService(HttpRequestParams params, UICallBack callBack, Class<?> cls, Context context,
                               String server, String path) {
        // Server configuration is loaded from the application context the first time it is found
        // empty, so any first request can trigger it.
        if (StringUtil.isEmpty(CommonConstants.SERVER)) {
            CommonConstants.setConfig(context.getApplicationContext());
        }
        String url;
        // Verify-code requests always go to SMS_SERVER, ignoring server and path, yet path is
        // still what failure callbacks report.
        if (params.isVerifyCode()) {
            url = CommonConstants.SMS_SERVER;
        } else {
            // The two parts are joined with no separator added: with server "" and path "/a/b" the
            // address is SERVER + "/a/b".
            url = (StringUtil.isEmpty(server) ? CommonConstants.SERVER : server) + path;
        }
        request(params, callBack, cls, context, url, path);
    }

    /**
     * 请求完整地址（如资讯的GET请求），失败回调返回该地址
     */
    public void connectService(HttpRequestParams params, UICallBack callBack, Class<?> cls, Context context,
                               String url) {
        // The full address doubles as the path reported to onFail and onSysFail.
        request(params, callBack, cls, context, url, url);
    }

    private void request(final HttpRequestParams params, final UICallBack callBack, final Class<?> cls,
                         Context context, final String url, final String path) {
        // Only the application context is captured by the queued task, so the work does not hold
        // the caller's context.
        final Context appContext = context.getApplicationContext();
        // A null tag is allowed; HashMap accepts a null key, so untagged requests share one group
        // in the queue.
        RequestQueueHandler.getInstance().add(params.getTag(), appContext, new RequestQueueHandler.RequestTask() {
            @Override
            public void run(RequestQueueHandler.Request request) {
                String body;
                int status;
                HttpURLConnection conn = null;
                try {
                    conn = open(url, params);
                    status = conn.getResponseCode();
                    // HttpURLConnection throws from getInputStream for statuses of 400 and above,
                    // so those read the error stream instead.
                    body = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
                } catch (IOException e) {
                    CMLog.e(TAG, url + " " + e);
                    deliverFail(request, callBack, path);
                    return;
                } finally {
                    // The body is already copied into a string here, so the connection is released
                    // on every path before the answer is parsed.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Only exactly 200 counts; a 201 or 204 with a readable body still reaches
                // onSysFail with the HTTP status as the code.
                if (status != HttpURLConnection.HTTP_OK) {
                    CMLog.e(TAG, url + " http " + status);
                    deliverSysFail(request, callBack, status, path);
                    return;
                }
                handleAnswer(request, appContext, callBack, cls, params, body, path);
            }
        });
    }

    private HttpURLConnection open(String url, HttpRequestParams params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // The pinned factory is applied only when init loaded a certificate; otherwise the
        // platform's default HTTPS setup is used.
        if (conn instanceof HttpsURLConnection && RequestQueueHandler.getInstance().getSslSocketFactory() != null) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(RequestQueueHandler.getInstance().getSslSocketFactory());
        }
        // The same millisecond value bounds the connect and each read; the default is 15000.
        conn.setConnectTimeout(params.getTimeOut());
        conn.setReadTimeout(params.getTimeOut());
        if (params.getHttpRequestMethod() == HttpRequestParams.HttpRequestMethod.GET) {
            conn.setRequestMethod("GET");
            return conn;
        }
        // With no JSON object set the POST body is "{}"; the text is encoded before its length is
        // fixed.
        byte[] data = (params.getJsonObj() == null ? "{}" : params.getJsonObj().toString()).getBytes("UTF-8");
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The length is in bytes, not characters: {"a":"中"} is 9 characters but 11 UTF-8 bytes.
        conn.setFixedLengthStreamingMode(data.length);
        try {
            OutputStream out = conn.getOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // If writing fails the caller's conn variable is still null and its finally cannot
            // release this connection, so it is disconnected here before rethrowing.
            conn.disconnect();
            throw e;
        }
        return conn;
    }

    private String read(InputStream in) throws IOException {
        // An absent error stream gives an empty body; such statuses are not 200 and go to
        // onSysFail before any parsing.
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        // Decoding happens once after all bytes are collected, so a multi-byte character split
        // across two 4096-byte reads stays intact.
        return out.toString("UTF-8");
    }

    /**
     * 按应答码分发：成功解析为cls，登录失效等码发广播，其他码为系统错误
     */
    private void handleAnswer(RequestQueueHandler.Request request, Context context, UICallBack callBack,
                              Class<?> cls, HttpRequestParams params, String body, String path) {
        int code;
        String message;
        try {
            // An empty or non-object body throws here and ends in onFail.
            JSONObject json = new JSONObject(body);
            // 资讯等GET请求的应答没有resultCode
            boolean plain = params.getHttpRequestMethod() == HttpRequestParams.HttpRequestMethod.GET
                    && !json.has("resultCode");
            // A GET answer without resultCode counts as success and the whole body goes to cls; a
            // POST answer without it throws from getInt and ends in onFail.
            code = plain ? CommonConstants.SERVER_SUCCESS_CODE : json.getInt("resultCode");
            // Missing resultMsg gives an empty string; the message is only logged.
            message = json.optString("resultMsg");
        } catch (JSONException e) {
            CMLog.e(TAG, path + " bad answer: " + body);
            deliverFail(request, callBack, path);
            return;
        }
        CMLog.d(TAG, path + " " + code + " " + message);
        switch (code) {
            case CommonConstants.SERVER_SUCCESS_CODE:
                // The whole body, not a nested field, is parsed into cls; a null from GsonHelp
                // means a parse error and becomes onFail.
                final Object result = GsonHelp.jsonStringToObject(body, cls, context);
                if (result == null) {
                    deliverFail(request, callBack, path);
                } else {
                    deliverComplete(request, callBack, result);
                }
                break;
            case CommonConstants.LOGIN_TIMEOUT_CODE:
            case CommonConstants.CHANGE_DEVICE:
            case CommonConstants.UNPERMISSION_CODE:
            case CommonConstants.UNLOGIN_CODE:
                // These codes call no callback, so the caller hears nothing for this request.
                sendBroadcast(context, false);
                break;
            case CommonConstants.DISABLE_DEVICE:
                sendBroadcast(context, true);
                break;
            default:
                // Any other result code is passed to onSysFail unchanged, together with the path.
                deliverSysFail(request, callBack, code, path);
                break;
        }
    }

    /**
     * 登录失效、异地登录、无权限发下线广播，禁用发禁用广播
     */
    private void sendBroadcast(Context context, boolean disable) {
        // The doctor actions are chosen when the package name equals DOCTOR_NONEPERMISSIONACTION;
        // any other package gets the patient actions.
        boolean doctor = StringUtil.isEquals(context.getPackageName(), CommonConstants.DOCTOR_NONEPERMISSIONACTION);
        String action;
        if (doctor) {
            action = disable ? CommonConstants.DOCTOR_NONEPERMISSIONACTION_DISABLE : CommonConstants.DOCTOR_NONEPERMISSIONACTION;
        } else {
            action = disable ? CommonConstants.PATIENTLOGINEXPIRATIONACTION_DISABLE : CommonConstants.PATIENTLOGINEXPIRATIONACTION;
        }
        Intent intent = new Intent(action);
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private void deliverComplete(RequestQueueHandler.Request request, final UICallBack callBack, final Object result) {
        // post runs the callback on the main thread and drops it if the tag was cancelled before
        // it runs.
        request.post(new Runnable() {
            @Override
            public void run() {
                callBack.onComplete(result);
            }
        });
    }

    private void deliverFail(RequestQueueHandler.Request request, final UICallBack callBack, final String path) {
        request.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail(path);
            }
        });
    }

    private void deliverSysFail(RequestQueueHandler.Request request, final UICallBack callBack, final int code,
                                final String path) {
        request.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSysFail(code, path);
            }
        });
    }
}
