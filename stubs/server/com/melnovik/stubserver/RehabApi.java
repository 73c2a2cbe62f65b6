package com.melnovik.stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Rehab circle endpoints of the stand-in server: posts by label (paged), praise, a post's details
 * with its replies, writing posts and replies, deleting one's own post or reply, my posts, replies
 * received and sent, circle messages, who praised my posts, reports, and free consultations with
 * their replies. The user is the one whose account the request carries.
 * Tables: kfbLabels (labelCid, labelContent, labelType 3 post / 4 report reason), cards (cardCid,
 * dispatcherCid, labelCid, cardTitle, cardContent, cardImgAccessUrls, link*, createDatetime,
 * deleted), cardReplies (replyCid, cardCid, replyerCid, replyerType 1 doctor / 2 patient,
 * replyContent, createDatetime, oldDataType 1 on the post / 2 on a reply, oldDataCid, deleted),
 * encourages (cardCid, userCid), reports (userCid, reportDataType, reportDataCid,
 * reportLabelContent), consults (consultCid, userCid, consultType, consultDocCid, labelCid,
 * consultTitle, consultContent, consultImgAccessUrls, consultTime), consultReplies (replyCid,
 * consultCid, replyerCid, replyerType, replyContent, replyTime).
 */
public class RehabApi implements Api {

