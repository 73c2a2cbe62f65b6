/*
 * Shared base for responses that save a course record. The body is resultJson, whose Data holds
 * casehisCid for the saved record. The class is abstract, so responses are parsed into a subclass
 * such as CheckedRecordResBean, and since the subclasses inherit every field unchanged, the
 * subclass type alone tells callers which kind of record came back.
 */
package com.melnovik.cimp.ui.outpatient.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 保存病程记录（诊疗、检查、处方用药）的返回：三者同为保存后病程记录的cid。
 * CaseRecordRequest按子类区分是哪一种记录的返回
 */
public abstract class CaseRecordResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJson {

        private String msgCode;
        private String message;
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

        /** 保存后的病程记录 */
        public static class Data {

            /**
             * Null if the response carried no data, so read it only after checking getData.
             */
            private String casehisCid;

            public String getCasehisCid() {
                return casehisCid;
            }

            public void setCasehisCid(String casehisCid) {
                this.casehisCid = casehisCid;
            }
        }
    }
}
