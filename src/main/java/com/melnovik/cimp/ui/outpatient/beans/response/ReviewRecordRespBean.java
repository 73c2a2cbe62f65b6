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

        public static class Data implements Serializable {

            private List<OptionImgs> optionImgs;
            private List<SelectedOptions> selectedOptions;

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

            public static class OptionImgs implements Serializable {

            }

            public static class SelectedOptions implements Serializable {

            }
        }
    }
}