    public void routes(final StubServer s) {
        s.route("/cim-kfb-gwy/v270/card/cardList", new Handler() {
            public Object handle(Request r) {
                String labelCid = r.str("labelCid");
                List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : live(s, "cards")) {
                    if (labelCid == null || labelCid.isEmpty() || labelCid.equals(c.get("labelCid"))) {
                        all.add(0, c);
                    }
                }
                List<Object> page = new ArrayList<Object>();
                for (Map<String, Object> c : page(all, r)) {
                    page.add(card(s, c, cid(s, r)));
                }
                return StubServer.ok(StubServer.row("totalCount", all.size(), "cardListInfo", page), "BS229");
            }
        });
        s.route("/cim-kfb-gwy/encourage/encourageOperate", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> c = liveRow(s, "cards", "cardCid", r.str("cardCid"));
                if (c == null) {
                    return StubServer.error("BE128", "帖子已删除");
                }
                String me = cid(s, r);
                Map<String, Object> mine = encourage(s, c.get("cardCid"), me);
                if (r.num("encourageOperate", 1) == 2) {
                    s.table("encourages").remove(mine);
                } else if (mine == null) {
                    s.insert("encourages", StubServer.row("cardCid", c.get("cardCid"), "userCid", me,
                            "createDatetime", System.currentTimeMillis()));
                }
                Map<String, Object> view = card(s, c, me);
                return StubServer.ok(StubServer.row("encourageCount", view.get("encourageCount"),
                        "isEncourage", view.get("isEncourage")), "BS237");
            }
        });
        s.route("/cim-kfb-gwy/v270/card/cardDetail", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> c = liveRow(s, "cards", "cardCid", r.str("cardCid"));
                if (c == null) {
                    return StubServer.error("BE128", "帖子已删除");
                }
                Map<String, Object> view = card(s, c, cid(s, r));
                List<Object> replies = new ArrayList<Object>();
                for (Map<String, Object> reply : live(s, "cardReplies")) {
                    if (c.get("cardCid").equals(reply.get("cardCid"))) {
                        replies.add(reply(s, reply));
                    }
                }
                view.put("replyList", replies);
                return StubServer.ok(view, "BS230");
            }
        });
        s.route("/cim-kfb-gwy/v270/card/publishCard", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> me = s.find("users", "cid", cid(s, r));
                Object imgs = r.data().get("cardImgAccessUrls");
                if (empty(r.str("cardTitle")) && empty(r.str("cardContent")) && empty(r.str("linkUrl"))
                        && !(imgs instanceof List && !((List<?>) imgs).isEmpty())) {
                    return StubServer.error("BE127", "帖子内容不能为空");
                }
                String cardCid = "c" + s.nextId("cards", "id");
                s.insert("cards", StubServer.row("cardCid", cardCid, "dispatcherCid", me == null ? cid(s, r) : me.get("cid"),
                        "labelCid", r.str("labelCid"), "cardTitle", r.str("cardTitle"), "cardContent", r.str("cardContent"),
                        "cardImgAccessUrls", imgs == null ? new ArrayList<Object>() : imgs, "linkUrl", r.str("linkUrl"),
                        "linkTitle", r.str("linkTitle"), "linkIcon", r.str("linkIcon"),
                        "createDatetime", System.currentTimeMillis(), "deleted", 0));
                return StubServer.ok(StubServer.row("cardCid", cardCid), "BS228");
            }
        });
        s.route("/cim-kfb-gwy/v107/reply/appendReply", new Handler() {
            public Object handle(Request r) {
                if (empty(r.str("replyContent"))) {
                    return StubServer.error("BE150", "回复内容不能为空");
                }
                Map<String, Object> old;
                Map<String, Object> card;
                if (r.num("dataType", 1) == 2) {
                    old = liveRow(s, "cardReplies", "replyCid", r.str("dataCid"));
                    if (old == null) {
                        return StubServer.error("BE151", "回复已删除");
                    }
                    card = liveRow(s, "cards", "cardCid", old.get("cardCid"));
                } else {
                    card = old = liveRow(s, "cards", "cardCid", r.str("dataCid"));
                }
                if (card == null) {
                    return StubServer.error("BE132", "帖子已删除");
                }
                String replyCid = "r" + s.nextId("cardReplies", "id");
                boolean onReply = old != card;
                s.insert("cardReplies", StubServer.row("replyCid", replyCid, "cardCid", card.get("cardCid"),
                        "replyerCid", cid(s, r), "replyerType", 2, "replyContent", r.str("replyContent"),
                        "createDatetime", System.currentTimeMillis(), "oldDataType", onReply ? 2 : 1,
                        "oldDataCid", onReply ? old.get("replyCid") : card.get("cardCid"), "deleted", 0, "read", 0));
                return StubServer.ok(StubServer.row("replyCid", replyCid), "BS233");
            }
        });
        s.route("/cim-kfb-gwy/card/deleteCard", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> c = liveRow(s, "cards", "cardCid", r.str("cardCid"));
                if (c == null || !cid(s, r).equals(c.get("dispatcherCid"))) {
                    return StubServer.error("BE131", "只能删除自己的帖子");
                }
                c.put("deleted", 1);
                return StubServer.ok(null, "BS232");
            }
        });
        s.route("/cim-kfb-gwy/reply/deleteReply", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> reply = liveRow(s, "cardReplies", "replyCid", r.str("replyCid"));
                if (reply == null || !cid(s, r).equals(reply.get("replyerCid"))) {
                    return StubServer.error("BE133", "只能删除自己的回复");
                }
                reply.put("deleted", 1);
                return StubServer.ok(null, "BS234");
            }
        });
        s.route("/cim-kfb-gwy/v270/card/myCardList", new Handler() {
            public Object handle(Request r) {
                String me = cid(s, r);
                List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : live(s, "cards")) {
                    if (me.equals(c.get("dispatcherCid"))) {
                        mine.add(0, c);
                    }
                }
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> c : page(mine, r)) {
                    Map<String, Object> view = card(s, c, me);
                    view.put("cardYear", year(c.get("createDatetime")));
                    out.add(view);
                }
                return StubServer.ok(out, "BS229");
            }
        });
        s.route("/cim-kfb-gwy/v270/card/recReplyList", new Handler() {
            public Object handle(Request r) {
                return StubServer.ok(replyItems(s, received(s, cid(s, r))), "BS236");
            }
        });
        s.route("/cim-kfb-gwy/v270/card/sendReplyList", new Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> sent = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> reply : s.findAll("cardReplies", "replyerCid", cid(s, r))) {
                    sent.add(0, reply);
                }
                return StubServer.ok(replyItems(s, sent), "BS236");
            }
        });
        s.route("/cim-kfb-gwy/message/queryMessageList", new Handler() {
            public Object handle(Request r) {
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> reply : received(s, cid(s, r))) {
                    Map<String, Object> view = reply(s, reply);
                    Map<String, Object> old = oldData(s, reply);
                    view.put("replyDatetime", reply.get("createDatetime"));
                    view.put("oldCardCid", reply.get("cardCid"));
                    view.put("oldDataType", String.valueOf(reply.get("oldDataType")));
                    view.put("oldDataContent", old == null ? "" : old.get(old.containsKey("replyContent") ? "replyContent" : "cardTitle"));
                    reply.put("read", 1);
                    list.add(view);
                }
                return StubServer.ok(StubServer.row("list", list), "BS235");
            }
        });
        s.route("/cim-kfb-gwy/v270/user/userReplyNew", new Handler() {
            public Object handle(Request r) {
                int unread = 0;
                String head = "";
                for (Map<String, Object> reply : received(s, r.str("accountCid") == null ? cid(s, r) : r.str("accountCid"))) {
                    if (!"1".equals(String.valueOf(reply.get("read")))) {
                        unread++;
                        head = String.valueOf(reply(s, reply).get("replyerHeadImg"));
                    }
                }
                return StubServer.ok(StubServer.row("newReplyCount", unread, "lastReplyerHeadImg", head), "BS417");
            }
        });
        s.route("/cim-kfb-gwy/v270/card/encourageList", new Handler() {
            public Object handle(Request r) {
                String me = cid(s, r);
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> e : s.table("encourages")) {
                    Map<String, Object> c = liveRow(s, "cards", "cardCid", e.get("cardCid"));
                    if (c != null && me.equals(c.get("dispatcherCid"))) {
                        Map<String, Object> who = person(s, e.get("userCid"));
                        out.add(0, StubServer.row("encouragerCid", e.get("userCid"), "encouragerName", who.get("userName"),
                                "encouragerHeadUrl", who.get("photo"), "encouragerType", who.get("type")));
                    }
                }
                return StubServer.ok(out, "BS432");
            }
        });
        s.route("/cim-kfb-gwy/report/appendReport", new Handler() {
            public Object handle(Request r) {
                int type = r.num("reportDataType", 1);
                String target = r.str("reportDataCid");
                if (type == 2 ? liveRow(s, "cardReplies", "replyCid", target) == null
                        : liveRow(s, "cards", "cardCid", target) == null) {
                    return StubServer.error(type == 2 ? "BE138" : "BE137", "举报的内容已删除");
                }
                String me = cid(s, r);
                for (Map<String, Object> rep : s.findAll("reports", "reportDataCid", target)) {
                    if (me.equals(rep.get("userCid"))) {
                        return StubServer.error("BE140", "已举报过");
                    }
                }
                s.insert("reports", StubServer.row("userCid", me, "reportDataType", type, "reportDataCid", target,
                        "reportLabelContent", r.str("reportLabelContent"), "createDatetime", System.currentTimeMillis()));
                return StubServer.ok(null, "BS239");
            }
        });
        s.route("/cim-kfb-gwy/freeConsult/save", new Handler() {
            public Object handle(Request r) {
                if (empty(r.str("consultContent"))) {
                    return StubServer.error("BE220", "咨询内容不能为空");
                }
                String doc = r.str("consultDocCid");
                if (r.num("consultType", 1) == 2 && s.find("doctors", "cid", doc) == null) {
                    return StubServer.error("BE221", "医生不存在");
                }
                Object imgs = r.data().get("consultImgAccessUrls");
                String consultCid = "fc" + s.nextId("consults", "id");
                s.insert("consults", StubServer.row("consultCid", consultCid, "userCid", cid(s, r),
                        "consultType", r.num("consultType", 1), "consultDocCid", doc, "labelCid", r.str("labelCid"),
                        "consultTitle", r.str("consultTitle"), "consultContent", r.str("consultContent"),
                        "consultImgAccessUrls", imgs == null ? new ArrayList<Object>() : imgs,
                        "consultTime", System.currentTimeMillis()));
                return StubServer.ok(StubServer.row("consultCid", consultCid), "BS228");
            }
        });
        s.route("/cim-kfb-gwy/freeConsult/detail", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> c = s.find("consults", "consultCid", r.str("consultCid"));
                if (c == null) {
                    return StubServer.error("BE222", "咨询不存在");
                }
                Map<String, Object> view = new java.util.LinkedHashMap<String, Object>(c);
                List<Object> replies = new ArrayList<Object>();
                for (Map<String, Object> reply : s.findAll("consultReplies", "consultCid", c.get("consultCid"))) {
                    Map<String, Object> who = person(s, reply.get("replyerCid"));
                    replies.add(StubServer.row("replyCid", reply.get("replyCid"), "replyContent", reply.get("replyContent"),
                            "replyTime", reply.get("replyTime"), "replyerCid", reply.get("replyerCid"),
                            "replyerName", who.get("userName"), "replyerHeadUrl", who.get("photo"), "replyerType", who.get("type")));
                }
                view.put("replyList", replies);
                // a consultation stays open for follow-up questions for 48 hours
                long left = ((Number) c.get("consultTime")).longValue() + 48L * 3600 * 1000 - System.currentTimeMillis();
                view.put("consultStatus", left > 0 ? 1 : 0);
                view.put("consultOvertime", Math.max(0, left));
                Map<String, Object> patient = person(s, c.get("userCid"));
                view.put("patientHeadImg", patient.get("photo"));
                Map<String, Object> doc = s.find("doctors", "cid", c.get("consultDocCid"));
                if (doc != null) {
                    Map<String, Object> hospital = s.find("hospitals", "hospitalCid", doc.get("hospitalCid"));
                    Map<String, Object> office = s.find("offices", "officeCid", doc.get("officeCid"));
                    view.put("serviceProvider", StubServer.row("cid", doc.get("cid"), "name", doc.get("userName"),
                            "photo", doc.get("photo"), "sex", doc.get("sex"), "jobTitle", doc.get("level"),
                            "officeName", office == null ? "" : office.get("office"),
                            "hospitalName", hospital == null ? "" : hospital.get("hospital")));
                } else {
                    view.put("serviceProvider", StubServer.row("name", "康复圈", "sex", 0));
                }
                return StubServer.ok(view, "BS230");
            }
        });
        s.route("/cim-kfb-gwy/freeConsult/reply", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> c = s.find("consults", "consultCid", r.str("consultCid"));
                if (c == null || empty(r.str("replyContent"))) {
                    return StubServer.error("BE223", "回复失败");
                }
                String replyCid = "fr" + s.nextId("consultReplies", "id");
                s.insert("consultReplies", StubServer.row("replyCid", replyCid, "consultCid", c.get("consultCid"),
                        "replyerCid", cid(s, r), "replyContent", r.str("replyContent"), "replyTime", System.currentTimeMillis()));
                return StubServer.ok(StubServer.row("replyCid", replyCid), "BS233");
            }
        });
    }

    /** The requester's cid: the user of the bean's account, else the loginUserCid it sends. */
    static String cid(StubServer s, Request r) {
        Map<String, Object> user = s.user(r);
        String cid = user != null ? String.valueOf(user.get("cid")) : r.str("loginUserCid");
        return cid == null ? "" : cid;
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** The rows of a table that are not deleted, oldest first. */
    static List<Map<String, Object>> live(StubServer s, String table) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : s.table(table)) {
            if (!"1".equals(String.valueOf(row.get("deleted")))) {
                out.add(row);
            }
        }
        return out;
    }

    static Map<String, Object> liveRow(StubServer s, String table, String field, Object value) {
        Map<String, Object> row = s.find(table, field, value);
        return row == null || "1".equals(String.valueOf(row.get("deleted"))) ? null : row;
    }

    /** Page pageNum (from 1) of pageSize rows. */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, Request r) {
        int size = r.num("pageSize", 10);
        int from = Math.max(0, (r.num("pageNum", 1) - 1) * size);
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    /** A patient (type 2, users) or doctor (type 1, doctors) by cid: userName, photo, type. */
    static Map<String, Object> person(StubServer s, Object cid) {
        Map<String, Object> u = s.find("users", "cid", cid);
        if (u != null) {
            return StubServer.row("userName", u.get("userName"), "photo", u.get("photo"), "type", 2);
        }
        Map<String, Object> d = s.find("doctors", "cid", cid);
        return d != null ? StubServer.row("userName", d.get("userName"), "photo", d.get("photo"), "type", 1)
                : StubServer.row("userName", "", "photo", "", "type", 2);
    }

    static Map<String, Object> encourage(StubServer s, Object cardCid, String userCid) {
        for (Map<String, Object> e : s.findAll("encourages", "cardCid", cardCid)) {
            if (userCid.equals(e.get("userCid"))) {
                return e;
            }
        }
        return null;
    }

    /** A post as the lists and details read it, with its praise and reply counts. */
    static Map<String, Object> card(StubServer s, Map<String, Object> c, String me) {
        Map<String, Object> view = new java.util.LinkedHashMap<String, Object>(c);
        Map<String, Object> who = person(s, c.get("dispatcherCid"));
        Map<String, Object> label = s.find("kfbLabels", "labelCid", c.get("labelCid"));
        view.put("dispatcherNickname", who.get("userName"));
        view.put("dispatcherHeadImg", who.get("photo"));
        view.put("cardLabelName", label == null ? "" : label.get("labelContent"));
        view.put("encourageCount", s.findAll("encourages", "cardCid", c.get("cardCid")).size());
        view.put("isEncourage", encourage(s, c.get("cardCid"), me) == null ? 0 : 1);
        int replies = 0;
        for (Map<String, Object> reply : live(s, "cardReplies")) {
            if (c.get("cardCid").equals(reply.get("cardCid"))) {
                replies++;
            }
        }
        view.put("replyCount", replies);
        return view;
    }

    /** What a reply answers: the post (oldDataType 1) or another reply (2). */
    static Map<String, Object> oldData(StubServer s, Map<String, Object> reply) {
        return "2".equals(String.valueOf(reply.get("oldDataType")))
                ? s.find("cardReplies", "replyCid", reply.get("oldDataCid"))
                : s.find("cards", "cardCid", reply.get("cardCid"));
    }

    /** A reply with its writer and the writer of what it answers. */
    static Map<String, Object> reply(StubServer s, Map<String, Object> reply) {
        Map<String, Object> view = new java.util.LinkedHashMap<String, Object>(reply);
        Map<String, Object> who = person(s, reply.get("replyerCid"));
        view.put("replyerNickname", who.get("userName"));
        view.put("replyerHeadImg", who.get("photo"));
        view.put("replyerType", who.get("type"));
        Map<String, Object> old = oldData(s, reply);
        Object oldCreater = old == null ? null : old.get(old.containsKey("replyerCid") ? "replyerCid" : "dispatcherCid");
        Map<String, Object> creater = person(s, oldCreater);
        view.put("oldDataCreaterCid", oldCreater);
        view.put("oldDataCreaterNickname", creater.get("userName"));
        view.put("oldDataCreaterType", creater.get("type"));
        return view;
    }

    /** Replies by others on my posts or on my replies, newest first. */
    static List<Map<String, Object>> received(StubServer s, String me) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> reply : live(s, "cardReplies")) {
            Map<String, Object> old = oldData(s, reply);
            Object owner = old == null ? null : old.get(old.containsKey("replyerCid") ? "replyerCid" : "dispatcherCid");
            if (me.equals(owner) && !me.equals(reply.get("replyerCid"))) {
                out.add(0, reply);
            }
        }
        return out;
    }

    /** Replies as the reply lists read them, each with its post. */
    static List<Object> replyItems(StubServer s, List<Map<String, Object>> replies) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> reply : replies) {
            Map<String, Object> view = reply(s, reply);
            Map<String, Object> c = s.find("cards", "cardCid", reply.get("cardCid"));
            view.put("replyDatetime", reply.get("createDatetime"));
            view.put("replyHeadUrl", view.get("replyerHeadImg"));
            view.put("replyType", 1);
            view.put("dataStatus", "1".equals(String.valueOf(reply.get("deleted"))) ? 1 : 0);
            if (c != null) {
                List<?> imgs = c.get("cardImgAccessUrls") instanceof List ? (List<?>) c.get("cardImgAccessUrls") : null;
                view.put("cardTitle", c.get("cardTitle"));
                view.put("cardContent", c.get("cardContent"));
                view.put("cardImgAccessUrl", imgs == null || imgs.isEmpty() ? "" : imgs.get(0));
                view.put("linkIcon", c.get("linkIcon"));
                view.put("cardYear", year(c.get("createDatetime")));
            }
            out.add(view);
        }
        return out;
    }

    static String year(Object millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis instanceof Number ? ((Number) millis).longValue() : Long.parseLong(String.valueOf(millis)));
        return String.valueOf(cal.get(Calendar.YEAR));
    }
}
