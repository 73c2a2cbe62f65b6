/*
 * Accepts only CJK ideographs, Latin letters and digits; empty or null text fails.
 */
package com.melnovik.common.util;

/**
 * 正则校验
 */
public class RegularVerify {

    /**
     * 只含中文、英文和数字
     */
    public static boolean checkString(String text) {
        return text != null && text.matches("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$");
    }
}
