/*
 * Models a list of collected articles returned in one result. The outer bean owns a ResultJson
 * holding a message code, a message and a List of Data entries, and each Data entry records one
 * article with its account, title, link, author, summary, logo, column and collect time. Every
 * level is a plain mutable holder, so a reader follows getResultJson().getData() and iterates the
 * entries, handling null at each step.
 */
package com.melnovik.cimp.ui.helphand.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.util.List;

/**
 * 文章收藏列表返回结果类
 **/
public class NewsCollectListResBean extends BaseResponseBean {
    
    /**
     * Version stamp that Java serialization compares against a stored form of this class; it takes
     * effect only if the class is serializable through its base type, and it stays 1L when fields
     * change unless updated by hand.
     */
    private static final long serialVersionUID = 1L;
    private ResultJson resultJson;
    
    public ResultJson getResultJson() {
        return resultJson;
    }
    
    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }
    
    /**
     * A non-static inner class, so each ResultJson keeps a reference to its enclosing
     * NewsCollectListResBean and is built as bean.new ResultJson().
     */
    public class ResultJson {
        private String msgCode;
        private String message;
        /**
         * Null when unset and possibly empty; the getter returns this same list object, so edits
         * made through it change the stored result.
         */
        private List<Data> data;
        public List<Data> getData() {
            return data;
        }
        public void setData(List<Data> data) {
            this.data = data;
        }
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
        /**
         * Also non-static and nested inside ResultJson, so creating an entry needs a ResultJson
         * instance, as in resultJson.new Data().
         */
        public class Data {
            /**
             * The field names match NewsCollectReqBean.JsonData, so a collected article can be
             * copied field by field between the two, except operateType, which has no counterpart
             * here, and collectTime, which exists only here.
             */
            private String articleCid;
            private String accountCid;
            /**
             * accountType reads 0 if never set, as does the primitive collectTime below.
             */
            private int accountType;
            private String articleTitle;
            /**
             * collectTime is a primitive long, so it can never be null and reads 0 when absent; an
             * entry with time 0 cannot be told apart from one with no time.
             */
            private long collectTime;
            private String articleUrl;
            private String articleAuthor;
            private String articleForeword;
            private String articleLogo;
            private String columnName;
            
            public String getArticleCid() {
                return articleCid;
            }
            public void setArticleCid(String articleCid) {
                this.articleCid = articleCid;
            }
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
            public long getCollectTime() {
                return collectTime;
            }
            public void setCollectTime(long collectTime) {
                this.collectTime = collectTime;
            }
            public String getArticleUrl() {
                return articleUrl;
            }
            public void setArticleUrl(String articleUrl) {
                this.articleUrl = articleUrl;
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
            public String getArticleLogo() {
                return articleLogo;
            }
            public void setArticleLogo(String articleLogo) {
                this.articleLogo = articleLogo;
            }
            public String getColumnName() {
                return columnName;
            }
            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }
            
        }
    }

}
