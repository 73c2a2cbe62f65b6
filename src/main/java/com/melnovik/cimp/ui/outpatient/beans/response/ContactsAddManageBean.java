/*
 * Response to adding a contact group. resultJson holds a ResultJson whose data is the list of
 * WorkContactsData groups returned after the change. Callers read getResultJson().getData() and
 * should expect null when either the body or the list is absent.
 */
package com.melnovik.cimp.ui.outpatient.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.util.List;

/**
 * 添加分组的返回：分组列表
 */
public class ContactsAddManageBean extends BaseResponseBean {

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
        /**
         * WorkContactsData resolves from this same package, since no import names it.
         */
        private List<WorkContactsData> data;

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

        public List<WorkContactsData> getData() {
            return data;
        }

        public void setData(List<WorkContactsData> data) {
            this.data = data;
        }
    }
}
