package com.melnovik.common.network.checkserver;

/**
 * 服务器校验结果回调
 */
public interface CheckCallBack {

    /**
     * @param isSuccess 服务器确认当前登录有效
     */
    void checkResult(boolean isSuccess);
}
