/*
 * Holds the body for MAR queries and, through AddMARReqBean, for adding and editing too. Its
 * static JsonData carries marCid, patientCid, drugName, a beginTime/endTime range, handleType, and
 * two lists of cids named drugEffertCids and adverseReactionCids. The bean only stores values. It
 * does not check that beginTime comes before endTime or that either list has entries.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;
import java.util.List;

/**
 * 查询用药评估
 */
public class MARReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public MARReqBean() {
    }

    public MARReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonData {

        private String marCid;
        private String patientCid;
        private String drugName;
        /**
         * beginTime and endTime are longs with no unit fixed here, and both are 0 when unset.
         */
        private long beginTime;
        private long endTime;
        /**
         * An int that is 0 when unset. The values for adding and editing are given on
         * AddMARReqBean, not here.
         */
        private int handleType;
        /**
         * Both cid lists are null until set. The getters return them without copying, so edits
         * made through a getter change the request.
         */
        private List<String> drugEffertCids;
        private List<String> adverseReactionCids;

        public String getMarCid() {
            return marCid;
        }

        public void setMarCid(String marCid) {
            this.marCid = marCid;
        }

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getHandleType() {
            return handleType;
        }

        public void setHandleType(int handleType) {
            this.handleType = handleType;
        }

        public List<String> getDrugEffertCids() {
            return drugEffertCids;
        }

        public void setDrugEffertCids(List<String> drugEffertCids) {
            this.drugEffertCids = drugEffertCids;
        }

        public List<String> getAdverseReactionCids() {
            return adverseReactionCids;
        }

        public void setAdverseReactionCids(List<String> adverseReactionCids) {
            this.adverseReactionCids = adverseReactionCids;
        }
    }
}
