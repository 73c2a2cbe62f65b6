/*
 * Mutable settings for one request, read by ConnectSersvice when it builds the address and opens
 * the connection.
 */
package com.melnovik.common.network;

import org.json.JSONObject;

/**
 * 请求参数：标识、请求体、方式、超时
 */
public class HttpRequestParams {

    public enum HttpRequestMethod {
        GET, POST
    }

    /**
     * Groups requests in RequestQueueHandler so cancelAll with the same tag cancels them together;
     * null is allowed.
     */
    private String tag;
    /**
     * Sent as the POST body; null sends "{}", and GET requests ignore it.
     */
    private JSONObject jsonObj;
    private boolean verifyCode;
    /**
     * Milliseconds, used as both connect and read timeout; 0 means HttpURLConnection waits without
     * limit.
     */
    private int timeOut = 15 * 1000;
    /**
     * POST unless set, so GET must be chosen explicitly.
     */
    private HttpRequestMethod httpRequestMethod = HttpRequestMethod.POST;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public JSONObject getJsonObj() {
        return jsonObj;
    }

    public void setJsonObj(JSONObject jsonObj) {
        this.jsonObj = jsonObj;
    }

    /**
     * 是否发往短信验证码服务
     */
    public boolean isVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(boolean verifyCode) {
        this.verifyCode = verifyCode;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public HttpRequestMethod getHttpRequestMethod() {
        return httpRequestMethod;
    }

    public void setHttpRequestMethod(HttpRequestMethod httpRequestMethod) {
        this.httpRequestMethod = httpRequestMethod;
    }
}
