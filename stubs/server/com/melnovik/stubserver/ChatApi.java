/*
 * Each chatGroups row holds a members map from IM name to display name, and the routes change that
 * map in place. Creating a group puts the owner first and then the request's members. It also
 * registers the group through imService when the IM classes are present. Adding needs the inviter
 * to be a member, and the current count plus the added count must stay within maxusers. Removing
 * needs the owner, unless a single member removes themselves, and the whole row is dropped when
 * that member is the owner. The member list files a name as a doctor only when its ContactsApi
 * match is in the doctors table.
 */
package com.melnovik.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Group chat endpoints of the stand-in server: create a group with its members (also on the IM
 * service, which the IM stand-in plays in the app's process), add members,
 * remove members (also the user quitting), and a group's members split into doctors and
 * patients. Members are IM user names (a doctor's is ContactsApi.imName). Table: chatGroups
 * (groupUuid, groupName, groupDesc, owner, ownerName, maxusers, members: IM name to name).
 */
public class ChatApi implements Api {

    public void routes(final StubServer s) {
        s.route("/cim-im-gwy/im/createGroup", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> members = members(r);
                String owner = r.str("owner");
                if (owner == null || owner.isEmpty()) {
                    return StubServer.error("BE401", "群主不能为空");
                }
                Map<String, Object> all = new LinkedHashMap<String, Object>();
                all.put(owner, r.str("ownerName"));
                all.putAll(members);
                String uuid = "grp" + s.nextId("chatGroups", "id");
                s.insert("chatGroups", StubServer.row("groupUuid", uuid, "groupName", r.str("groupName"),
                        "groupDesc", r.str("groupDesc"), "owner", owner, "ownerName", r.str("ownerName"),
                        "maxusers", r.num("maxusers", 200), "members", all));
                imService(uuid, r.str("groupName"), r.str("groupDesc"));
                return StubServer.ok(StubServer.row("groupUuid", uuid, "groupName", r.str("groupName")), "BS401");
            }
        });

        s.route("/cim-im-gwy/im/addGroupMember", new Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(Request r) {
                Map<String, Object> g = s.find("chatGroups", "groupUuid", r.str("groupUuid"));
                if (g == null) {
                    return StubServer.fail(116, "群组不存在");
                }
                Map<String, Object> all = (Map<String, Object>) g.get("members");
                if (!all.containsKey(r.str("inviterImName"))) {
                    return StubServer.fail(116, "您不在该群中");
                }
                Map<String, Object> add = members(r);
                if (all.size() + add.size() > ContactsApi.num(g.get("maxusers"))) {
                    return StubServer.fail(116, "群成员已满");
                }
                all.putAll(add);
                return StubServer.ok(String.valueOf(all.size()), "BS402");
            }
        });

        s.route("/cim-im-gwy/im/deleteGroupMember", new Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(Request r) {
                Map<String, Object> g = s.find("chatGroups", "groupUuid", r.str("groupUuid"));
                if (g == null) {
                    return StubServer.fail(116, "群组不存在");
                }
                Map<String, Object> all = (Map<String, Object>) g.get("members");
                String operator = r.str("delOperatorImName");
                Map<String, Object> gone = members(r);
                boolean quits = gone.size() == 1 && gone.containsKey(operator);
                if (!quits && !String.valueOf(g.get("owner")).equals(operator)) {
                    return StubServer.fail(116, "只有群主可以移除成员");
                }
                for (String im : gone.keySet()) {
                    all.remove(im);
                }
                if (quits && String.valueOf(g.get("owner")).equals(operator)) {
                    s.table("chatGroups").remove(g);
                }
                return StubServer.ok(null, "BS403");
            }
        });

        s.route("/cim-user-gwy/user/userInfoList", new Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(Request r) {
                Map<String, Object> g = s.find("chatGroups", "groupUuid", r.str("imGroupUuid"));
                if (g == null) {
                    return StubServer.error("BE404", "群组不存在");
                }
                List<Object> docs = new ArrayList<Object>();
                List<Object> pats = new ArrayList<Object>();
                Map<String, Object> all = (Map<String, Object>) g.get("members");
                for (Map.Entry<String, Object> m : all.entrySet()) {
                    Map<String, Object> p = ContactsApi.byImName(s, m.getKey());
                    boolean doctor = p != null && s.table("doctors").contains(p);
                    Map<String, Object> row = p == null ? StubServer.row("imuserName", m.getKey(), "userName", m.getValue())
                            : ContactsApi.card(s, p, doctor ? 1 : 2);
                    row.put("cid", p == null ? null : p.get("cid"));
                    row.put("accountType", doctor ? 1 : 2);
                    (doctor ? docs : pats).add(row);
                }
                return StubServer.ok(StubServer.row("groupHead", g.get("owner"), "groupUuid", g.get("groupUuid"),
                        "doclist", docs, "patlist", pats, "groupMemberSize", all.size()), "BS404");
            }
        });
    }

    /**
     * The app server creates the group on the IM service as well, so that the members' IM SDK
     * knows it: here the IM stand-in, when the app runs in this process.
     */
    static void imService(String groupId, String groupName, String groupDesc) {
        try {
            com.easemob.chat.EMGroupManager.getInstance().createOrUpdateLocalGroup(
                    new com.easemob.chat.EMGroup(groupId, groupName, groupDesc));
        } catch (LinkageError e) {
            // the server runs alone, without the app's classes
        }
    }

    /** The request's memberToName: IM user name to display name. */
    static Map<String, Object> members(Request r) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        Object m = r.data().get("memberToName");
        if (m instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) m).entrySet()) {
                out.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return out;
    }
}
