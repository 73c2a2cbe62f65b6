package com.melnovik.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Home tab endpoints of the stand-in server: the page config of a sickness and column, the
 * diagnosis plans, the sickness kinds with the user's subscription, subscribing, laser messages marked read and the live video watch status. The news pages are the
 * seed's newsPages (StubServer).
 */
public class HomeApi implements Api {

    public void routes(final StubServer s) {
        s.route("/cim-liuye/v107/sick/columns/homepageConfig", new Handler() {
            public Object handle(Request r) {
                String sickCid = r.str("sicknessCid");
                String columnCid = r.str("firstColumnCid");
                List<Object> data = new ArrayList<Object>();
                for (Map<String, Object> col : s.findAll("homepageColumns", "sicknessCid", sickCid)) {
                    if (columnCid != null && !columnCid.equals(String.valueOf(col.get("firstColumnCid")))) {
                        continue;
                    }
                    Map<String, Object> item = new LinkedHashMap<String, Object>(col);
                    item.put("contents", s.findAll("homepageContents", "secondColCid", col.get("secondColCid")));
                    data.add(item);
                }
                return StubServer.ok(data, "BS310");
            }
        });
        s.route("/cim-liuye/v107/service/queryServices", new Handler() {
            public Object handle(Request r) {
                List<Object> all = new ArrayList<Object>();
                for (Map<String, Object> p : s.findAll("diagnosisPlans", "sicknessCid", r.str("sicknessCid"))) {
                    if (String.valueOf(p.get("firstColumnCid")).equals(r.str("firstColumnCid"))) {
                        all.add(p);
                    }
                }
                return StubServer.ok(page(all, r.num("currentPage", 1), r.num("pageSize", 10)), "BS331");
            }
        });
        s.route("/cim-common-gwy/sick/queryAllSick", new Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(Request r) {
                Map<String, Object> sub = s.find("sickSubscriptions", "accountCid", r.str("accountCid"));
                Object subCid = sub == null ? null : sub.get("sicknessCid");
                List<Object> kinds = new ArrayList<Object>();
                for (Map<String, Object> k : s.table("sicknessKinds")) {
                    Map<String, Object> kind = new LinkedHashMap<String, Object>(k);
                    List<Object> sicks = new ArrayList<Object>();
                    int kindSelected = 0;
                    for (Object o : (List<Object>) k.get("sickList")) {
                        Map<String, Object> sick = new LinkedHashMap<String, Object>((Map<String, Object>) o);
                        int selected = String.valueOf(sick.get("sicknessCid")).equals(String.valueOf(subCid)) ? 1 : 0;
                        sick.put("selected", selected);
                        kindSelected |= selected;
                        sicks.add(sick);
                    }
                    kind.put("sickList", sicks);
                    kind.put("selected", kindSelected);
                    kinds.add(kind);
                }
                return StubServer.ok(kinds, "BS120");
            }
        });
        s.route("/cim-user-gwy/user/subscribeSick", new Handler() {
            public Object handle(Request r) {
                String account = r.str("accountCid");
                String sickCid = r.str("sickKindCid");
                if (account == null || sickCid == null) {
                    return StubServer.error("BE121", "关注失败");
                }
                Map<String, Object> sub = s.find("sickSubscriptions", "accountCid", account);
                if (sub == null) {
                    s.insert("sickSubscriptions", StubServer.row("accountCid", account, "sicknessCid", sickCid));
                } else {
                    sub.put("sicknessCid", sickCid);
                }
                // the followed sickness becomes the user's sickness kind, which the home tab shows
                Map<String, Object> user = s.find("users", "cid", account);
                if (user != null) {
                    user.put("sickKindCid", sickCid);
                    user.put("sickKindName", sicknessName(s, sickCid));
                }
                return StubServer.ok(null, "BS121", "关注成功");
            }
        });
        s.route("/cim-common-gwy/common/msgSendLog/laserMsg/read", new Handler() {
            public Object handle(Request r) {
                if (r.str("cid") == null || r.str("userCid") == null) {
                    return StubServer.error("BE441", "消息不存在");
                }
                // a pushed message the server has no row of yet is recorded as read
                Map<String, Object> msg = s.find("laserMsgs", "cid", r.str("cid"));
                if (msg == null) {
                    msg = s.insert("laserMsgs", StubServer.row("cid", r.str("cid"), "userCid", r.str("userCid"),
                            "msgType", r.num("msgType", 0)));
                } else if (!String.valueOf(msg.get("userCid")).equals(r.str("userCid"))) {
                    return StubServer.error("BE441", "消息不存在");
                }
                msg.put("read", 1);
                return StubServer.ok(null, "BS441");
            }
        });
        s.route("/cim-liuye/v270/video/userAssign", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> video = s.find("videos", "videoId", r.str("videoId"));
                s.insert("videoWatches", StubServer.row("videoId", r.str("videoId"), "userCid", r.str("userCid"),
                        "userName", r.str("userName")));
                return StubServer.ok(StubServer.row("html", video == null ? null : video.get("html")), "BS440");
            }
        });
    }

    /** The name of a sickness in the sickness kinds table, or null. */
    @SuppressWarnings("unchecked")
    static Object sicknessName(StubServer s, String sickCid) {
        for (Map<String, Object> k : s.table("sicknessKinds")) {
            for (Object o : (List<Object>) k.get("sickList")) {
                if (sickCid.equals(String.valueOf(((Map<String, Object>) o).get("sicknessCid")))) {
                    return ((Map<String, Object>) o).get("sicknessName");
                }
            }
        }
        return null;
    }

    /** Rows of the 1-based page. */
    static List<Object> page(List<?> all, int currentPage, int pageSize) {
        List<Object> out = new ArrayList<Object>();
        for (int k = Math.max(0, (currentPage - 1) * pageSize); k < all.size() && out.size() < pageSize; k++) {
            out.add(all.get(k));
        }
        return out;
    }
}
