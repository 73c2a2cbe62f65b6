// Stand-in for the sign-in and share SDK's WeChat platform (cn.sharesdk): it answers as a phone
// without the WeChat client does, with WechatClientNotExistException.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable clientError() {
        return new WechatClientNotExistException();
    }
}
