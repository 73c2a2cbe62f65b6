/*
 * Request parameters for listing one patient's help requests; the only payload field is patientCid
 * in the nested JsonDataBean, null until set.
 */
package com.melnovik.cimp.ui.seek_help.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 我的求助列表请求参数类
 */
public class MySeekHelpListReqBean extends BaseRequestBean {
    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonDataBean {
        private String patientCid;

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }
    }
}
