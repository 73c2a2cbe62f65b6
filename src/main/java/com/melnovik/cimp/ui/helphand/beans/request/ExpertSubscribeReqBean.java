/*
 * Holds the input for booking an expert as a plain mutable object: the outer bean carries one
 * nested JsonDataBean, and each of its seven String fields is reached only through its own getter
 * and setter. Nothing is checked or converted on the way in, so any value, null included, is
 * stored as given and read back unchanged.
 */
package com.melnovik.cimp.ui.helphand.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 预约专家入参类
 **/
public class ExpertSubscribeReqBean extends BaseRequestBean {

    /**
     * Stays null until setJsonData is called, so code reading a request built without a payload
     * gets null from getJsonData.
     */
    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * A non-static inner class, so every JsonDataBean needs an enclosing ExpertSubscribeReqBean
     * and is created as outer.new JsonDataBean(); fields never set read back as null.
     */
    public class JsonDataBean {
        private String doctorCid;           //专家ID
        private String doctorName;          //专家名称
        private String patientCid;          //用户ID
        private String patientName;         //患者名称
        private String patientPhone;        //患者手机号码
        private String subscribeAddr;       //预约地址
        private String subscribeDesc;       //预定描述
        
        public String getDoctorCid() {
            return doctorCid;
        }
        public String getDoctorName() {
            return doctorName;
        }
        public String getPatientCid() {
            return patientCid;
        }
        public String getPatientName() {
            return patientName;
        }
        public String getPatientPhone() {
            return patientPhone;
        }
        public String getSubscribeAddr() {
            return subscribeAddr;
        }
        public String getSubscribeDesc() {
            return subscribeDesc;
        }
        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }
        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }
        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }
        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }
        public void setPatientPhone(String patientPhone) {
            this.patientPhone = patientPhone;
        }
        public void setSubscribeAddr(String subscribeAddr) {
            this.subscribeAddr = subscribeAddr;
        }
        public void setSubscribeDesc(String subscribeDesc) {
            this.subscribeDesc = subscribeDesc;
        }

    }
}
