package com.melnovik.cimp.ui.homepage.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 首页轮播图
 */
public class HomePageBannerBean implements Serializable {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String articleCid;
        private String articleTitle;
        private String articleForeword;
        private String articleAuthor;
        private String articleLogo;
        private String articleUrl;
        private String columnName;

        public String getArticleCid() {
            return articleCid;
        }

        public void setArticleCid(String articleCid) {
            this.articleCid = articleCid;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public String getArticleForeword() {
            return articleForeword;
        }

        public void setArticleForeword(String articleForeword) {
            this.articleForeword = articleForeword;
        }

        public String getArticleAuthor() {
            return articleAuthor;
        }

        public void setArticleAuthor(String articleAuthor) {
            this.articleAuthor = articleAuthor;
        }

        public String getArticleLogo() {
            return articleLogo;
        }

        public void setArticleLogo(String articleLogo) {
            this.articleLogo = articleLogo;
        }

        public String getArticleUrl() {
            return articleUrl;
        }

        public void setArticleUrl(String articleUrl) {
            this.articleUrl = articleUrl;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }
    }
}
