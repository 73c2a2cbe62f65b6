package com.melnovik.cimp.ui.outpatient.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import com.melnovik.cimp.ui.outpatient.beans.Moretendency;
import java.util.List;

/**
 * 指标更多趋势的返回
 */
public class MoretendencyRespBean extends BaseResponseBean {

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
        private List<Moretendency> data;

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

        public List<Moretendency> getData() {
            return data;
        }

        public void setData(List<Moretendency> data) {
            this.data = data;
        }
    }
}
