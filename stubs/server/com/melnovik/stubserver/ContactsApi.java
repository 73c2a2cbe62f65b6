package com.melnovik.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Contacts endpoints of the stand-in server: the user's contact groups with their contacts, a
 * user's card, friend requests (apply, accept), deleting a contact, adding, renaming, reordering
 * and deleting groups, showing or hiding one's records to a doctor, and accepting a doctor's QR
 * invitation. A contact is a doctor (contactType 1, the doctors table) or a patient (2, users).
 * Tables: contactGroups (groupId, userCid, groupName, groupType, orderNum, deleteFlag), contacts
 * (userCid, groupId, contactCid, contactType, isFriend, pubState), friendRequests (applyCid,
 * fromCid, fromType, toCid, toType, groupId, state 0 open / 1 accepted), invitations.
 */
public class ContactsApi implements Api {

    public void routes(final StubServer s) {
        s.route("/cim-user-gwy/user/userContactsList", new Handler() {
            public Object handle(Request r) {
                String userCid = r.str("accountCid");
                int type = r.num("contactType", 0);
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> g : groups(s, userCid)) {
                    List<Object> members = new ArrayList<Object>();
                    for (Map<String, Object> c : s.findAll("contacts", "groupId", g.get("groupId"))) {
                        if (userCid.equals(c.get("userCid")) && (type == 0 || type == num(c.get("contactType")))) {
                            members.add(contact(s, c));
                        }
                    }
                    Map<String, Object> view = groupView(g);
                    view.put("total", members.size());
                    view.put("contacts", members);
                    out.add(view);
                }
                return StubServer.ok(out, "BS143");
            }
        });

