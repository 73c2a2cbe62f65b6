// Stand-in for the sign-in SDK's user data store (cn.sharesdk): what a sign-in got. No sign-in
// succeeds without the client app, so it holds nothing.
package cn.sharesdk.framework;

public class PlatformDb {

    public String get(String key) {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
