/*
 * Request body for the office query. It inherits the account, ts, imei, appCode and digest fields
 * that the presenter fills in. JsonData is an inner class, so it has to be created through an
 * instance, as in queryOfficeReqBean.new JsonData().
 */
package com.melnovik.cimp.service.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

public class QueryOfficeReqBean extends BaseRequestBean {
    private JsonData jsonData;

    public QueryOfficeReqBean() {
    }

    public QueryOfficeReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static, so each JsonData holds a reference to the request that created it.
     */
    public class JsonData {
        private String userCid;//用户特征码
        /**
         * LiveService always sets this to 2.
         */
        private Integer userType;//用户身份

        public Integer getUserType() {
            return userType;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        public String getUserCid() {
            return userCid;
        }

        public void setUserCid(String userCid) {
            this.userCid = userCid;
        }
    }
}
