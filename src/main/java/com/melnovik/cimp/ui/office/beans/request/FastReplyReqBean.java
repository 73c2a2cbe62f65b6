/*
 * Request body for the fast reply call, whose nested JsonData carries only a user type. jsonData
 * stays null until setJsonData is called.
 */
package com.melnovik.cimp.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 快速回复的请求bean
 */
public class FastReplyReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData(){
        return jsonData;
    }

    public FastReplyReqBean(Context context) {
        super(context);
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public FastReplyReqBean() {

    }

    public class JsonData{
        /**
         * Boxed Long, so it is null when not set. JsonData is an inner class and is made with
         * bean.new JsonData().
         */
        private Long userType;

        public Long getUserType() {
            return userType;
        }

        public void setUserType(Long userType) {
            this.userType = userType;
        }


    }
}
