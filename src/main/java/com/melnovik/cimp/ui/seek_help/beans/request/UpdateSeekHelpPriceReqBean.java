/*
 * Request parameters for adjusting the reward of an existing help request: helpApplyCid names the
 * request and price is the new amount, both inside the nested JsonDataBean.
 */
package com.melnovik.cimp.ui.seek_help.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 调整求助酬劳请求参数类
 */
public class UpdateSeekHelpPriceReqBean extends BaseRequestBean {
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
         * An int that defaults to 0 when not set; the setter accepts any value, including
         * negatives.
         */
        private int price;

        public String getHelpApplyCid() {
            return helpApplyCid;
        }

        public void setHelpApplyCid(String helpApplyCid) {
            this.helpApplyCid = helpApplyCid;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
