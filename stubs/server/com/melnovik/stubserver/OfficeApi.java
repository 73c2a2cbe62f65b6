package com.melnovik.stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Online consulting room endpoints of the stand-in server: the clinics by day, reservations
 * (paid with points, or by cash through the payment stand-in), cancelling, reminding, ending,
 * the live room, the consultation history, evaluations and complaints, and chat records.
 * Tables: clinics (seeded with dayOffset and hour, or hoursFromNow, turned into startClinic at
 * start),
 * reservations, orders, evaluations, clinicChats.
 */
public class OfficeApi implements Api {

    /** Seats of one clinic. */
    static final int SEATS = 3;

    public void routes(final StubServer s) {
        for (Map<String, Object> c : s.table("clinics")) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, num(c.get("dayOffset")));
            cal.set(Calendar.HOUR_OF_DAY, num(c.get("hour")));
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            c.put("startClinic", c.containsKey("hoursFromNow")
                    ? System.currentTimeMillis() + num(c.get("hoursFromNow")) * 3600000L : cal.getTimeInMillis());
        }

        s.route("/cim-liuye/v107/clinic/online/patient/listClinic", new Handler() {
            public Object handle(Request r) {
                String patCid = r.str("patientCid");
                int dateType = r.num("dateType", 1);
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> c : s.table("clinics")) {
                    Map<String, Object> mine = reservation(s, c.get("clinicCid"), patCid);
                    boolean show = dateType == 3 ? mine != null : num(c.get("dayOffset")) == dateType - 1;
                    if (show) {
                        list.add(checkItem(s, c, mine));
                    }
                }
                int page = Math.max(1, r.num("currentPage", 1));
                int size = r.num("pageSize", 10);
                List<Object> pageList = list.subList(Math.min(list.size(), (page - 1) * size),
                        Math.min(list.size(), page * size));
                return StubServer.ok(StubServer.row("checkList", new ArrayList<Object>(pageList),
                        "cursor", Math.min(list.size(), page * size), "currentTime", System.currentTimeMillis(),
                        "bookedClinicCid", r.str("bookedClinicCid"), "isBasicChecked", 1, "isDiseaseChecked", 1), "BS308");
            }
        });

        s.route("/cim-clinic-gwy/clinic/online/pat/rank", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> c = s.find("clinics", "clinicCid", r.str("clinicCid"));
                String patCid = r.str("patCid");
                if (c == null) {
                    return StubServer.error("BE122", "门诊不存在");
                }
                if (Boolean.TRUE.equals(c.get("disabled"))) {
                    return StubServer.error("BE221", "医生已被禁用");
                }
                if (s.findAll("reservations", "clinicCid", c.get("clinicCid")).size() >= SEATS) {
                    return StubServer.error("BE122", "该门诊预约已满");
                }
                for (Map<String, Object> res : s.findAll("reservations", "patCid", patCid)) {
                    if (num(findClinic(s, res).get("dayOffset")) >= 0) {
                        return StubServer.error("BE122", "您已有预约的门诊");
                    }
                }
                String orderId = "O" + s.nextId("orders", "id");
                if (r.num("orderType", 0) == 2) {
                    Map<String, Object> user = s.find("users", "cid", patCid);
                    int points = user == null ? 0 : num(user.get("integral"));
                    int cost = r.num("payAmount", 0);
                    if (points < cost) {
                        return StubServer.error("BE122", "积分不足");
                    }
                    if (user != null) {
                        user.put("integral", points - cost);
                    }
                    Map<String, Object> res = reserve(s, c, patCid, r.str("patName"), orderId);
                    return StubServer.ok(StubServer.row("orderId", orderId, "currentDate", System.currentTimeMillis(),
                            "charge", "", "patRank", res.get("rowNumber"), "userIntegral", points - cost), "BS218");
                }
                // cash: an unpaid order whose charge the payment page takes; no seat until it is paid
                s.insert("orders", StubServer.row("id", s.nextId("orders", "id"), "orderId", orderId,
                        "clinicCid", c.get("clinicCid"), "patCid", patCid, "amount", r.num("payAmount", 0),
                        "channel", r.num("payChannel", 0), "paid", false));
                return StubServer.ok(StubServer.row("orderId", orderId, "currentDate", System.currentTimeMillis(),
                        "charge", "{\"id\":\"" + orderId + "\",\"amount\":" + r.num("payAmount", 0) + "}",
                        "patRank", 0, "userIntegral", 0), "BS218");
            }
        });

        s.route("/cim-clinic-gwy/clinic/online/patient/cancelClinic", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> res = reservation(s, r.str("clinicCid"), r.str("patCid"));
                if (res == null) {
                    return StubServer.error("BE216", "没有该预约");
                }
                s.table("reservations").remove(res);
                return StubServer.ok(StubServer.row("applyCid", res.get("bookedCid"), "clinicCid", res.get("clinicCid")), "BS216");
            }
        });

        s.route("/cim-clinic-gwy/clinic/online/invite/remind", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> res = s.find("reservations", "bookedCid", r.str("patClinicCid"));
                if (res == null) {
                    return StubServer.error("BE210", "没有该预约");
                }
                res.put("reminded", num(res.get("reminded")) + 1);
                return StubServer.ok(null, "BS210");
            }
        });

        s.route("/cim-clinic-gwy/clinic/online/invite/doc/cancel/record", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> res = s.find("reservations", "bookedCid", r.str("patClinicCid"));
                if (res == null) {
                    return StubServer.error("BE206", "没有该问诊");
                }
                res.put("isChat", 0);
                res.put("ended", true);
                return StubServer.ok(null, "BS206");
            }
        });

        s.route("/cim-clinic-gwy/clinic/online/suspendedBox/show", new Handler() {
            public Object handle(Request r) {
                for (Map<String, Object> res : s.findAll("reservations", "patCid", r.str("userCid"))) {
                    Map<String, Object> c = findClinic(s, res);
                    if (num(res.get("isChat")) == 1 && !Boolean.TRUE.equals(res.get("ended"))) {
                        return StubServer.ok(StubServer.row("clinicCid", c.get("clinicCid"), "clinicStatus", 2,
                                "clinicPatCount", s.findAll("reservations", "clinicCid", c.get("clinicCid")).size(),
                                "currentTime", System.currentTimeMillis(), "startClinic", c.get("startClinic"),
                                "patClinicCid", res.get("bookedCid"), "clinicCharge", c.get("clinicCharge"),
                                "integral", c.get("integral"), "docCid", c.get("docCid"), "docName", c.get("docName"),
                                "docPhone", c.get("docPhone"), "docHeadUrl", c.get("headUrl"), "docBrief", c.get("docBrief"),
                                "rowNumber", res.get("rowNumber"), "jobTitleName", c.get("jobTitleName"),
                                "officeName", c.get("officeName"), "hospitalName", c.get("hospitalName"),
                                "docGradeVal", c.get("gradeVal"), "isChat", 1, "imGroupUuid", c.get("imGroupUuid")), "BS223");
                    }
                }
                return StubServer.ok(null, "BS223");
            }
        });

        s.route("/cim-clinic-gwy/v107/clinic/online/pat/evaluate/list", new Handler() {
            public Object handle(Request r) {
                // the advice list names the clinic by the patient's reservation (patClinicCid) alone
                Map<String, Object> booked = r.str("patClinicCid") == null ? null
                        : s.find("reservations", "bookedCid", r.str("patClinicCid"));
                Map<String, Object> c = s.find("clinics", "clinicCid", booked == null ? r.str("clinicCid") : booked.get("clinicCid"));
                if (c == null) {
                    c = s.find("clinics", "docCid", r.str("docCid"));
                }
                if (c == null) {
                    return StubServer.error("BE222", "门诊不存在");
                }
                List<Object> pats = new ArrayList<Object>();
                for (Map<String, Object> e : s.findAll("evaluations", "docCid", c.get("docCid"))) {
                    pats.add(StubServer.row("headUrl", "", "patName", e.get("patName"), "evaluateType", e.get("evalType"),
                            "patGrade", e.get("grade"), "evalTagList", e.get("tags")));
                }
                Map<String, Object> mine = booked != null ? booked : reservation(s, c.get("clinicCid"), r.str("patCid"));
                return StubServer.ok(StubServer.row("clinicCid", c.get("clinicCid"), "docCid", c.get("docCid"),
                        "imGroupUuid", c.get("imGroupUuid"), "docName", c.get("docName"), "docPhone", c.get("docPhone"),
                        "headUrl", c.get("headUrl"), "jobTitle", c.get("jobTitleName"), "hospital", c.get("hospitalName"),
                        "office", c.get("officeName"), "remark", c.get("docBrief"), "markNum", num(c.get("gradeVal")),
                        "clinicIntegral", c.get("integral"), "clinicCharge", c.get("clinicCharge"),
                        "clinicDate", c.get("startClinic"), "rankCount", mine == null ? 0 : mine.get("rowNumber"),
                        "clinicCount", s.findAll("reservations", "clinicCid", c.get("clinicCid")).size(),
                        "serverCount", s.findAll("reservations", "docCid", c.get("docCid")).size(),
                        "evaluateCount", pats.size(), "isServer", mine == null ? 0 // 1 booked, 2 in the consultation, 3 ended
                                : Boolean.TRUE.equals(mine.get("ended")) ? 3 : num(mine.get("isChat")) == 1 ? 2 : 1,
                        "currentTime", System.currentTimeMillis(),
                        "patClinicCid", mine == null ? null : mine.get("bookedCid"), "patList", pats), "BS222");
            }
        });

        s.route("/cim-clinic-gwy/clinic/online/interrogationHistory/list", new Handler() {
            public Object handle(Request r) {
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> res : s.findAll("reservations", "patCid", r.str("patCid"))) {
                    Map<String, Object> c = findClinic(s, res);
                    if (!Boolean.TRUE.equals(res.get("ended")) && num(c.get("dayOffset")) >= 0) {
                        continue;
                    }
                    List<Object> evals = new ArrayList<Object>();
                    List<Object> complaints = new ArrayList<Object>();
                    float patGrade = 0;
                    for (Map<String, Object> e : s.findAll("evaluations", "clinicCid", c.get("clinicCid"))) {
                        if (String.valueOf(e.get("patCid")).equals(r.str("patCid"))) {
                            (num(e.get("evalType")) == 2 ? complaints : evals).addAll((List<?>) e.get("tags"));
                            patGrade = num(e.get("evalType")) == 1 ? num(e.get("grade")) / 2f : patGrade;
                        }
                    }
                    list.add(StubServer.row("clinicCid", c.get("clinicCid"), "docCid", c.get("docCid"),
                            "imGroupUuid", c.get("imGroupUuid"), "docName", c.get("docName"), "headUrl", c.get("headUrl"),
                            "docJobTitle", c.get("jobTitleName"), "docOffice", c.get("officeName"),
                            "docHospital", c.get("hospitalName"), "clinicTime", c.get("startClinic"),
                            "gradeTotal", c.get("gradeVal"), "isEval", evals.isEmpty() && patGrade == 0 ? 0 : 1,
                            "isComplaint", complaints.isEmpty() ? 0 : 1, "patGrade", patGrade, "complaintExpired", 0,
                            "evalList", evals, "complaintList", complaints));
                }
                int page = Math.max(1, r.num("currentPage", 1));
                int size = r.num("pageSize", 10);
                return StubServer.ok(StubServer.row("clinicTotal", list.size(), "interrogationHistoryList",
                        new ArrayList<Object>(list.subList(Math.min(list.size(), (page - 1) * size),
                                Math.min(list.size(), page * size)))), "BS221");
            }
        });

        s.route("/cim-clinic-gwy/clinic/online/evaluateDoctor", new Handler() {
            public Object handle(Request r) {
                int type = r.num("evalType", 1);
                for (Map<String, Object> e : s.findAll("evaluations", "clinicCid", r.str("clinicCid"))) {
                    if (String.valueOf(e.get("patCid")).equals(r.str("patCid")) && num(e.get("evalType")) == type) {
                        return StubServer.error("BE130", "已评价");
                    }
                }
                Object tags = r.data().get("evalTagContentList");
                s.insert("evaluations", StubServer.row("clinicCid", r.str("clinicCid"), "docCid", r.str("docCid"),
                        "patCid", r.str("patCid"), "patName", r.str("patName"), "grade", r.num("grade", 0),
                        "evalType", type, "cause", r.str("evalCause"),
                        "tags", tags instanceof List ? tags : new ArrayList<Object>()));
                return StubServer.ok(null, "BS220");
            }
        });

        s.route("/cim-advice-gwy/case/history/clinic/communicate/detail", new Handler() {
            public Object handle(Request r) {
                List<Object> list = new ArrayList<Object>(s.findAll("clinicChats", "groupCid", r.str("groupCid")));
                return list.isEmpty() ? StubServer.error("BE248", "没有聊天记录")
                        : StubServer.ok(StubServer.row("chatList", list), "BS248");
            }
        });
    }

    /** The patient's reservation of the clinic, or null. */
    static Map<String, Object> reservation(StubServer s, Object clinicCid, String patCid) {
        for (Map<String, Object> res : s.findAll("reservations", "clinicCid", clinicCid)) {
            if (String.valueOf(res.get("patCid")).equals(patCid)) {
                return res;
            }
        }
        return null;
    }

    static Map<String, Object> findClinic(StubServer s, Map<String, Object> res) {
        return s.find("clinics", "clinicCid", res.get("clinicCid"));
    }

    /** Takes the next seat of the clinic for the patient. */
    static Map<String, Object> reserve(StubServer s, Map<String, Object> c, String patCid, String patName, String orderId) {
        int rank = 1;
        for (Map<String, Object> other : s.findAll("reservations", "clinicCid", c.get("clinicCid"))) {
            rank = Math.max(rank, num(other.get("rowNumber")) + 1);
        }
        return s.insert("reservations", StubServer.row("bookedCid", "B" + s.nextId("reservations", "id"),
                "clinicCid", c.get("clinicCid"), "docCid", c.get("docCid"), "patCid", patCid, "patName", patName,
                "rowNumber", rank, "orderId", orderId, "isChat", num(c.get("dayOffset")) == 0 && num(c.get("clinicStatus")) == 2 ? 1 : 0));
    }

    /** A list item of listClinic: the clinic, its seats taken and the patient's place. */
    static Map<String, Object> checkItem(StubServer s, Map<String, Object> c, Map<String, Object> mine) {
        return StubServer.row("clinicCid", c.get("clinicCid"), "docCid", c.get("docCid"), "docName", c.get("docName"),
                "docPhone", c.get("docPhone"), "headUrl", c.get("headUrl"), "jobTitleName", c.get("jobTitleName"),
                "specializesSikeAndField", c.get("specializesSikeAndField"), "officeName", c.get("officeName"),
                "hospitalName", c.get("hospitalName"), "docBrief", c.get("docBrief"), "gradeVal", c.get("gradeVal"),
                "clinicCharge", c.get("clinicCharge"), "clinicStatus", c.get("clinicStatus"), "integral", c.get("integral"),
                "bookedCid", mine == null ? null : mine.get("bookedCid"), "reservation", 0,
                "startClinic", c.get("startClinic"), "isChat", mine == null ? 0 : mine.get("isChat"),
                "clinicCount", s.findAll("reservations", "clinicCid", c.get("clinicCid")).size(),
                "rowNumber", mine == null ? 0 : mine.get("rowNumber"));
    }

    static int num(Object o) {
        if (o == null) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
