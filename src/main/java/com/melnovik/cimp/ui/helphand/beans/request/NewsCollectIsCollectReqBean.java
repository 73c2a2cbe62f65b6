/*
 * Holds the input for asking whether an article is collected: an account ID and type and an
 * article ID inside a nested JsonData, on a bean whose one constructor needs a Context.
 */
package com.melnovik.cimp.ui.helphand.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 请求文章是否收藏参数类
 **/
public class NewsCollectIsCollectReqBean extends BaseRequestBean {

    /**
     * Declaring this constructor removes the implicit no-argument one, so the bean cannot be built
     * without a Context; the Context goes straight to the base class.
     */
    public NewsCollectIsCollectReqBean(Context context) {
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
        private String accountCid;//用户ID
        private int accountType;//用户类别
        /**
         * Unlike the helper variant, only the article ID is sent here, with no type for the
         * article.
         */
        private String articleCid;//文章ID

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

        public String getArticleCid() {
            return articleCid;
        }

        public void setArticleCid(String articleCid) {
            this.articleCid = articleCid;
        }
    }
}
