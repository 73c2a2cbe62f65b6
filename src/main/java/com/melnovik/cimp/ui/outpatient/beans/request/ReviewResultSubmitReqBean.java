/*
 * Carries the submission of a review result: the bean extends BaseRequestBean and wraps a JsonData
 * payload. The payload names the check record and item, carries content text and a check time as a
 * string, and holds two lists. One list is image entries (CheckDatum). The other is indicator
 * groups (IndicatorCheckList), and each group holds IndicatorList entries with a name, a value, a
 * value type and a unit. Callers build the entries, put them into their parent lists, and set the
 * payload on the bean last.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

import java.util.List;

/**
 * 功能描述：上报的请求入参bean<br>
 */
public class ReviewResultSubmitReqBean extends BaseRequestBean {

    /**
     * Passes the Context up to BaseRequestBean.
     */
    public ReviewResultSubmitReqBean(Context context){
        super(context);
    }

    /**
     * Leaves the base bean without a Context.
     */
    public ReviewResultSubmitReqBean(){

    }

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Unlike the three static classes below, this is a non-static inner class and needs an
     * enclosing bean instance to be created. Its fields follow the comments above them; the
     * explicit null on checkData matches the default a field would get anyway.
     */
    public class JsonData{
        //复查记录CID
        private String checkCid;
        //复查项目cid
        private String doaCid;
        //检查内容
        private String checkContent;
        //检查时间
        private String updateCheckTime;
        //复查图片列表
        private List<CheckDatum> checkData = null;
        //指标项
        private List<IndicatorCheckList> indicatorCheckList;

        public String getCheckCid() {
            return checkCid;
        }

        public void setCheckCid(String checkCid) {
            this.checkCid = checkCid;
        }

        public String getDoaCid() {
            return doaCid;
        }

        public void setDoaCid(String doaCid) {
            this.doaCid = doaCid;
        }

        public String getCheckContent() {
            return checkContent;
        }

        public void setCheckContent(String checkContent) {
            this.checkContent = checkContent;
        }

        public String getUpdateCheckTime() {
            return updateCheckTime;
        }

        /**
         * Stores the time as given; no format is checked or converted here.
         */
        public void setUpdateCheckTime(String updateCheckTime) {
            this.updateCheckTime = updateCheckTime;
        }

        public List<CheckDatum> getCheckData() {
            return checkData;
        }

        /**
         * Keeps the caller's list reference rather than copying it.
         */
        public void setCheckData(List<CheckDatum> checkData) {
            this.checkData = checkData;
        }

        public List<IndicatorCheckList> getIndicatorCheckList() {
            return indicatorCheckList;
        }

        public void setIndicatorCheckList(List<IndicatorCheckList> indicatorCheckList) {
            this.indicatorCheckList = indicatorCheckList;
        }
    }

    /**
     * Static nested, so image entries can be built without a bean instance.
     */
    public static class CheckDatum {

        //复查截图地址
        private String checkUrl;

        public String getCheckUrl() {
            return checkUrl;
        }

        public void setCheckUrl(String checkUrl) {
            this.checkUrl = checkUrl;
        }

    }

    /**
     * One group of indicators: a group id and name, plus the indicators inside it.
     */
    public static class IndicatorCheckList {

        //复查项组cid
        private String checkOptionCid;
        //复查项组名称
        private String checkOptionName;
        //复查指标列表
        private List<IndicatorList> indicatorList;

        public String getCheckOptionCid() {
            return checkOptionCid;
        }

        public void setCheckOptionCid(String checkOptionCid) {
            this.checkOptionCid = checkOptionCid;
        }

        public String getCheckOptionName() {
            return checkOptionName;
        }

        public void setCheckOptionName(String checkOptionName) {
            this.checkOptionName = checkOptionName;
        }

        public List<IndicatorList> getIndicatorList() {
            return indicatorList;
        }

        /**
         * Stores the given list reference, so the group shares it with the caller.
         */
        public void setIndicatorList(List<IndicatorList> indicatorList) {
            this.indicatorList = indicatorList;
        }

    }

    /**
     * Static nested and used as the element type of IndicatorCheckList's indicatorList.
     */
    public static class IndicatorList {

        /**指标项cid**/
        private String indicatorCid;
        /**指标项名称**/
        private String indicatorName;
        /**指标项值类型**/
        private int valueType;
        /**指标项值**/
        private String value;
        /**指标项单位**/
        private String unit;
        /**医院配置cid**/
        private String key;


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

        /**
         * valueType is a primitive int, so an unset value type reads as 0; value itself is kept as
         * a string whatever the type.
         */
        public int getValueType() {
            return valueType;
        }

        public void setValueType(int valueType) {
            this.valueType = valueType;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }
}
