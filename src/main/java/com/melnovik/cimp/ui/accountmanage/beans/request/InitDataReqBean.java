/*
 * Request body for fetching initial data: one JsonData carrying a dataType, which callers must
 * set, and a sourceType.
 */
package com.melnovik.cimp.ui.accountmanage.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

public class InitDataReqBean extends BaseRequestBean {
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData {
        private int dataType;

        public int getDataType() {
            return dataType;
        }

        public int getSourceType() {
            return sourceType;
        }

        private int sourceType;

        /**
         * sourceType defaults to 2, while dataType stays 0 until setDataType is called; as a
         * non-static inner class, JsonData must be built from an InitDataReqBean instance.
         */
        public JsonData() {
            setSourceType(2);
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }
    }
}
