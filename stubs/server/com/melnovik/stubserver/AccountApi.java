/*
 * Answers account requests from the StubServer's in-memory users table and the SMS codes it has
 * stored. Each route either returns StubServer.ok with a BS code or StubServer.error with a BE
 * code. A quick login, or a WeChat login that carries an SMS code, creates the user when the phone
 * is unknown, while registration refuses a phone that is already known. Password login ignores
 * letter case. Every user sent back goes through view, a copy without the password. The welcome
 * page and the app version come from the last row of their tables, and the init data from the
 * first settings row plus whole tables.
 */
package com.melnovik.stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Account endpoints of the stand-in server: SMS codes, register, log in (password, SMS code,
 * WeChat binding), check an account, reset the password, the welcome page, the app version and
 * the init data that the welcome screen stores.
 * msgCodes: BS103 registered, BS104 account exists, BS105 password reset, BS106 logged in,
 * BS393 WeChat not bound; BE009 wrong password, BE008 phone already registered, BE010 phone not
 * registered, BE011 wrong SMS code, BE014 bad phone number.
 */
public class AccountApi implements Api {

    public void routes(final StubServer s) {
        s.route("/cim-sms-gwy/sms/sendVerifyCode", new Handler() {
            public Object handle(Request r) {
                String phone = r.str("cellPhone");
                if (phone == null || phone.length() != 11) {
                    return StubServer.error("BE014", "手机号格式不正确");
                }
                s.sendSms(phone);
                return StubServer.ok(null, "BS100");
            }
        });
        s.route("/cim-account-gwy/v220/user/userRegister", new Handler() {
            public Object handle(Request r) {
                String account = r.str("account");
                if (s.find("users", "account", account) != null) {
                    return StubServer.error("BE008", "该手机号已注册");
                }
                if (!s.checkSms(account, r.str("verifyCode"))) {
                    return StubServer.error("BE011", "验证码错误");
                }
                return StubServer.ok(view(newUser(s, account, r.str("passwd"))), "BS103");
            }
        });
        s.route("/cim-account-gwy/v220/user/userLogin", new Handler() {
            public Object handle(Request r) {
                String account = r.str("account");
                Map<String, Object> user = s.find("users", "account", account);
                String unionId = r.str("webchatUnionId");
                if (unionId != null && !unionId.isEmpty() && r.str("verifyCode") != null) {
                    // binding a WeChat account to a phone proven by an SMS code
                    if (!s.checkSms(account, r.str("verifyCode"))) {
                        return StubServer.error("BE011", "验证码错误");
                    }
                    if (user == null) {
                        user = newUser(s, account, null);
                    }
                    user.put("webchatUnionId", unionId);
                    return StubServer.ok(view(user), "BS106");
                }
                if (user == null) {
                    return StubServer.error("BE010", "该手机号未注册");
                }
                String passwd = r.str("passwd");
                if (passwd == null || !passwd.equalsIgnoreCase(String.valueOf(user.get("passwd")))) {
                    return StubServer.error("BE009", "密码错误");
                }
                return StubServer.ok(view(user), "BS106");
            }
        });
        s.route("/cim-account-gwy/v220/user/quickLogin", new Handler() {
            public Object handle(Request r) {
                String account = r.str("account");
                if (!s.checkSms(account, r.str("verifyCode"))) {
                    return StubServer.error("BE011", "验证码错误");
                }
                Map<String, Object> user = s.find("users", "account", account);
                if (user == null) {
                    user = newUser(s, account, null);
                }
                return StubServer.ok(view(user), "BS106");
            }
        });
        s.route("/cim-account-gwy/v220/user/checkWebChatIdBinded", new Handler() {
            public Object handle(Request r) {
                String unionId = r.str("webchatUnionId");
                Map<String, Object> user = unionId == null ? null : s.find("users", "webchatUnionId", unionId);
                return user == null ? StubServer.error("BS393", "微信号未绑定") : StubServer.ok(view(user), "BS106");
            }
        });
        s.route("/cim-user-gwy/user/checkExist", new Handler() {
            public Object handle(Request r) {
                return s.find("users", "account", r.str("account")) != null
                        ? StubServer.ok(null, "BS104") : StubServer.error("BE010", "该手机号未注册");
            }
        });
        s.route("/cim-user-gwy/v10302/user/userResetPwd", new Handler() {
            public Object handle(Request r) {
                String account = r.str("account");
                Map<String, Object> user = s.find("users", "account", account);
                if (user == null) {
                    return StubServer.error("BE010", "该手机号未注册");
                }
                if (!s.checkSms(account, r.str("verifyCode"))) {
                    return StubServer.error("BE011", "验证码错误");
                }
                user.put("passwd", r.str("passwd"));
                return StubServer.ok(view(user), "BS105");
            }
        });
        s.route("/cim-user-gwy/user/userWelcomePage", new Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> pages = s.table("welcomePages");
                String url = pages.isEmpty() ? "" : String.valueOf(pages.get(pages.size() - 1).get("welcomePageUrl"));
                return StubServer.ok(StubServer.row("welcomePageUrl", url.startsWith("/") ? s.base() + url : url), "BS100");
            }
        });
        s.route("/cim-common-gwy/pub/getAppVersion", new Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> versions = s.table("appVersions");
                if (versions.isEmpty()) {
                    return StubServer.ok(null, "BS100");
                }
                Map<String, Object> latest = new LinkedHashMap<String, Object>(versions.get(versions.size() - 1));
                int code = Integer.parseInt(String.valueOf(latest.get("appVersionCode")));
                latest.put("haveNewVersion", code > r.num("appVersionCode", 0) ? 1 : 0);
                return StubServer.ok(latest, "BS100");
            }
        });
        s.route("/cim-common-gwy/pub/initData", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = s.user(r);
                List<Map<String, Object>> settings = s.table("settings");
                Map<String, Object> data = StubServer.row(
                        "isPerfect", user == null ? 0 : user.get("isPerfect"),
                        "serviceNum", settings.isEmpty() ? "" : settings.get(0).get("serviceNum"),
                        "updateFlag", 1,
                        "lastUpdateTime", String.valueOf(System.currentTimeMillis()));
                for (String t : new String[]{"sicknessKinds", "sickReactionRelList", "checkIndicator",
                        "divisionVoList", "pharmacyServiceTags", "patientClinics", "evaluateTags",
                        "kfbLabels", "reactionLabels", "patientReplys", "phistoryLabels"}) {
                    data.put(t, s.table(t));
                }
                return StubServer.ok(data, "BS100");
            }
        });
    }

    /** A new patient with the phone as account; the IM account is drawn from it. */
    static Map<String, Object> newUser(StubServer s, String account, String passwd) {
        long id = s.nextId("users", "id");
        return s.insert("users", StubServer.row("id", id, "cid", "u" + id, "account", account,
                "passwd", passwd, "userName", "用户" + account.substring(Math.max(0, account.length() - 4)),
                "imUserName", "p" + account, "imPasswd", "im" + id, "isPerfect", 0, "accountType", 2));
    }

    /** The user as the app reads it: no password. */
    static Map<String, Object> view(Map<String, Object> user) {
        Map<String, Object> v = new LinkedHashMap<String, Object>(user);
        v.remove("passwd");
        return v;
    }
}
