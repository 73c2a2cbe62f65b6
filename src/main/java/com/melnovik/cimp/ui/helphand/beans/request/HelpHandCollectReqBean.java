/*
 * Carries the input for a helper collect operation. The outer bean wraps one JsonDataBean whose
 * fields name the user and the helper item, give its title, link, author and summary, and hold two
 * int codes for the helper kind and the operation. Values pass through the setters and getters
 * without checks, so the object returns exactly what the caller stored.
 */
package com.melnovik.cimp.ui.helphand.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

public class HelpHandCollectReqBean  extends BaseRequestBean{

    /**
     * Null until setJsonData is called; the getter returns the stored instance itself, so later
     * changes to that object show through this request.
     */
    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static nested, so it can be created on its own with new
     * HelpHandCollectReqBean.JsonDataBean() and attached afterwards with setJsonData.
     */
    public static class JsonDataBean {
        private String patientCid;//用户ID
        private String helperCid;//助手ID
        private String helperTitle;//助手标题
        private String helperUrl;//助手地址
        /**
         * helperType and operateType are primitive ints that read 0 when never set, so an unset
         * field and an explicit 0 look the same to any reader.
         */
        private int helperType;//助手类别
        private int operateType;//操作类别
        private String helperAuthor;//文章作者
        private String helperForword;//文章摘要

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public String getHelperCid() {
            return helperCid;
        }

        public void setHelperCid(String helperCid) {
            this.helperCid = helperCid;
        }

        public String getHelperTitle() {
            return helperTitle;
        }

        public void setHelperTitle(String helperTitle) {
            this.helperTitle = helperTitle;
        }

        public String getHelperUrl() {
            return helperUrl;
        }

        public void setHelperUrl(String helperUrl) {
            this.helperUrl = helperUrl;
        }

        public int getHelperType() {
            return helperType;
        }

        public void setHelperType(int helperType) {
            this.helperType = helperType;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public String getHelperAuthor() {
            return helperAuthor;
        }

        public void setHelperAuthor(String helperAuthor) {
            this.helperAuthor = helperAuthor;
        }

        public String getHelperForword() {
            return helperForword;
        }

        public void setHelperForword(String helperForword) {
            this.helperForword = helperForword;
        }
    }
}
