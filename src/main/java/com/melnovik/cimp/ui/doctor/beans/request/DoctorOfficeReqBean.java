/*
 * Request bean pairing a doctor cid with a patient cid inside a JsonData wrapper on a
 * Context-built BaseRequestBean.
 */
package com.melnovik.cimp.ui.doctor.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

public class DoctorOfficeReqBean extends BaseRequestBean{

    private JsonData jsonData;

    public DoctorOfficeReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * As a non-static inner class it needs an enclosing bean, as req.new JsonData(); neither cid
     * is checked, so either may stay null.
     */
    public class JsonData {
        private String docCid;

        private String patCid;

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }

        public String getPatCid() {
            return patCid;
        }

        public void setPatCid(String patCid) {
            this.patCid = patCid;
        }


    }
}
