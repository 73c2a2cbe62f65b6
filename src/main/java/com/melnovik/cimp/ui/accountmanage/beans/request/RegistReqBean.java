/*
 * Request body for registration that wraps a single JsonDataReqBean payload, which is null until
 * setJsonData is called.
 */
package com.melnovik.cimp.ui.accountmanage.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

public class RegistReqBean extends BaseRequestBean {

    private JsonDataReqBean jsonData;

    public JsonDataReqBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataReqBean jsonData) {
        this.jsonData = jsonData;
    }
}
