package com.melnovik.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Doctor and hospital endpoints of the stand-in server: the doctors tab, finding doctors (by
 * sickness, hospital, area, service or name), a doctor's page, services and messages, following,
 * a doctor's consulting rooms, hospitals, departments, areas and the user's position.
 * Tables: doctors, hospitals, offices, areas, position, services, doctorFields, attentions,
 * healthServices, leaveMessages; it reads sicknessKinds, clinics, reservations and patientSigns. The user's
 * position is the position table's row (the stand-in of locating the phone); with none it answers
 * BE212, the failed location.
 */
public class DoctorApi implements Api {

    public void routes(final StubServer s) {
        s.route("/cim-user-gwy/user/patient/findDoctors", new Handler() {
            public Object handle(Request r) {
                List<Object> star = new ArrayList<Object>();
                for (Map<String, Object> d : s.table("doctors")) {
                    if (Boolean.TRUE.equals(d.get("star"))) {
                        star.add(doctor(s, d, r.str("patientCid")));
                    }
                }
                return StubServer.ok(StubServer.row("starDoctorList", star, "myDoctorList", myDoctors(s, r.str("patientCid"))), "BS293");
            }
        });
        s.route("/cim-liuye/v107/clinic/online/summary", new Handler() {
            public Object handle(Request r) {
                List<Object> patients = new ArrayList<Object>();
                for (Map<String, Object> res : s.table("reservations")) {
                    if (!patients.contains(String.valueOf(res.get("patCid")))) {
                        patients.add(String.valueOf(res.get("patCid")));
                    }
                }
                int open = 0;
                for (Map<String, Object> c : s.table("clinics")) {
                    if (num(c.get("startClinic")) > System.currentTimeMillis()
                            && s.findAll("reservations", "clinicCid", c.get("clinicCid")).size() < OfficeApi.SEATS) {
                        open++;
                    }
                }
                return StubServer.ok(StubServer.row("patientSum", patients.size(), "availableClinic", open), "BS100");
            }
        });
        s.route("/cim-liuye/v201/patient/healthServiceList", new Handler() {
            public Object handle(Request r) {
                return StubServer.ok(new ArrayList<Object>(s.table("healthServices")), "BS100");
            }
        });
        s.route("/cim-user-gwy/v201/user/patient/findDoctorList", new Handler() {
            public Object handle(Request r) {
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> d : s.table("doctors")) {
                    Map<String, Object> h = s.find("hospitals", "hospitalCid", d.get("hospitalCid"));
                    if (matches(d.get("hospitalCid"), r.str("hospitalCid")) && matches(d.get("officeCid"), r.str("officeCid"))
                            && (empty(r.str("sicknessCid")) || list(d.get("sickCids")).contains(r.str("sicknessCid")))
                            && (empty(r.str("sicknessTypeCid")) || treats(s, d, r.str("sicknessTypeCid")))
                            && offers(d, r.str("serviceCid"))
                            && inArea(s, h, r.str("provinceCode")) && inArea(s, h, r.str("cityCode"))) {
                        out.add(doctor(s, d, r.str("patientCid")));
                    }
                }
                return StubServer.ok(page(out, r.num("pageNum", 1), r.num("pageSize", 10)), "BS293");
            }
        });
        s.route("/cim-user-gwy/v201/patient/doctorList/search", new Handler() {
            public Object handle(Request r) {
                String key = r.str("searchParam") == null ? "" : r.str("searchParam").trim();
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> d : s.table("doctors")) {
                    Map<String, Object> view = doctor(s, d, null);
                    if (!key.isEmpty() && (String.valueOf(view.get("userName")).contains(key) || String.valueOf(view.get("hospital")).contains(key))) {
                        out.add(view);
                    }
                }
                return StubServer.ok(page(out, r.num("currentPage", 1), r.num("pageSize", 10)), "BS293");
            }
        });
        s.route("/cim-user-gwy/v201/serviceCondition", new Handler() {
            public Object handle(Request r) {
                return StubServer.ok(new ArrayList<Object>(s.table("services")), "BS100");
            }
        });
        s.route("/cim-user-gwy/user/patient/doctorList", new Handler() {
            public Object handle(Request r) {
                String patientCid = r.str("patientCid");
                int reqType = r.num("reqType", 1);
                List<Object> out = new ArrayList<Object>();
                if (reqType == 2) {
                    out.addAll(myDoctors(s, patientCid));
                } else {
                    for (Map<String, Object> d : s.table("doctors")) {
                        Map<String, Object> h = s.find("hospitals", "hospitalCid", d.get("hospitalCid"));
                        boolean hit = reqType == 3
                                ? !empty(r.str("doctorName")) && String.valueOf(d.get("userName")).contains(r.str("doctorName").trim())
                                : (empty(r.str("sicknessCid")) || list(d.get("sickCids")).contains(r.str("sicknessCid")))
                                && inArea(s, h, r.str("areaCode"));
                        if (hit) {
                            out.add(doctor(s, d, patientCid));
                        }
                    }
                }
                return StubServer.ok(page(out, r.num("pageNum", 1), r.num("pageSize", 10)), "BS293");
            }
        });
        s.route("/cim-user-gwy/user/queryConditions", new Handler() {
            public Object handle(Request r) {
                List<Object> kinds = new ArrayList<Object>();
                for (Map<String, Object> kind : s.table("sicknessKinds")) {
                    for (Object o : list(kind.get("sickList"))) {
                        Map<?, ?> sick = (Map<?, ?>) o;
                        kinds.add(StubServer.row("sickKindCid", sick.get("sicknessCid"), "sickKindName", sick.get("sicknessName")));
                    }
                }
                List<Object> levels = new ArrayList<Object>();
                List<Object> names = new ArrayList<Object>();
                for (Map<String, Object> d : s.table("doctors")) {
                    if (!names.contains(d.get("level"))) {
                        names.add(d.get("level"));
                        levels.add(StubServer.row("levelCid", "l" + names.size(), "level", d.get("level")));
                    }
                }
                Map<String, Object> pos = s.table("position").isEmpty() ? null : s.table("position").get(0);
                return StubServer.ok(StubServer.row("sickKindCon", kinds, "fieldCon", new ArrayList<Object>(s.table("doctorFields")),
                        "levelCon", levels, "areaCon", pos == null ? StubServer.row() : StubServer.row("areaCode", pos.get("areaCode"),
                                "areaName", pos.get("areaName"))), "BS100");
            }
        });
        s.route("/cim-common-gwy/pub/userPosition", new Handler() {
            public Object handle(Request r) {
                if (s.table("position").isEmpty()) {
                    return StubServer.error("BE212", "定位失败");
                }
                return StubServer.ok(s.table("position").get(0), "BS100");
            }
        });
        s.route("/cim-common-gwy/area/findDoctorAreaList", new Handler() {
            public Object handle(Request r) {
                List<Object> out = new ArrayList<Object>(s.findAll("areas", "parentCode", r.str("codeCid")));
                return out.isEmpty() ? StubServer.error("BS104", "暂无数据") : StubServer.ok(out, "BS100");
            }
        });
        s.route("/cim-common-gwy/pub/hospitalList", new Handler() {
            public Object handle(Request r) {
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> h : s.table("hospitals")) {
                    if (inArea(s, h, r.str("areaCode"))) {
                        out.add(hospital(s, h));
                    }
                }
                return out.isEmpty() ? StubServer.error("BS104", "暂无数据") : StubServer.ok(out, "BS297");
            }
        });
        s.route("/cim-common-gwy/pub/getHospitalOffices", new Handler() {
            public Object handle(Request r) {
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> o : s.findAll("offices", "hospitalCid", r.str("hospitalCid"))) {
                    out.add(StubServer.row("officeCid", o.get("officeCid"), "office", o.get("office")));
                }
                return out.isEmpty() ? StubServer.error("BS104", "暂无数据") : StubServer.ok(out, "BS165");
            }
        });
        s.route("/cim-common-gwy/pub/hospitalDetail", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> h = s.find("hospitals", "hospitalCid", r.str("cid"));
                if (h == null) {
                    return StubServer.error("BS104", "医院不存在");
                }
                List<Object> offices = new ArrayList<Object>();
                for (Map<String, Object> o : s.findAll("offices", "hospitalCid", h.get("hospitalCid"))) {
                    offices.add(StubServer.row("officeCid", o.get("officeCid"), "officeName", o.get("office"),
                            "registerDoctorTotal", s.findAll("doctors", "officeCid", o.get("officeCid")).size()));
                }
                Map<String, Object> info = hospital(s, h);
                info.put("note", h.get("note"));
                info.put("officeList", offices);
                return StubServer.ok(info, "BS100");
            }
        });
        s.route("/cim-user-gwy/user/queryOfficeTeamInfo", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> o = s.find("offices", "officeCid", r.str("officeCid"));
                if (o == null) {
                    return StubServer.error("BS104", "科室不存在");
                }
                List<Object> team = new ArrayList<Object>();
                for (Map<String, Object> d : s.findAll("doctors", "officeCid", o.get("officeCid"))) {
                    team.add(StubServer.row("doctorCid", d.get("cid"), "doctorHeadUrl", d.get("photo"), "doctorName", d.get("userName"),
                            "sex", d.get("sex"), "doctorJobTitle", d.get("level"), "doctorSpecializesSike", d.get("specializesSike"),
                            "doctorSpecializesField", d.get("specializesField")));
                }
                Map<String, Object> h = s.find("hospitals", "hospitalCid", o.get("hospitalCid"));
                return StubServer.ok(StubServer.row("hospitalName", h == null ? "" : h.get("hospital"), "officeName", o.get("office"),
                        "patientNum", o.get("patientNum"), "specializesSike", o.get("specializesSike"), "specializesField", o.get("specializesField"),
                        "officeNote", o.get("officeNote"), "officeTeamItemList", team), "BS100");
            }
        });
        s.route("/cim-user-gwy/v260/user/queryDoctorDetailed", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> d = s.find("doctors", "cid", r.str("doctorCid"));
                if (d == null) {
                    return StubServer.fail(116, "医生不存在");
                }
                Map<String, Object> info = doctor(s, d, r.str("patientCid"));
                info.put("hospitalCid", d.get("hospitalCid"));
                info.put("officeCid", d.get("officeCid"));
                info.put("summary", d.get("summary"));
                info.put("academicAchiece", d.get("academicAchiece"));
                info.put("shareUrl", s.base() + "/share/doctor");
                info.put("isRegistered", d.get("isRegistered"));
                info.put("registerState", d.get("registerState"));
                info.put("servicePatNum", d.get("servicePatNum"));
                info.put("isAttention", info.get("attentionStatus"));
                info.put("isCheckIn", info.get("checkinStatus"));
                info.put("serviceList", d.get("serviceList"));
                return StubServer.ok(info, "BS100");
            }
        });
        s.route("/cim-user-gwy/user/userAttention", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = s.find("users", "cid", r.str("accountCid"));
                if (user == null) {
                    return StubServer.fail(132, "请先登录");
                }
                String doctorCid = r.str("accountToCid");
                if (s.find("doctors", "cid", doctorCid) == null) {
                    return StubServer.error("BE113", "医生不存在");
                }
                Map<String, Object> follow = attention(s, r.str("accountCid"), doctorCid);
                if (r.num("reqType", 1) == 2) {
                    s.table("attentions").remove(follow);
                    return StubServer.ok(null, "BS296", "取消关注成功");
                }
                if (follow == null) {
                    s.insert("attentions", StubServer.row("patientCid", r.str("accountCid"), "doctorCid", doctorCid));
                }
                return StubServer.ok(null, "BS295", "关注成功");
            }
        });
        s.route("/cim-clinic-gwy/v107/clinic/online/patientClinic/list", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> d = s.find("doctors", "cid", r.str("docCid"));
                if (d == null) {
                    return StubServer.error("BS104", "医生不存在");
                }
                Map<String, Object> h = s.find("hospitals", "hospitalCid", d.get("hospitalCid"));
                Map<String, Object> o = s.find("offices", "officeCid", d.get("officeCid"));
                List<Object> clinics = new ArrayList<Object>();
                for (Map<String, Object> c : s.findAll("clinics", "docCid", d.get("cid"))) {
                    if (OfficeApi.num(c.get("dayOffset")) < 0) {
                        continue;
                    }
                    Map<String, Object> mine = OfficeApi.reservation(s, c.get("clinicCid"), r.str("patCid"));
                    List<Object> pats = new ArrayList<Object>();
                    for (Map<String, Object> res : s.findAll("reservations", "clinicCid", c.get("clinicCid"))) {
                        pats.add(StubServer.row("cid", res.get("bookedCid"), "orderCid", res.get("orderId"), "patCid", res.get("patCid"),
                                "patName", res.get("patName"), "patientOrderNo", res.get("rowNumber")));
                    }
                    clinics.add(StubServer.row("clinicCid", c.get("clinicCid"), "startClinicTime", c.get("startClinic"),
                            "clinicCharge", c.get("clinicCharge"), "clinicIntegral", c.get("integral"), "clinicStatus", c.get("clinicStatus"),
                            "patServer", mine == null ? 2 : 1, "patChat", mine == null ? 0 : mine.get("isChat"), "rankNum", pats.size(),
                            "isRank", mine == null ? 0 : 1, "patClinicList", pats));
                }
                return StubServer.ok(StubServer.row("currentTime", System.currentTimeMillis(), "docCid", d.get("cid"), "docName", d.get("userName"),
                        "hospitalName", h == null ? "" : h.get("hospital"), "jobTitleName", d.get("level"), "officeName", o == null ? "" : o.get("office"),
                        "markScore", d.get("markScore"), "headUrl", d.get("photo"), "docPhone", d.get("phone"), "clinicList", clinics), "BS100");
            }
        });
        s.route("/cim-liuye/v107/leavemessage/docList", new Handler() {
            public Object handle(Request r) {
                List<Object> all = new ArrayList<Object>(s.findAll("leaveMessages", "accountCid", r.str("accountCid")));
                return StubServer.ok(StubServer.row("count", String.valueOf(all.size()),
                        "messages", page(all, r.num("currentPage", 1), r.num("pageSize", 10))), "BS100");
            }
        });
    }

    /** A doctor as the lists show it, with the patient's follow, check-in (patientSigns: 2 sent, 3 done) and purchase state. */
    static Map<String, Object> doctor(StubServer s, Map<String, Object> d, String patientCid) {
        Map<String, Object> h = s.find("hospitals", "hospitalCid", d.get("hospitalCid"));
        Map<String, Object> o = s.find("offices", "officeCid", d.get("officeCid"));
        Map<String, Object> checkin = null;
        for (Map<String, Object> c : s.findAll("patientSigns", "doctorCid", d.get("cid"))) {
            if (String.valueOf(c.get("patientCid")).equals(patientCid)) {
                checkin = c;
            }
        }
        return StubServer.row("cid", d.get("cid"), "userName", d.get("userName"), "sex", d.get("sex"), "photo", d.get("photo"),
                "hospital", h == null ? "" : h.get("hospital"), "office", o == null ? "" : o.get("office"), "level", d.get("level"),
                "specializesSike", d.get("specializesSike"), "specializesField", d.get("specializesField"),
                "attentionStatus", attention(s, patientCid, d.get("cid")) == null ? 1 : 2,
                "checkinStatus", checkin == null ? 0 : checkin.get("status") == null ? 2 : checkin.get("status"), "purchasedServiceStatus", 0);
    }

    /** The doctors that the patient follows. */
    static List<Object> myDoctors(StubServer s, String patientCid) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> a : s.findAll("attentions", "patientCid", patientCid)) {
            Map<String, Object> d = s.find("doctors", "cid", a.get("doctorCid"));
            if (d != null) {
                out.add(doctor(s, d, patientCid));
            }
        }
        return out;
    }

    static Map<String, Object> attention(StubServer s, String patientCid, Object doctorCid) {
        for (Map<String, Object> a : s.findAll("attentions", "patientCid", patientCid)) {
            if (String.valueOf(a.get("doctorCid")).equals(String.valueOf(doctorCid))) {
                return a;
            }
        }
        return null;
    }

    static Map<String, Object> hospital(StubServer s, Map<String, Object> h) {
        return StubServer.row("hospitalCid", h.get("hospitalCid"), "hospital", h.get("hospital"), "level", h.get("level"),
                "areaCode", h.get("areaCode"), "registerDoctorTotal", s.findAll("doctors", "hospitalCid", h.get("hospitalCid")).size(),
                "patientTotal", h.get("patientTotal"));
    }

    /** True when the doctor treats a sickness of the kind (sicknessKinds' sickList). */
    static boolean treats(StubServer s, Map<String, Object> d, String kindCid) {
        Map<String, Object> kind = s.find("sicknessKinds", "sickNameCid", kindCid);
        if (kind != null) {
            for (Object o : list(kind.get("sickList"))) {
                if (list(d.get("sickCids")).contains(((Map<?, ?>) o).get("sicknessCid"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the doctor offers one of the services (comma separated; "ALL" or empty: any). */
    static boolean offers(Map<String, Object> d, String serviceCids) {
        if (empty(serviceCids) || Arrays.asList(serviceCids.split(",")).contains("ALL")) {
            return true;
        }
        for (Object o : list(d.get("serviceList"))) {
            if (Arrays.asList(serviceCids.split(",")).contains(String.valueOf(((Map<?, ?>) o).get("serviceCid")))) {
                return true;
            }
        }
        return false;
    }

    /** True when the hospital lies in the area (a city, or a province by its cities); empty: any. */
    static boolean inArea(StubServer s, Map<String, Object> h, String areaCode) {
        if (empty(areaCode)) {
            return true;
        }
        if (h == null) {
            return false;
        }
        Map<String, Object> city = s.find("areas", "areaCode", h.get("areaCode"));
        return areaCode.equals(h.get("areaCode")) || (city != null && areaCode.equals(city.get("parentCode")));
    }

    static boolean matches(Object value, String wanted) {
        return empty(wanted) || wanted.equals(String.valueOf(value));
    }

    static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    static List<Object> list(Object o) {
        List<Object> out = new ArrayList<Object>();
        if (o instanceof List) {
            for (Object x : (List<?>) o) {
                out.add(x instanceof Map ? x : String.valueOf(x));
            }
        }
        return out;
    }

    static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : 0;
    }

    /** One page (from 1) of the list. */
    static List<Object> page(List<Object> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + Math.max(1, size))));
    }
}
