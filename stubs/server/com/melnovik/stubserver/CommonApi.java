package com.melnovik.stubserver;

import java.util.Map;

/**
 * Common-library endpoints of the stand-in server: the login check of CheckServerUtil (asked
 * when the chat connection reports another login). Computed from the user row: no such user
 * 132 (not logged in), a loginDevice other than the request's imeiuuid 356 (changed device),
 * else 100 (disabled and expired users are stopped by the gate).
 * The gateway's account check (gate) runs before every endpoint: a request carrying the account
 * of a user whose status is "disabled" gets 612, "expired" 228 (logging in again is let through).
 */
public class CommonApi implements Api {

    public void routes(final StubServer s) {
        s.route("/cim-account-gwy/user/checkServer", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = s.user(r);
                if (user == null) {
                    return StubServer.fail(132, "未登录");
                }
                Object device = user.get("loginDevice");
                if (device != null && !device.equals(r.str("imeiuuid"))) {
                    return StubServer.fail(356, "账号已在其他设备登录");
                }
                return StubServer.ok(null, "BS100");
            }
        });
    }

    /** The gateway's answer for a request whose account may not pass, else null. */
    static Object gate(StubServer s, Request r) {
        Map<String, Object> user = s.user(r);
        Object status = user == null ? null : user.get("status");
        if ("disabled".equals(status)) {
            return StubServer.fail(612, "账号已禁用");
        }
        if ("expired".equals(status) && !r.path.endsWith("Login")) {
            return StubServer.fail(228, "登录已过期");
        }
        return null;
    }
}
