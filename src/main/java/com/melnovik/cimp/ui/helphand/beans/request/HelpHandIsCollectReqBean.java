/*
 * Holds the input for asking whether an item is collected: an account ID and type plus an article
 * ID and type, wrapped in a nested JsonData that is attached with setJsonData.
 */
package com.melnovik.cimp.ui.helphand.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 请求助手是否收藏参数
 **/
public class HelpHandIsCollectReqBean extends BaseRequestBean {

    /**
     * The only constructor, so a Context must always be supplied; it forwards the Context to the
     * BaseRequestBean constructor and leaves jsonData null.
     */
    public HelpHandIsCollectReqBean(Context context) {
        super(context);
    }

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonData {
        private String accountCid;//用户Cid
        private int accountType;//用户类别
        private String arcticleCid;//文章Cid
        /**
         * accountType and arcticleType are ints that read 0 when not set, while the two String IDs
         * read null.
         */
        private int arcticleType;//文章类别

        public String getAccountCid() {
            return accountCid;
        }

        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getArcticleCid() {
            return arcticleCid;
        }

        public void setArcticleCid(String arcticleCid) {
            this.arcticleCid = arcticleCid;
        }

        public int getArcticleType() {
            return arcticleType;
        }

        public void setArcticleType(int arcticleType) {
            this.arcticleType = arcticleType;
        }
    }
}
