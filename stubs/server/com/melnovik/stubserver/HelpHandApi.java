package com.melnovik.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Help hand and seek help endpoints of the stand-in server: collecting news and handbook
 * articles, expert appointments, and the user's requests for help with their helper and reward.
 */
public class HelpHandApi implements Api {

    public void routes(final StubServer s) {
        s.route("/cim-user-gwy/user/infoCollect", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> old = collect(s, "newsCollects", "accountCid", r.str("accountCid"), "articleCid", r.str("articleCid"));
                if (r.num("operateType", 1) == 2) {
                    if (old == null) {
                        return StubServer.error("BE164", "取消收藏失败");
                    }
                    s.table("newsCollects").remove(old);
                    return StubServer.ok(null, "BS155", "取消收藏成功");
                }
                if (old != null || empty(r.str("articleCid")) || empty(r.str("accountCid"))) {
                    return StubServer.error("BE163", "收藏失败");
                }
                Map<String, Object> row = StubServer.row("collectTime", System.currentTimeMillis());
                for (String k : new String[]{"accountCid", "articleCid", "articleTitle", "articleForeword", "articleAuthor",
                        "articleLogo", "articleUrl", "columnName"}) {
                    row.put(k, r.str(k));
                }
                row.put("accountType", r.num("accountType", 2));
                s.insert("newsCollects", row);
                return StubServer.ok(null, "BS156", "收藏成功");
            }
        });
        s.route("/cim-user-gwy/user/queryCmsArcticleIsCollect", new Handler() {
            public Object handle(Request r) {
                // handbook articles are asked with arcticleCid, news with articleCid
                boolean handbook = r.str("arcticleCid") != null;
                Map<String, Object> row = handbook
                        ? collect(s, "helperCollects", "patientCid", r.str("accountCid"), "helperCid", r.str("arcticleCid"))
                        : collect(s, "newsCollects", "accountCid", r.str("accountCid"), "articleCid", r.str("articleCid"));
                return StubServer.ok(StubServer.row("isCollect", row == null ? 0 : 1), "BS157");
            }
        });
        s.route("/cim-user-gwy/user/queryInfoCollectList", new Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(s.findAll("newsCollects", "accountCid", r.str("accountCid")));
                java.util.Collections.reverse(all);
                return StubServer.ok(HomeApi.page(all, r.num("currentPage", 1), r.num("pageSize", 10)), "BS158");
            }
        });
        s.route("/cim-user-gwy/user/recoverHelperCollect", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> old = collect(s, "helperCollects", "patientCid", r.str("patientCid"), "helperCid", r.str("helperCid"));
                if (r.num("operateType", 1) == 2) {
                    if (old == null) {
                        return StubServer.error("BE164", "取消收藏失败");
                    }
                    s.table("helperCollects").remove(old);
                    return StubServer.ok(null, "BS155", "取消收藏成功");
                }
                if (old != null || empty(r.str("helperCid")) || empty(r.str("patientCid"))) {
                    return StubServer.error("BE163", "收藏失败");
                }
                s.insert("helperCollects", StubServer.row("patientCid", r.str("patientCid"), "helperCid", r.str("helperCid"),
                        "helperTitle", r.str("helperTitle"), "helperUrl", r.str("helperUrl"),
                        "helperType", r.num("helperType", 0), "collectTime", System.currentTimeMillis()));
                return StubServer.ok(null, "BS156", "收藏成功");
            }
        });
        s.route("/cim-user-gwy/user/queryRecoverHelperCollect", new Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : s.findAll("helperCollects", "patientCid", r.str("patientCid"))) {
                    if (String.valueOf(c.get("helperType")).equals(String.valueOf(r.num("helperType", 0)))) {
                        all.add(0, c);
                    }
                }
                return StubServer.ok(HomeApi.page(all, r.num("currentPage", 1), r.num("pageSize", 10)), "BS159");
            }
        });
        s.route("/cim-user-gwy/user/expertSubscribeApply", new Handler() {
            public Object handle(Request r) {
                String phone = r.str("patientPhone");
                if (empty(r.str("patientCid")) || empty(r.str("patientName")) || phone == null || !phone.matches("\\d{11}")) {
                    return StubServer.error("BE178", "预约信息不完整");
                }
                s.insert("expertSubscribes", StubServer.row("patientCid", r.str("patientCid"), "patientName", r.str("patientName"),
                        "patientPhone", phone, "subscribeAddr", r.str("subscribeAddr"), "subscribeDesc", r.str("subscribeDesc"),
                        "state", 0, "createTime", now()));
                return StubServer.ok(null, "BS178", "预约成功");
            }
        });
        s.route("/cim-user-gwy/case/history/completeState", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> history = s.find("caseHistories", "patientCid", r.str("patientCid"));
                return StubServer.ok(StubServer.row("isComplete", history == null ? 0 : 1), "BS250");
            }
        });
        s.route("/app-service/v107/quickBookService/apply", new Handler() {
            public Object handle(Request r) {
                if (empty(r.str("patientCid")) || empty(r.str("requirementDesc")) || empty(r.str("linkmanName"))
                        || empty(r.str("linkmanPhone"))) {
                    return StubServer.error("BE301", "求助信息不完整");
                }
                String sp = (empty(r.str("hospitalName")) ? "" : r.str("hospitalName") + " ")
                        + (empty(r.str("doctorName")) ? "" : r.str("doctorName"));
                Map<String, Object> row = s.insert("seekHelps", StubServer.row("helpApplyCid", "H" + s.nextId("seekHelps", "id"),
                        "patientCid", r.str("patientCid"), "areaName", r.str("areaName"),
                        "linkedman", r.str("linkmanName") + " " + r.str("linkmanPhone"),
                        "myRequirement", r.str("requirementDesc"), "mySpInfo", sp.trim(), "price", r.num("price", 0),
                        "createTime", now(), "replyTime", null, "serviceState", "0", "assistantName", null));
                return StubServer.ok(StubServer.row("helpApplyCid", row.get("helpApplyCid")), "BS301");
            }
        });
        s.route("/app-service/v107/myBookedService/list", new Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(s.findAll("seekHelps", "patientCid", r.str("patientCid")));
                java.util.Collections.reverse(all);
                return StubServer.ok(all, "BS302");
            }
        });
        s.route("/app-service/v107/quickBookService/changePrice", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> help = s.find("seekHelps", "helpApplyCid", r.str("helpApplyCid"));
                if (help == null || !"0".equals(help.get("serviceState"))) {
                    return StubServer.fail(116, "求助不能调整酬劳");
                }
                help.put("price", r.num("price", 0));
                return StubServer.ok(null, "BS303");
            }
        });
        s.route("/app-service/v107/quickBookService/change", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> help = s.find("seekHelps", "helpApplyCid", r.str("helpApplyCid"));
                int operate = r.num("operate", 0);
                if (help == null || (operate != 1 && operate != 2)) {
                    return StubServer.fail(116, "求助不存在");
                }
                if (operate == 1) {
                    help.put("assistantName", "");
                    help.put("assistantCid", null);
                    help.put("replyTime", null);
                    help.put("serviceState", "0");
                } else {
                    help.put("serviceState", "3");
                }
                return StubServer.ok(null, "BS304");
            }
        });
    }

    private static Map<String, Object> collect(StubServer s, String table, String userField, String user, String idField, String id) {
        for (Map<String, Object> c : s.findAll(table, idField, id)) {
            if (String.valueOf(c.get(userField)).equals(String.valueOf(user))) {
                return c;
            }
        }
        return null;
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
