/*
 * Holds the reply to the list request as a three-level tree. The top bean wraps a ResultJsonBean,
 * which carries a message code, a message text and a list of DataBean records. Every level is a
 * plain field with a getter and a setter and no checks. Anything left unset reads as null, or as 0
 * for the int fields. SeekHelpPresenter hands the filled bean to
 * SeekHelpView.onMySeekHelpListResult.
 */
package com.melnovik.cimp.ui.seek_help.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.util.List;

public class MySeekHelpListResBean extends BaseResponseBean {

    /**
     * Stays null until setResultJson runs, so a caller reading msgCode or data must check it
     * first.
     */
    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * MySeekHelpListResBean. Code that builds one directly has to write outer.new
     * ResultJsonBean().
     */
    public class ResultJsonBean {
        private String msgCode;
        private String message;
        /**
         * getData returns the same list reference that was set, with no copy. Changes made through
         * it are seen by this bean.
         */
        private List<DataBean> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * DataBean is also non-static, so creating one needs a ResultJsonBean instance. It holds
         * the fields of one list entry under the names shown.
         */
        public class DataBean {
            private String helpApplyCid;
            private String linkedman;
            private String myRequirement;
            private String mySpInfo;
            /**
             * This is an int, unlike the string fields, so a missing value reads as 0 rather than
             * null.
             */
            private int price;
            /**
             * The times and the service state are kept as raw strings; nothing here parses them.
             */
            private String createTime;
            private String replyTime;
            private String serviceState;
            private String assistantName;
            /**
             * This is an int like price, so an unset value is 0.
             */
            private int assistantSex;
            private String assistantPhoto;
            private String assistantPhone;
            private String assistantCid;
            private String assistantPermanentLand;

            public String getHelpApplyCid() {
                return helpApplyCid;
            }

            public void setHelpApplyCid(String helpApplyCid) {
                this.helpApplyCid = helpApplyCid;
            }

            public String getLinkedman() {
                return linkedman;
            }

            public void setLinkedman(String linkedman) {
                this.linkedman = linkedman;
            }

            public String getMyRequirement() {
                return myRequirement;
            }

            public void setMyRequirement(String myRequirement) {
                this.myRequirement = myRequirement;
            }

            public String getMySpInfo() {
                return mySpInfo;
            }

            public void setMySpInfo(String mySpInfo) {
                this.mySpInfo = mySpInfo;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getReplyTime() {
                return replyTime;
            }

            public void setReplyTime(String replyTime) {
                this.replyTime = replyTime;
            }

            public String getServiceState() {
                return serviceState;
            }

            public void setServiceState(String serviceState) {
                this.serviceState = serviceState;
            }

            public String getAssistantName() {
                return assistantName;
            }

            public void setAssistantName(String assistantName) {
                this.assistantName = assistantName;
            }

            public int getAssistantSex() {
                return assistantSex;
            }

            public void setAssistantSex(int assistantSex) {
                this.assistantSex = assistantSex;
            }

            public String getAssistantPhoto() {
                return assistantPhoto;
            }

            public void setAssistantPhoto(String assistantPhoto) {
                this.assistantPhoto = assistantPhoto;
            }

            public String getAssistantPhone() {
                return assistantPhone;
            }

            public void setAssistantPhone(String assistantPhone) {
                this.assistantPhone = assistantPhone;
            }

            public String getAssistantCid() {
                return assistantCid;
            }

            public void setAssistantCid(String assistantCid) {
                this.assistantCid = assistantCid;
            }

            public String getAssistantPermanentLand() {
                return assistantPermanentLand;
            }

            public void setAssistantPermanentLand(String assistantPermanentLand) {
                this.assistantPermanentLand = assistantPermanentLand;
            }
        }
    }

}
