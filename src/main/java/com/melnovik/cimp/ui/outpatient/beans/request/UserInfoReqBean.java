/*
 * Carries a user-information request: the bean extends BaseRequestBean and wraps a JsonData
 * payload. The payload names the requesting account and the target account with their types, a
 * request type and a user name. It also has a map of extra properties. A new JsonData presets the
 * requesting account type to 2 in its constructor, and every other field waits for its setter.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

import java.util.Map;

public class UserInfoReqBean extends BaseRequestBean {

    public UserInfoReqBean(){

    }
    /**
     * Passes the Context up to BaseRequestBean.
     */
    public UserInfoReqBean(Context context){
        super(context);
    }

    private JsonData jsonData;
    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class, so it is created through an existing bean, as in bean.new
     * JsonData().
     */
    public class JsonData {
        private String accountCid;
        private Integer accountType;//医护人员 2
        private String accountToCid;
        private Integer accountToType;//医护人员 2  患者 3
        private Integer reqType;
        private String imUserName;
        /**
         * Values are plain Objects, and the map reference given to setPropertyMap is stored as it
         * is.
         */
        private Map<String,Object> propertyMap;
        /**
         * Presets the account type to 2, so a caller filling the payload for that account kind can
         * skip setAccountType; the boxed accountToType and reqType stay null until set.
         */
        public JsonData(){
            setAccountType(2);
        }
        public Map<String, Object> getPropertyMap() {
            return propertyMap;
        }

        public void setPropertyMap(Map<String, Object> propertyMap) {
            this.propertyMap = propertyMap;
        }
        public String getAccountCid() {
            return accountCid;
        }

        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }

        public Integer getAccountType() {
            return accountType;
        }

        public void setAccountType(Integer accountType) {
            this.accountType = accountType;
        }

        public String getAccountToCid() {
            return accountToCid;
        }

        public void setAccountToCid(String accountToCid) {
            this.accountToCid = accountToCid;
        }

        public Integer getAccountToType() {
            return accountToType;
        }

        public void setAccountToType(Integer accountToType) {
            this.accountToType = accountToType;
        }

        public String getImUserName() {
            return imUserName;
        }

        public void setImUserName(String imUserName) {
            this.imUserName = imUserName;
        }
        public Integer getReqType() {
            return reqType;
        }

        /**
         * Being an Integer, reqType may be set back to null, and nothing here limits its range.
         */
        public void setReqType(Integer reqType) {
            this.reqType = reqType;
        }
    }

}
