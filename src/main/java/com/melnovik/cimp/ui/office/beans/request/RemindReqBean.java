/*
 * Request body for a remind call, naming a patient clinic cid, a user cid and a user type in the
 * nested JsonData. jsonData is null until setJsonData is called with a JsonData built by bean.new
 * JsonData().
 */
package com.melnovik.cimp.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

public class RemindReqBean extends BaseRequestBean{

    private JsonData jsonData;

    public RemindReqBean(){

    }

    public RemindReqBean(Context context){
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData{
        private String patClinicCid;
        private String userCid;
        /**
         * Primitive int, so leaving it unset holds 0, which is neither 1 nor 2.
         */
        private int userType; //医生端传1，患者端传2

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getUserCid() {
            return userCid;
        }

        public void setUserCid(String userCid) {
            this.userCid = userCid;
        }

        public String getPatClinicCid() {
            return patClinicCid;
        }

        public void setPatClinicCid(String patClinicCid) {
            this.patClinicCid = patClinicCid;
        }
    }
}
