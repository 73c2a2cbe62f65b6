/*
 * Holds the reply to cancelling a reservation: a ResultJson with msgCode, message and one Data
 * object naming the apply and clinic cids. Data is declared on the outer class, so it is named
 * CancelReservationBean.Data and can be created without a ResultJson.
 */
package com.melnovik.cimp.ui.office.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 取消预约的返回
 */
public class CancelReservationBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJson {

        private String msgCode;
        private String message;
        /**
         * Null until set, so getData().getApplyCid() throws NullPointerException on a reply that
         * lacked it.
         */
        private Data data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    /**
     * Both cids are kept as strings, exactly as set.
     */
    public static class Data {

        private String applyCid;
        private String clinicCid;

        public String getApplyCid() {
            return applyCid;
        }

        public void setApplyCid(String applyCid) {
            this.applyCid = applyCid;
        }

        public String getClinicCid() {
            return clinicCid;
        }

        public void setClinicCid(String clinicCid) {
            this.clinicCid = clinicCid;
        }
    }
}
