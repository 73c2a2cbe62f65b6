/*
 * Immutable point for the line chart: LineChartViewNew plots the value, prints time as the label
 * under the point and does not read casehisCid.
 */
package com.melnovik.common.util.linechatview.beans;

/**
 * 折线图的一个点：检查日期、数值、所属病历
 */
public class PageViewData {

    private String time;
    private double value;
    private String casehisCid;

    public PageViewData(String time, double value, String casehisCid) {
        this.time = time;
        this.value = value;
        this.casehisCid = casehisCid;
    }

    public String getTime() {
        return time;
    }

    public double getValue() {
        return value;
    }

    public String getCasehisCid() {
        return casehisCid;
    }
}
