/*
 * Holds a static table from integer course-source kinds to Chinese display labels, filled once
 * when the class loads; a kind other than the four keys looks up as null.
 */
package com.melnovik.common.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 病程常量
 */
public class PatientCourseConstants {

    /**
     * 病程来源类别 → 显示名称（3：在线会诊，10：止吐记录）
     */
    public static final Map<Integer, String> CASE_HIS_KIND_MAP = new HashMap<Integer, String>();

    static {
        CASE_HIS_KIND_MAP.put(1, "诊疗记录");
        CASE_HIS_KIND_MAP.put(2, "检查记录");
        CASE_HIS_KIND_MAP.put(3, "在线会诊");
        CASE_HIS_KIND_MAP.put(10, "止吐记录");
    }
}
