/*
 * Carries one indicator's chart data as a serializable value object: an indicatorCid and name,
 * paired max and min numbers, a scale, two int flags, and a list of dated readings held as
 * IndicatorValue objects. No method checks that a max is above its min, and none sorts or filters
 * the readings. Any such rules belong to the code that fills or reads the object.
 */
package com.melnovik.cimp.ui.outpatient.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 一个指标的趋势：量程、预警线与各次检查的值
 */
public class Moretendency implements Serializable {

    /**
     * Fixed so that serialized instances stay readable when fields change.
     */
    private static final long serialVersionUID = 1L;

    private String indicatorCid;
    private String indicatorName;
    private double maxCoNum;
    private double minCoNum;
    private double scale;
    private double maxWarn;
    private double minWarn;
    private double maxShowNum;
    private double minShowNum;
    /**
     * Both flags are plain ints rather than booleans, and the class puts no limit on which values
     * they hold. Each is 0 when unset.
     */
    private int isMaxWarn;
    private int isMinWarn;
    /**
     * Null until set. Serializing a Moretendency only succeeds if the list object set here is
     * itself serializable, such as an ArrayList.
     */
    private List<IndicatorValue> indicatorValueList;

    public String getIndicatorCid() {
        return indicatorCid;
    }

    public void setIndicatorCid(String indicatorCid) {
        this.indicatorCid = indicatorCid;
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    public void setIndicatorName(String indicatorName) {
        this.indicatorName = indicatorName;
    }

    public double getMaxCoNum() {
        return maxCoNum;
    }

    public void setMaxCoNum(double maxCoNum) {
        this.maxCoNum = maxCoNum;
    }

    public double getMinCoNum() {
        return minCoNum;
    }

    public void setMinCoNum(double minCoNum) {
        this.minCoNum = minCoNum;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public double getMaxWarn() {
        return maxWarn;
    }

    public void setMaxWarn(double maxWarn) {
        this.maxWarn = maxWarn;
    }

    public double getMinWarn() {
        return minWarn;
    }

    public void setMinWarn(double minWarn) {
        this.minWarn = minWarn;
    }

    public double getMaxShowNum() {
        return maxShowNum;
    }

    public void setMaxShowNum(double maxShowNum) {
        this.maxShowNum = maxShowNum;
    }

    public double getMinShowNum() {
        return minShowNum;
    }

    public void setMinShowNum(double minShowNum) {
        this.minShowNum = minShowNum;
    }

    public int getIsMaxWarn() {
        return isMaxWarn;
    }

    public void setIsMaxWarn(int isMaxWarn) {
        this.isMaxWarn = isMaxWarn;
    }

    public int getIsMinWarn() {
        return isMinWarn;
    }

    public void setIsMinWarn(int isMinWarn) {
        this.isMinWarn = isMinWarn;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this object.
     */
    public List<IndicatorValue> getIndicatorValueList() {
        return indicatorValueList;
    }

    public void setIndicatorValueList(List<IndicatorValue> indicatorValueList) {
        this.indicatorValueList = indicatorValueList;
    }

    /**
     * One reading of the indicator: its checkDate, its value and a casehisCid. It is static, so it
     * can be created without a Moretendency instance.
     */
    public static class IndicatorValue implements Serializable {

        /**
         * A raw long with no unit or time zone fixed here, so the code that writes it and the code
         * that reads it must use the same one.
         */
        private long checkDate;
        private double value;
        private String casehisCid;

        public long getCheckDate() {
            return checkDate;
        }

        public void setCheckDate(long checkDate) {
            this.checkDate = checkDate;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public String getCasehisCid() {
            return casehisCid;
        }

        public void setCasehisCid(String casehisCid) {
            this.casehisCid = casehisCid;
        }
    }
}
