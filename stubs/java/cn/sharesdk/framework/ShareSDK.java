// Stand-in for the social sign-in and share SDK's entry point (cn.sharesdk): a sign-in service
// is not rebuilt; its platforms answer as on a phone without the client app.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static Context appContext;

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The platform of this name, or null when there is none. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat(appContext);
        }
        return null;
    }
}
