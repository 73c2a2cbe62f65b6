package com.melnovik.cimp.ui.outpatient.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 病程首页（指标与检查项）的返回
 */
public class CasePageCourseRespBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJsonBean implements Serializable {

        private String msgCode;
        private String message;
        private DataBean data;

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

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            private List<IndicatorListBean> indicatorList;
            private List<CheckedOptionListBean> checkedOptionList;

            public List<IndicatorListBean> getIndicatorList() {
                return indicatorList;
            }

            public void setIndicatorList(List<IndicatorListBean> indicatorList) {
                this.indicatorList = indicatorList;
            }

            public List<CheckedOptionListBean> getCheckedOptionList() {
                return checkedOptionList;
            }

            public void setCheckedOptionList(List<CheckedOptionListBean> checkedOptionList) {
                this.checkedOptionList = checkedOptionList;
            }

            public static class IndicatorListBean implements Serializable {

            }

            public static class CheckedOptionListBean implements Serializable {

            }
        }
    }
}
