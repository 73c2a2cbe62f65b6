// Stand-in for the sign-in SDK's error (cn.sharesdk) when the WeChat client is not installed;
// the app checks it by its simple name.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {

    public WechatClientNotExistException() {
        super("WeChat client is not installed");
    }
}
