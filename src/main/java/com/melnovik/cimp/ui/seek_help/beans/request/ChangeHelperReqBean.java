/*
 * Request parameters for changing the helper on a help request or cancelling it. The nested
 * JsonDataBean, held in jsonData, names the request by helpApplyCid and picks the action by
 * operate.
 */
package com.melnovik.cimp.ui.seek_help.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 变更助手或取消求助请求参数类
 */
public class ChangeHelperReqBean extends BaseRequestBean {
    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonDataBean {
        private String helpApplyCid;
        /**
         * operate is a plain int with no check here. Per its inline comment, 1 changes the helper
         * and 2 cancels the request, and it stays 0 until set.
         */
        private int operate;//1 变更助手 2 取消求助

        public String getHelpApplyCid() {
            return helpApplyCid;
        }

        public void setHelpApplyCid(String helpApplyCid) {
            this.helpApplyCid = helpApplyCid;
        }

        public int getOperate() {
            return operate;
        }

        public void setOperate(int operate) {
            this.operate = operate;
        }
    }
}
