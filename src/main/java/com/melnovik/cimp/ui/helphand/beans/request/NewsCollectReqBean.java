/*
 * Holds the input for an article collect operation. The outer bean wraps one JsonData whose ten
 * fields describe the account, the article and the operation. Each field has a plain accessor pair
 * with no validation, so a caller fills the nested object, attaches it with setJsonData and reads
 * back exactly those values.
 */
package com.melnovik.cimp.ui.helphand.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 请求文章收藏参数类
 **/
public class NewsCollectReqBean extends BaseRequestBean {

    /**
     * Null until assigned; the class has only its implicit no-argument constructor, which calls
     * the base class's no-argument constructor.
     */
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static nested, so it is built with new NewsCollectReqBean.JsonData() independently of any
     * enclosing instance.
     */
    public static class JsonData {
        private String accountCid;      //用户ID
        private int accountType;        //用户类别
        private String articleTitle;    //文章标题
        /**
         * The setter does no range check, so operateType accepts any int; like accountType it
         * reads 0 when never set.
         */
        private int operateType;        //操作类别
        private String columnName;      //板块名称
        private String articleLogo;     //文章logo
        private String articleAuthor;   //作者
        /**
         * articleForeword is spelled differently from the helper bean's helperForword, so code
         * copying between the two beans must map these names by hand.
         */
        private String articleForeword; //文章摘要
        private String articleUrl;      //文章地址
        private String articleCid;      //文章ID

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

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getArticleLogo() {
            return articleLogo;
        }

        public void setArticleLogo(String articleLogo) {
            this.articleLogo = articleLogo;
        }

        public String getArticleAuthor() {
            return articleAuthor;
        }

        public void setArticleAuthor(String articleAuthor) {
            this.articleAuthor = articleAuthor;
        }

        public String getArticleForeword() {
            return articleForeword;
        }

        public void setArticleForeword(String articleForeword) {
            this.articleForeword = articleForeword;
        }

        public String getArticleUrl() {
            return articleUrl;
        }

        public void setArticleUrl(String articleUrl) {
            this.articleUrl = articleUrl;
        }

        public String getArticleCid() {
            return articleCid;
        }

        public void setArticleCid(String articleCid) {
            this.articleCid = articleCid;
        }

    }
}
