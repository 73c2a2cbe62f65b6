// Stand-in for the ad SDK's string helper (com.bridenia.sdk.ad), used by PYSDK.
package com.bridenia.sdk.ad.util;

public class StringUtils {

    /** True for null and "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
