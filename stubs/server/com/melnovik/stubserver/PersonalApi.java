package com.melnovik.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Personal center endpoints of the stand-in server: the user's own info and its changes, the
 * phone change by SMS code, the WeChat binding, points and their records, feedback, the mall's
 * goods, and the lists the profile screens pick from (provinces and cities, sickness kinds, cure
 * stages, periods). Points are kept on the user row as "integral" (the office's reservation by
 * points reads and lowers it); the app reads them as "integrate".
 * Tables: users, integralRecords, feedbacks, wmallGoods, areas, sicknessKinds, cureStages, periods.
 * msgCodes: BS161 info changed, BS163 info, BS167 sickness kinds, BS168 stages, BS169 periods,
 * BS173 points, BS174 feedback kept, BS176 phone changed, BS2110 goods, BS394/BS395 WeChat bound /
 * unbound; BE216 phone already registered, BE009 bad phone, BE010 no such user, BE011 wrong SMS
 * code, BE160 empty value, BE301/BE302 bind / unbind failed, BE304 WeChat bound to another phone,
 * BS104 no data.
 */
public class PersonalApi implements Api {

    /** The fields the info screens may change. */
    static final String[] EDITABLE = {"userName", "shortName", "sex", "birthday", "photo", "desc", "diagnoseDate",
            "sickKindCid", "sickKindName", "stageCid", "stage", "period", "hospitalCid", "hospital", "officeCid", "office"};

