/*
 * Request bean carrying a single patient cid inside a JsonData wrapper on a Context-built
 * BaseRequestBean.
 */
package com.melnovik.cimp.ui.doctor.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

public class DoctorHomeDataReqBean extends BaseRequestBean{

    private JsonData jsonData;

    public DoctorHomeDataReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner, not static: build it as req.new JsonData(); patientCid stays null until set.
     */
    public class JsonData {
        private String patientCid;

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }
    }
}
