package com.melnovik.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Outpatient records endpoints of the stand-in server: the course of disease (list, first page
 * with the indicator charts, add / edit / delete a treatment, check or prescription record, an
 * indicator's trend), the basic condition profile, medication assessments (MAR), visit records,
 * reviews (detail, comments, the patient's upload), an advice's read mark, the advice list and
 * the check-in to a doctor.
 * Tables: caseHistories (casehisType 1 treatment, 2 check with indicatorValues, 3 prescription),
 * courseProfiles, mars, visitDocs, rechecks, advices, patientSigns; checkIndicator (seed) gives
 * each sickness kind's check options and indicators.
 * msgCodes: BS356 list, BS355 first page, BS366 deleted, BS357/BS361/BS359 treatment / check /
 * prescription saved, BS353 trend, BS241/BS242 profile read / saved, BS291 checked in, BS198
 * review comments, BS190 review uploaded, BS199 an advice marked read, BE290 no such review or
 * advice, BE160 empty value.
 */
public class RecordsApi implements Api {

    public void routes(final StubServer s) {
        s.route("/cim-liuye/v220/case/patient/casehislist", new Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>(s.findAll("caseHistories", "patientCid", r.str("patientCid")));
                Collections.reverse(mine);
                return StubServer.ok(page(mine, r.num("currentPage", 1), r.num("pageSize", 0)), "BS356");
            }
        });
        s.route("/cim-liuye/v220/case/patient/casepagecourse", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = s.find("users", "cid", r.str("patientCid"));
                if (user == null) {
                    return StubServer.error("BE010", "用户不存在");
                }
                List<Object> indicators = new ArrayList<Object>();
                List<Object> options = new ArrayList<Object>();
                for (Map<String, Object> option : options(s, user)) {
                    options.add(StubServer.row("checkOptionCid", option.get("checkOptionCid"), "checkOptionName", option.get("checkOptionName")));
                    for (Map<String, Object> t : trend(s, r.str("patientCid"), option)) {
                        if (!((List<?>) t.get("indicatorValueList")).isEmpty()) {
                            indicators.add(t);
                        }
                    }
                }
                return StubServer.ok(StubServer.row("headImg", user.get("photo"), "name", user.get("userName"), "sex", user.get("sex"),
                        "age", user.get("age"), "sicknessKindName", user.get("sickKindName"), "period", user.get("period"),
                        "stageName", user.get("stage"), "indicatorList", indicators, "checkedOptionList", options,
                        "indicatorCheckList", options(s, user)), "BS355");
            }
        });
        s.route("/cim-liuye/v107/case/deletecasehis", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> row = s.find("caseHistories", "casehisCid", r.str("casehisCid"));
                if (row == null) {
                    return StubServer.error("BE366", "病程不存在");
                }
                s.table("caseHistories").remove(row);
                return StubServer.ok(null, "BS366");
            }
        });
        record(s, "/cim-liuye/v107/case/updatetreatment", 1, "BS357");
        record(s, "/cim-liuye/v107/case/updatechecked", 2, "BS361");
        record(s, "/cim-liuye/v107/case/updateMedication", 3, "BS359");
        s.route("/cim-liuye/v220/case/patient/moretendency", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = s.find("users", "cid", r.str("patientCid"));
                for (Map<String, Object> option : options(s, user)) {
                    if (String.valueOf(option.get("checkOptionCid")).equals(r.str("indicatorCid"))) {
                        return StubServer.ok(trend(s, r.str("patientCid"), option), "BS353");
                    }
                }
                return StubServer.ok(new ArrayList<Object>(), "BS353");
            }
        });
        s.route("/cim-liuye/v201/case/history/detail", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = s.find("users", "cid", r.str("patientCid"));
                Map<String, Object> profile = s.find("courseProfiles", "patientCid", r.str("patientCid"));
                if (user == null) {
                    return StubServer.error("BE010", "用户不存在");
                }
                Map<String, Object> data = StubServer.row("name", user.get("userName"), "sex", user.get("sex"), "age", user.get("age"),
                        "sicknessKindName", user.get("sickKindName"), "stageName", user.get("stage"), "period", user.get("period"),
                        "diagnoseDate", -1, "diagnoseList", new ArrayList<Object>());
                if (profile != null) {
                    data.putAll(profile);
                }
                long diagnosed = (long) num(data.get("diagnoseDate"));
                if (diagnosed > 0) {
                    data.put("diagnoseDateDisplay", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(diagnosed)));
                }
                return StubServer.ok(data, "BS241");
            }
        });
        s.route("/cim-user-gwy/case/history/update", new Handler() {
            public Object handle(Request r) {
                String patientCid = r.str("patientCid");
                if (patientCid == null) {
                    return StubServer.error("BE160", "缺少患者");
                }
                Map<String, Object> profile = s.find("courseProfiles", "patientCid", patientCid);
                if (profile == null) {
                    profile = s.insert("courseProfiles", StubServer.row("patientCid", patientCid));
                }
                for (Map.Entry<String, Object> e : r.data().entrySet()) {
                    if (e.getValue() != null && !"patientCid".equals(e.getKey())) {
                        boolean cids = "personalHistoryCids".equals(e.getKey());
                        profile.put(cids ? "personalHistorys" : e.getKey(), cids ? Arrays.asList(String.valueOf(e.getValue()).split(",")) : e.getValue());
                    }
                }
                return StubServer.ok(null, "BS242");
            }
        });
        s.route("/cim-user-gwy/v107/user/patient/patientSign", new Handler() {
            public Object handle(Request r) {
                if (s.find("doctors", "cid", r.str("doctorCid")) == null) {
                    return StubServer.error("BE010", "医生不存在");
                }
                s.insert("patientSigns", StubServer.row("patientCid", r.str("patientCid"), "doctorCid", r.str("doctorCid"),
                        "visitdocTime", r.str("visitdocTime"), "diseaseData", r.str("diseaseData")));
                return StubServer.ok(null, "BS291");
            }
        });
        s.route("/cim-advice-gwy/v271/doctor/recheck/comment/list", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> recheck = s.find("rechecks", "checkCid", r.str("checkCid"));
                if (recheck == null) {
                    return StubServer.error("BE290", "该内容已被删除");
                }
                Map<String, Object> data = new java.util.LinkedHashMap<String, Object>(recheck);
                List<?> comments = recheck.get("commentList") instanceof List ? (List<?>) recheck.get("commentList") : new ArrayList<Object>();
                data.put("commentList", comments);
                data.put("commentTotal", comments.size());
                data.put("optionList", recheck.get("optionList") == null ? new ArrayList<Object>() : recheck.get("optionList"));
                return StubServer.ok(data, "BS198");
            }
        });
        s.route("/cim-advice-gwy/v107/doctor/recheck/upload", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> recheck = s.find("rechecks", "checkCid", r.str("checkCid"));
                if (recheck == null) {
                    return StubServer.error("BE290", "该内容已被删除");
                }
                recheck.put("checkContent", r.str("checkContent"));
                recheck.put("checkReplyDate", System.currentTimeMillis());
                recheck.put("checkStatus", 1);
                if (r.data().get("indicatorCheckList") != null) {
                    recheck.put("indicatorCheckList", r.data().get("indicatorCheckList"));
                }
                List<Object> urls = new ArrayList<Object>();
                if (r.data().get("checkData") instanceof List) {
                    for (Object d : (List<?>) r.data().get("checkData")) {
                        urls.add(((Map<?, ?>) d).get("checkUrl"));
                    }
                }
                recheck.put("uploadImgList", urls);
                return StubServer.ok(null, "BS190");
            }
        });
        s.route("/cim-advice-gwy/doctor/recheck/status/update", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> advice = s.find("advices", "cid", r.str("doaCid"));
                if (advice == null) {
                    return StubServer.error("BE290", "该内容已被删除");
                }
                advice.put("isRead", 1);
                return StubServer.ok(null, "BS199");
            }
        });
        s.route("/cim-advice-gwy/doctor/recheck/detail", new Handler() {
            public Object handle(Request r) {
                Map<String, Object> recheck = s.find("rechecks", "checkCid", r.str("recheckCid"));
                if (recheck == null) {
                    return StubServer.ok(null, "BS198");
                }
                List<Object> options = new ArrayList<Object>();
                if (recheck.get("indicatorCheckList") instanceof List) {
                    for (Object o : (List<?>) recheck.get("indicatorCheckList")) {
                        options.add(StubServer.row("checkCid", ((Map<?, ?>) o).get("checkOptionCid"), "checkName", ((Map<?, ?>) o).get("checkOptionName")));
                    }
                }
                return StubServer.ok(StubServer.row("visitdocTime", recheck.get(recheck.get("checkReplyDate") == null ? "checkSetDate" : "checkReplyDate"),
                        "hosName", recheck.get("hospitalName"), "officeName", recheck.get("officeName"), "docName", recheck.get("docName"),
                        "selectedOptions", options, "optionImgs", cids(recheck.get("uploadImgList"), "accessUrl")), "BS198");
            }
        });
        s.route("/cim-advice-gwy/advice/queryAdviceList", new Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>(s.findAll("advices", "patientCid", r.str("patientCid")));
                Collections.reverse(mine);
                return StubServer.ok(StubServer.row("cursor", mine.size(), "currentDate", System.currentTimeMillis(),
                        "qdalrVoList", page(mine, r.num("currentPage", 1), r.num("pageSize", 0))), "BS201");
            }
        });
        keep(s, "/cim-advice-gwy/case/history/mar/detail", "/cim-advice-gwy/case/history/mar/add", "mars", "marCid");
        keep(s, "/cim-advice-gwy/case/history/visitdoc/detail", "/cim-advice-gwy/case/history/visitdoc/add", "visitDocs", "visitDocCid");
    }

    /** Adds (no casehisCid) or edits a record of the type; answers its casehisCid. A check keeps the numeric values of its indicatorCheckList as indicatorValues. */
    static void record(final StubServer s, String path, final int type, final String msgCode) {
        s.route(path, new Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(Request r) {
                Map<String, Object> row = s.find("caseHistories", "casehisCid", r.str("casehisCid"));
                if (r.str("patientCid") == null || (r.str("casehisCid") != null && row == null)) {
                    return StubServer.error("BE366", "病程不存在");
                }
                if (row == null) {
                    row = s.insert("caseHistories", StubServer.row("casehisCid", "ch" + s.nextId("caseHistories", "id"),
                            "patientCid", r.str("patientCid"), "casehisType", type, "casehisKind", type, "editAuth", 1, "deleteAuth", 1));
                }
                row.put("note", r.str("content") == null ? row.get("note") : r.str("content"));
                row.put("updateDate", System.currentTimeMillis());
                row.put("updateUserCid", r.str("patientCid"));
                row.put("updateUserType", 2);
                if (r.data().get("medicinalList") != null) {
                    row.put("medicinalList", r.data().get("medicinalList"));
                }
                if (r.data().get("indicatorCheckList") instanceof List) {
                    Map<String, Object> values = new LinkedHashMap<String, Object>();
                    for (Map<String, Object> option : (List<Map<String, Object>>) r.data().get("indicatorCheckList")) {
                        for (Map<String, Object> indicator : (List<Map<String, Object>>) option.get("indicatorList")) {
                            String value = String.valueOf(indicator.get("value"));
                            if (value.matches("[-+]?\\d+(\\.\\d+)?")) {
                                values.put(String.valueOf(indicator.get("indicatorCid")), Double.valueOf(value));
                            }
                        }
                    }
                    row.put("indicatorValues", values);
                }
                return StubServer.ok(StubServer.row("casehisCid", row.get("casehisCid")), msgCode);
            }
        });
    }

    /** A detail read by cid and an add/edit of the same table. */
    static void keep(final StubServer s, String detail, String add, final String table, final String key) {
        s.route(detail, new Handler() {
            public Object handle(Request r) {
                Map<String, Object> row = s.find(table, key, r.str(key));
                return StubServer.ok(row == null ? StubServer.row() : row, "BS105");
            }
        });
        s.route(add, new Handler() {
            public Object handle(Request r) {
                Map<String, Object> row = r.str(key) == null ? null : s.find(table, key, r.str(key));
                if (row == null) {
                    row = s.insert(table, StubServer.row(key, table + s.nextId(table, "id")));
                }
                for (Map.Entry<String, Object> e : r.data().entrySet()) {
                    if (e.getValue() != null) {
                        row.put(e.getKey(), e.getValue());
                    }
                }
                row.put(key, row.get(key) == null ? table + row.get("id") : row.get(key));
                shape(s, row);
                return StubServer.ok(StubServer.row(key, row.get(key)), "BS106");
            }
        });
    }

    /** Adds the fields that the detail screens read, from what the add request sent (a visit's hospital, office, doctor and images; a MAR's effects and reactions). */
    @SuppressWarnings("unchecked")
    static void shape(StubServer s, Map<String, Object> row) {
        Map<String, Object> hospital = s.find("hospitals", "hospitalCid", row.get("hospitalCid"));
        Map<String, Object> office = s.find("offices", "officeCid", row.get("officeCid"));
        if (row.containsKey("visitDocCid")) {
            row.put("visithosCid", row.get("hospitalCid"));
            row.put("visithosName", hospital == null ? null : hospital.get("hospital"));
            row.put("visitofficeCid", row.get("officeCid"));
            row.put("visitofficeName", office == null ? null : office.get("office"));
            row.put("visitdocName", row.get("doctorName"));
            List<Object> imgs = new ArrayList<Object>();
            if (row.get("diseaseDataImgs") instanceof List) {
                for (Map<String, Object> img : (List<Map<String, Object>>) row.get("diseaseDataImgs")) {
                    imgs.add(StubServer.row("accessUrl", img.containsKey("accessUrl") ? img.get("accessUrl") : img.get("operateContent")));
                }
            }
            row.put("diseaseDataImgs", imgs);
        } else {
            row.put("selectedEfferts", cids(row.get("drugEffertCids"), "effectCid"));
            row.put("selectedReactions", cids(row.get("adverseReactionCids"), "reactionCid"));
        }
    }

    static List<Object> cids(Object list, String name) {
        List<Object> out = new ArrayList<Object>();
        if (list instanceof List) {
            for (Object cid : (List<?>) list) {
                out.add(StubServer.row(name, cid));
            }
        }
        return out;
    }

    /** The check options of the user's sickness kind. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> options(StubServer s, Map<String, Object> user) {
        Map<String, Object> kind = user == null ? null : s.find("checkIndicator", "sicknessKindCid", user.get("sickKindCid"));
        return kind == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) kind.get("checkOptionList");
    }

    /** Each indicator of the option with the values the patient's check records hold for it. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> trend(StubServer s, String patientCid, Map<String, Object> option) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> indicator : (List<Map<String, Object>>) option.get("indicatorList")) {
            List<Object> values = new ArrayList<Object>();
            for (Map<String, Object> rec : s.findAll("caseHistories", "patientCid", patientCid)) {
                Object vs = rec.get("indicatorValues");
                if (vs instanceof Map && ((Map<String, Object>) vs).get(indicator.get("indicatorCid")) != null) {
                    values.add(StubServer.row("checkDate", rec.get("updateDate"), "value",
                            ((Map<String, Object>) vs).get(indicator.get("indicatorCid")), "casehisCid", rec.get("casehisCid")));
                }
            }
            double min = num(indicator.get("minWarn")), max = num(indicator.get("maxWarn"));
            out.add(StubServer.row("indicatorCid", indicator.get("indicatorCid"), "indicatorName", indicator.get("indicatorName"),
                    "unit", indicator.get("unit"), "minCoNum", 0, "maxCoNum", max * 2, "scale", max / 5,
                    "minWarn", min, "maxWarn", max, "minShowNum", 0, "maxShowNum", max * 2,
                    "isMinWarn", indicator.get("warn"), "isMaxWarn", indicator.get("warn"), "indicatorValueList", values));
        }
        return out;
    }

    static double num(Object o) {
        try {
            return o == null ? 0 : Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> rows, int page, int size) {
        if (size <= 0) {
            return rows;
        }
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<Map<String, Object>>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
