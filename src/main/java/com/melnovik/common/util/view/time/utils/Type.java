/*
 * Display types for the time picker; only one is defined.
 */
package com.melnovik.common.util.view.time.utils;

/**
 * 时间选择器的显示类型
 */
public enum Type {
    YEAR_MONTH_DAY
}
