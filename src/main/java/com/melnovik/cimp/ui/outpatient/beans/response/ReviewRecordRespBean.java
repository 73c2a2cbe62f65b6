/*
 * Holds one follow-up check record: this bean wraps a ResultJson with msgCode, message and a Data
 * payload. Data holds the visit time, hospital, office and doctor names, plus two lists: one of
 * image wrappers and one of selected check options. Every field keeps its Java default until set,
 * so the lists and strings can be null and visitdocTime can be 0.
 */
package com.melnovik.cimp.ui.outpatient.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 复查记录的返回
 */
public class ReviewRecordRespBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJson implements Serializable {

        private String msgCode;
        private String message;
        /**
         * Stays null unless set, so check it before reading any record field.
         */
        private Data data;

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

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        /**
         * A nested class named Data; inside this file the name refers to it and to nothing else.
         */
        public static class Data implements Serializable {

            /**
             * Each element wraps a single accessUrl, so a caller who wants plain URL strings must
             * map every element to getAccessUrl.
             */
            private List<OptionImgs> optionImgs;
            /**
             * Each element pairs a checkCid with a checkName; the class does not check that either
             * is present.
             */
            private List<SelectedOptions> selectedOptions;
            /**
             * Spelled visitdocTime with a lower-case d, and the accessors follow that spelling; as
             * a primitive long it reads 0 when unset.
             */
            private long visitdocTime;
            private String hosName;
            private String officeName;
            private String docName;

            public List<OptionImgs> getOptionImgs() {
                return optionImgs;
            }

            public void setOptionImgs(List<OptionImgs> optionImgs) {
                this.optionImgs = optionImgs;
            }

            public List<SelectedOptions> getSelectedOptions() {
                return selectedOptions;
            }

            public void setSelectedOptions(List<SelectedOptions> selectedOptions) {
                this.selectedOptions = selectedOptions;
            }

            public long getVisitdocTime() {
                return visitdocTime;
            }

            public void setVisitdocTime(long visitdocTime) {
                this.visitdocTime = visitdocTime;
            }

            public String getHosName() {
                return hosName;
            }

            public void setHosName(String hosName) {
                this.hosName = hosName;
            }

            public String getOfficeName() {
                return officeName;
            }

            public void setOfficeName(String officeName) {
                this.officeName = officeName;
            }

            public String getDocName() {
                return docName;
            }

            public void setDocName(String docName) {
                this.docName = docName;
            }

            /**
             * A one-field wrapper around an image URL string.
             */
            public static class OptionImgs implements Serializable {

                private String accessUrl;

                public String getAccessUrl() {
                    return accessUrl;
                }

                public void setAccessUrl(String accessUrl) {
                    this.accessUrl = accessUrl;
                }
            }

            /**
             * One selected check, given as an id and a name.
             */
            public static class SelectedOptions implements Serializable {

                private String checkCid;
                private String checkName;

                public String getCheckCid() {
                    return checkCid;
                }

                public void setCheckCid(String checkCid) {
                    this.checkCid = checkCid;
                }

                public String getCheckName() {
                    return checkName;
                }

                public void setCheckName(String checkName) {
                    this.checkName = checkName;
                }
            }
        }
    }
}
