/*
 * Rounds a score down to a half step: 3.7 doubles to 7.4, floors to 7 and gives 3.5.
 */
package com.melnovik.common.util;

/**
 * 数字工具
 */
public class NumberUtil {

    /**
     * 评分取到半星：小数部分不足0.5舍去，0.5及以上按0.5
     */
    public static float splitFraction(float value) {
        return (float) (Math.floor(value * 2) / 2);
    }
}
