/*
 * Request body for a paged office list query, where the nested JsonData holds the page number and
 * size, a date type, a cursor and optional booked clinic and patient cids. DateType supplies the
 * date type codes: a caller takes DateType.getDateType() and passes the int to
 * JsonData.setDateType, because the field stores the plain int. jsonData stays null until
 * setJsonData is called with a JsonData made by bean.new JsonData().
 */
package com.melnovik.cimp.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

public class OfficeListReqBean extends BaseRequestBean{

    private JsonData jsonData;

    public OfficeListReqBean(){

    }

    public OfficeListReqBean(Context context){
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData {
        private int currentPage;
        private int pageSize;
        /**
         * Primitive ints, so an unset page, size or date type holds 0. For the date type, 0
         * matches no DateType code.
         */
        private int dateType;
        /**
         * 患者预约过来的号源
         */
        private int cursor = 0;

        /**
         *预约门诊 cid
         */
        private String bookedClinicCid;

        /**
         * 患者cid
         */
        private String patientCid;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getDateType() {
            return dateType;
        }

        public void setDateType(int dateType) {
            this.dateType = dateType;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getCursor() {
            return cursor;
        }

        public void setCursor(int cursor) {
            this.cursor = cursor;
        }

        public String getBookedClinicCid() {
            return bookedClinicCid;
        }

        public void setBookedClinicCid(String bookedClinicCid) {
            this.bookedClinicCid = bookedClinicCid;
        }

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }
    }

    /**
     * A nested enum is implicitly static, so unlike JsonData it needs no enclosing bean. Each
     * constant is a shared instance, so setDateType changes its code for every later caller.
     */
    public enum DateType{
        today(1),
        tomorrow(2),
        acquired(3);//待评价

        private int dateType;

        DateType(int dateType){
            this.dateType = dateType;
        }

        public int getDateType() {
            return dateType;
        }

        public void setDateType(int dateType) {
            this.dateType = dateType;
        }
    }
}