    public void routes(final StubServer s) {
        s.route("/cim-user-gwy/v107/user/userSelfInfo", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = user(s, r);
                return user == null ? StubServer.error("BE010", "用户不存在") : StubServer.ok(info(user), "BS163");
            }
        });
        s.route("/cim-user-gwy/v107/user/userInfoModify", new Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(Request r) {
                Map<String, Object> user = user(s, r);
                if (user == null) {
                    return StubServer.error("BE010", "用户不存在");
                }
                Object props = r.data().get("propertyMap");
                if (!(props instanceof Map) || ((Map<String, Object>) props).isEmpty()) {
                    return StubServer.error("BE160", "没有要修改的内容");
                }
                Map<String, Object> changes = new LinkedHashMap<String, Object>();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) props).entrySet()) {
                    String value = e.getValue() == null ? "" : String.valueOf(e.getValue()).trim();
                    if (!editable(e.getKey())) {
                        continue;
                    }
                    if ("userName".equals(e.getKey()) && value.isEmpty()) {
                        return StubServer.error("BE160", "姓名不能为空");
                    }
                    changes.put(e.getKey(), "sex".equals(e.getKey()) ? (Object) (int) Double.parseDouble(value) : value);
                }
                user.putAll(changes);
                return StubServer.ok(info(user), "BS161");
            }
        });
        s.route("/cim-user-gwy/user/changePhone", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = user(s, r);
                String phone = r.str("phone");
                if (user == null) {
                    return StubServer.error("BE010", "用户不存在");
                }
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return StubServer.error("BE009", "手机号格式不正确");
                }
                if (s.find("users", "account", phone) != null) {
                    return StubServer.error("BE216", "该手机号已被注册不能修改");
                }
                if (!s.checkSms(phone, r.str("secityCode"))) {
                    return StubServer.error("BE011", "验证码错误");
                }
                user.put("account", phone);
                return StubServer.ok(null, "BS176");
            }
        });
        s.route("/cim-account-gwy/v220/user/bindWebChatID", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = user(s, r);
                String openId = r.str("webchatOpenId");
                boolean bind = r.num("operateType", 1) == 1;
                if (user == null || openId == null || openId.isEmpty()) {
                    return StubServer.error(bind ? "BE301" : "BE302", bind ? "绑定失败" : "解绑失败");
                }
                if (!bind) {
                    if (!openId.equals(user.get("webchatUnionId"))) {
                        return StubServer.error("BE302", "解绑失败");
                    }
                    user.remove("webchatUnionId");
                    return StubServer.ok(null, "BS395");
                }
                Map<String, Object> other = s.find("users", "webchatUnionId", openId);
                if (other != null && other != user) {
                    return StubServer.error("BE304", "该微信已绑定其他手机号");
                }
                user.put("webchatUnionId", openId);
                return StubServer.ok(null, "BS394");
            }
        });
        s.route("/cim-user-gwy/user/userIntegrateRecord", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = user(s, r);
                if (user == null) {
                    return StubServer.error("BE010", "用户不存在");
                }
                List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>(s.findAll("integralRecords", "accountCid", user.get("cid")));
                java.util.Collections.reverse(mine);
                return StubServer.ok(StubServer.row("inteTotal", points(user),
                        "inteRecordList", page(mine, r.num("currentPage", 1), r.num("pageSize", 0))), "BS173");
            }
        });
        s.route("/cim-common-gwy/user/userAdviceRecord", new Handler() {
            public Object handle(Request r) {
                String content = r.str("content");
                if (content == null || content.trim().isEmpty()) {
                    return StubServer.error("BE160", "反馈内容不能为空");
                }
                s.insert("feedbacks", StubServer.row("accountCid", r.str("accountCid"), "phone", r.str("phone"),
                        "content", content, "appVersion", r.str("appVersion"), "time", System.currentTimeMillis()));
                return StubServer.ok(null, "BS174");
            }
        });
        s.route("/cim-wmall-gwy/goods/list", new Handler() {
            public Object handle(Request r) {
                return StubServer.ok(new ArrayList<Object>(s.table("wmallGoods")), "BS2110");
            }
        });
        s.route("/cim-common-gwy/area/getAreaList", new Handler() {
            public Object handle(Request r) {
                List<Object> out = new ArrayList<Object>(s.findAll("areas", "parentCode", r.str("codeCid")));
                return out.isEmpty() ? StubServer.error("BS104", "暂无数据") : StubServer.ok(out, "BS100");
            }
        });
        s.route("/cim-common-gwy/pub/getSickKinds", new Handler() {
            public Object handle(Request r) {
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> kind : s.table("sicknessKinds")) {
                    out.add(StubServer.row("sickKindCid", kind.get("sickNameCid"), "sickKindName", kind.get("sickName"),
                            "sickNameCid", kind.get("sickNameCid"), "sickName", kind.get("sickName"), "sickList", kind.get("sickList")));
                }
                return StubServer.ok(out, "BS167");
            }
        });
        s.route("/cim-common-gwy/v107/pub/getStages", new Handler() {
            public Object handle(Request r) {
                return StubServer.ok(forKind(s, "cureStages", r.str("sickKindCid")), "BS168");
            }
        });
        s.route("/cim-common-gwy/pub/getPeriods", new Handler() {
            public Object handle(Request r) {
                return StubServer.ok(forKind(s, "periods", r.str("sickKindCid")), "BS169");
            }
        });
    }

    /** The request's user: by jsonData's accountCid, else by the bean's (or jsonData's) account. */
    static Map<String, Object> user(StubServer s, Request r) {
        String cid = r.str("accountCid");
        Map<String, Object> user = cid == null ? null : s.find("users", "cid", cid);
        String account = r.str("account");
        return user != null || account == null ? user : s.find("users", "account", account);
    }

    static boolean editable(String key) {
        for (String k : EDITABLE) {
            if (k.equals(key)) {
                return true;
            }
        }
        return false;
    }

    static int points(Map<String, Object> user) {
        Object p = user.get("integral");
        return p == null ? 0 : (int) Double.parseDouble(String.valueOf(p));
    }

    /** The user as the info screens read it: no password, points as "integrate", WeChat id as "webchatOpenId". */
    static Map<String, Object> info(Map<String, Object> user) {
        Map<String, Object> v = AccountApi.view(user);
        v.put("integrate", points(user));
        v.put("webchatOpenId", user.get("webchatUnionId"));
        return v;
    }

    /** One page (from 1) of the rows; a page size of 0 or less means 10. */
    static List<Object> page(List<Map<String, Object>> rows, int page, int size) {
        size = size <= 0 ? 10 : size;
        int from = Math.min(rows.size(), (Math.max(1, page) - 1) * size);
        return new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The rows of the sickness kind, else the rows that serve every kind (no sickKindCid). */
    static List<Object> forKind(StubServer s, String table, String sickKindCid) {
        List<Object> out = new ArrayList<Object>(s.findAll(table, "sickKindCid", sickKindCid));
        if (out.isEmpty()) {
            for (Map<String, Object> row : s.table(table)) {
                if (row.get("sickKindCid") == null) {
                    out.add(row);
                }
            }
        }
        return out;
    }
}