        s.route("/cim-user-gwy/user/userInfo", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> person;
                int type;
                if (r.num("reqType", 1) == 2) {
                    person = byImName(s, r.str("imUserName"));
                    type = person != null && s.table("doctors").contains(person) ? 1 : 2;
                } else {
                    type = r.num("accountToType", 1);
                    person = s.find(type == 1 ? "doctors" : "users", "cid", r.str("accountToCid"));
                }
                if (person == null) {
                    return StubServer.error("BE142", "用户不存在");
                }
                return StubServer.ok(userInfo(s, person, type, r.str("accountCid")), "BS142");
            }
        });

        s.route("/cim-user-gwy/user/friend/apply", new Handler() {
            public Object handle(Request r) {
                String userCid = r.str("userCid");
                String other = r.str("otherUserCid");
                Map<String, Object> c = contactOf(s, userCid, other);
                if (c != null && num(c.get("isFriend")) == 1) {
                    return StubServer.error("BE144", "对方已是您的好友");
                }
                for (Map<String, Object> f : s.findAll("friendRequests", "fromCid", userCid)) {
                    if (other.equals(f.get("toCid")) && num(f.get("state")) == 0) {
                        return StubServer.ok(f.get("applyCid"), "BS144", "好友申请已发送");
                    }
                }
                String applyCid = "fa" + s.nextId("friendRequests", "id");
                s.insert("friendRequests", StubServer.row("applyCid", applyCid, "fromCid", userCid,
                        "fromType", r.num("userType", 2), "toCid", other, "toType", r.num("otherUserType", 1),
                        "groupId", r.str("groupCid"), "state", 0, "time", System.currentTimeMillis()));
                return StubServer.ok(applyCid, "BS144", "好友申请已发送");
            }
        });

        s.route("/cim-user-gwy/user/friend/reply", new Handler() {
            public Object handle(Request r) {
                String userCid = r.str("userCid");
                Map<String, Object> f = s.find("friendRequests", "applyCid", r.str("applyDataCid"));
                if (f == null || !userCid.equals(f.get("toCid")) || num(f.get("state")) != 0) {
                    return StubServer.error("BE146", "好友申请不存在或已处理");
                }
                f.put("state", 1);
                Map<String, Object> mine = befriend(s, userCid, r.str("groupCid"), String.valueOf(f.get("fromCid")), num(f.get("fromType")));
                if (s.find("users", "cid", f.get("fromCid")) != null) {
                    befriend(s, String.valueOf(f.get("fromCid")), String.valueOf(f.get("groupId")), userCid, num(f.get("toType")));
                }
                return StubServer.ok(contact(s, mine), "BS146");
            }
        });

        s.route("/cim-user-gwy/user/friend/delete", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> c = contactOf(s, r.str("userCid"), r.str("otherUserCid"));
                if (c == null) {
                    return StubServer.error("BE061", "该联系人不存在");
                }
                s.table("contacts").remove(c);
                Map<String, Object> back = contactOf(s, r.str("otherUserCid"), r.str("userCid"));
                if (back != null) {
                    s.table("contacts").remove(back);
                }
                return StubServer.ok(null, "BS147");
            }
        });

        s.route("/cim-user-gwy/user/group/add", new Handler() {
            public Object handle(Request r) {
                String userCid = r.str("userCid");
                String name = r.str("groupName") == null ? "" : r.str("groupName").trim();
                if (name.isEmpty()) {
                    return StubServer.error("BE148", "分组名称不能为空");
                }
                long order = 0;
                for (Map<String, Object> g : groups(s, userCid)) {
                    if (name.equals(g.get("groupName"))) {
                        return StubServer.error("BE148", "分组名称已存在");
                    }
                    order = Math.max(order, num(g.get("orderNum")));
                }
                s.insert("contactGroups", StubServer.row("groupId", "g" + s.nextId("contactGroups", "id"), "userCid", userCid,
                        "groupName", name, "groupType", 2, "orderNum", order + 1, "deleteFlag", 1));
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> g : groups(s, userCid)) {
                    out.add(groupView(g));
                }
                return StubServer.ok(out, "BS148");
            }
        });

        s.route("/cim-user-gwy/user/group/update", new Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> changes = new ArrayList<Map<String, Object>>();
                Object list = r.data().get("dataList");
                for (Object o : list instanceof List ? (List<?>) list : new ArrayList<Object>()) {
                    Map<?, ?> item = (Map<?, ?>) o;
                    Map<String, Object> g = group(s, r.str("userCid"), String.valueOf(item.get("groupCid")));
                    if (g == null) {
                        return StubServer.error("BE149", "分组不存在");
                    }
                    changes.add(g);
                }
                for (int i = 0; i < changes.size(); i++) {
                    Map<?, ?> item = (Map<?, ?>) ((List<?>) list).get(i);
                    if (item.get("groupName") != null && !String.valueOf(item.get("groupName")).trim().isEmpty()) {
                        changes.get(i).put("groupName", String.valueOf(item.get("groupName")).trim());
                    }
                    changes.get(i).put("orderNum", num(item.get("seqVal")));
                }
                return StubServer.ok(null, "BS149");
            }
        });

        s.route("/cim-user-gwy/user/group/del", new Handler() {
            public Object handle(Request r) {
                String userCid = r.str("userCid");
                Map<String, Object> g = group(s, userCid, r.str("groupCid"));
                if (g == null || num(g.get("deleteFlag")) == 0) {
                    return StubServer.error("BE150", "该分组不能删除");
                }
                s.table("contactGroups").remove(g);
                Object fallback = groups(s, userCid).get(0).get("groupId");
                for (Map<String, Object> c : s.findAll("contacts", "groupId", g.get("groupId"))) {
                    c.put("groupId", fallback);
                }
                return StubServer.ok(null, "BS150");
            }
        });

        s.route("/cim-user-gwy/user/friend/doctor/changePatPubprv", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> c = contactOf(s, r.str("patUserCid"), r.str("docUserCid"));
                if (c == null) {
                    return StubServer.error("BE152", "该医生不是您的联系人");
                }
                c.put("pubState", r.num("pubState", 1));
                return StubServer.ok(null, "BS152");
            }
        });

        s.route("/cim-liuye/v107/acitvities/acceptInvitedForPat", new Handler() {
            public Object handle(Request r) {
                String patient = r.str("beInviterCid");
                String doctor = r.str("helpingCid");
                if (s.find("doctors", "cid", doctor) == null || s.find("users", "cid", patient) == null) {
                    return StubServer.error("BE171", "邀请无效");
                }
                s.insert("invitations", StubServer.row("inviterCid", r.str("inviterCid"), "inviterAccount", r.str("inviterAccount"),
                        "helpingCid", doctor, "beInviterCid", patient, "time", System.currentTimeMillis()));
                befriend(s, patient, "", doctor, 1);
                return StubServer.ok(null, "BS171");
            }
        });
    }

    /** The user's groups by orderNum; a user without groups gets the default group first. */
    static List<Map<String, Object>> groups(StubServer s, String userCid) {
        List<Map<String, Object>> out = s.findAll("contactGroups", "userCid", userCid);
        if (out.isEmpty() && userCid != null && s.find("users", "cid", userCid) != null) {
            out.add(s.insert("contactGroups", StubServer.row("groupId", "g" + s.nextId("contactGroups", "id"),
                    "userCid", userCid, "groupName", "我的医生", "groupType", 2, "orderNum", 1, "deleteFlag", 0)));
        }
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(num(a.get("orderNum")), num(b.get("orderNum")));
            }
        });
        return out;
    }

    /** A group as the app's WorkContactsData (without its contacts). */
    static Map<String, Object> groupView(Map<String, Object> g) {
        return StubServer.row("groupId", g.get("groupId"), "groupName", g.get("groupName"), "groupType", g.get("groupType"),
                "orderNum", g.get("orderNum"), "deleteFlag", g.get("deleteFlag"));
    }

    static Map<String, Object> group(StubServer s, String userCid, String groupId) {
        for (Map<String, Object> g : groups(s, userCid)) {
            if (String.valueOf(g.get("groupId")).equals(groupId)) {
                return g;
            }
        }
        return null;
    }

    static Map<String, Object> contactOf(StubServer s, String userCid, String otherCid) {
        for (Map<String, Object> c : s.findAll("contacts", "userCid", userCid)) {
            if (String.valueOf(c.get("contactCid")).equals(otherCid)) {
                return c;
            }
        }
        return null;
    }

    /** Makes other a friend of user in the group (the first group when it is not the user's). */
    static Map<String, Object> befriend(StubServer s, String userCid, String groupId, String otherCid, long otherType) {
        Map<String, Object> g = group(s, userCid, groupId);
        if (g == null) {
            List<Map<String, Object>> all = groups(s, userCid);
            g = all.isEmpty() ? null : all.get(0);
        }
        Map<String, Object> c = contactOf(s, userCid, otherCid);
        if (c == null) {
            c = s.insert("contacts", StubServer.row("userCid", userCid, "contactCid", otherCid, "contactType", otherType, "pubState", 1));
        }
        c.put("groupId", g == null ? "" : g.get("groupId"));
        c.put("isFriend", 1);
        return c;
    }

    /** A doctor's or patient's row by IM user name (a doctor's is "doc" + cid unless the row has one). */
    static Map<String, Object> byImName(StubServer s, String imName) {
        for (Map<String, Object> d : s.table("doctors")) {
            if (imName(d, 1).equals(imName)) {
                return d;
            }
        }
        return s.find("users", "imUserName", imName);
    }

    static String imName(Map<String, Object> person, long type) {
        Object im = person.get("imUserName");
        return im != null ? String.valueOf(im) : (type == 1 ? "doc" : "pat") + person.get("cid");
    }

    /** A contact row as the app's WorkContacts. */
    static Map<String, Object> contact(StubServer s, Map<String, Object> c) {
        long type = num(c.get("contactType"));
        Map<String, Object> p = s.find(type == 1 ? "doctors" : "users", "cid", c.get("contactCid"));
        Map<String, Object> out = StubServer.row("cid", c.get("contactCid"), "groupId", c.get("groupId"), "accountType", type,
                "isFriend", num(c.get("isFriend")), "pubState", num(c.get("pubState")));
        if (p != null) {
            out.putAll(card(s, p, type));
            out.put("euserName", p.get("euserName"));
        }
        return out;
    }

    /** The fields of a doctor or patient that both WorkContacts and UserInfo show. */
    static Map<String, Object> card(StubServer s, Map<String, Object> p, long type) {
        Map<String, Object> h = s.find("hospitals", "hospitalCid", p.get("hospitalCid"));
        Map<String, Object> o = s.find("offices", "officeCid", p.get("officeCid"));
        return StubServer.row("imuserName", imName(p, type), "imUserName", imName(p, type), "userName", p.get("userName"),
                "photo", p.get("photo"), "sex", p.get("sex"), "level", p.get("level"),
                "hospital", h == null ? null : h.get("hospital"), "hospitalCid", p.get("hospitalCid"),
                "office", o == null ? null : o.get("office"), "officeCid", p.get("officeCid"),
                "sickKindCid", p.get("sickKindCid"), "sickKindName", p.get("sickKindName"), "stage", p.get("stage"));
    }

    /** A doctor's or patient's card as the app's UserInfo, seen by the viewer. */
    static Map<String, Object> userInfo(StubServer s, Map<String, Object> p, long type, String viewerCid) {
        Map<String, Object> out = card(s, p, type);
        Map<String, Object> c = contactOf(s, viewerCid, String.valueOf(p.get("cid")));
        out.putAll(StubServer.row("cid", p.get("cid"), "accountType", type, "age", p.get("age"),
                "registerState", type == 1 ? p.get("registerState") : 1, "desc", p.get("summary"),
                "specializesSike", p.get("specializesSike"), "specializesField", p.get("specializesField"),
                "patientNum", p.get("servicePatNum"), "isContact", c == null ? 0 : 1,
                "isFriend", c == null ? 0 : num(c.get("isFriend")), "groupId", c == null ? null : c.get("groupId"),
                "pubState", c == null ? 0 : num(c.get("pubState"))));
        return out;
    }

    static long num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return o == null ? 0 : (long) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
