/*
 * Holds the home-page configuration reply as a tree of plain beans. The outer bean wraps a
 * ResultJson, whose data is a list of ResultJsonData sections, and each section owns a list of
 * Contents entries. Readers walk it top-down: getResultJson(), then getData(), then each section's
 * getContents(). No method copies or checks anything, and list and array getters hand back the
 * stored references, so changes made through them show up in the bean.
 */
package com.melnovik.cimp.ui.homepage.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.util.List;

/**
 * 首页配置返回结果类
 */
public class HomePageConfigResBean extends BaseResponseBean {
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJson {
        private String msgCode;
        private String message;
        /**
         * A list rather than one object, with one entry per section. It is null until setData
         * runs, so check it before iterating.
         */
        private List<ResultJsonData> data;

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

        public List<ResultJsonData> getData() {
            return data;
        }

        public void setData(List<ResultJsonData> data) {
            this.data = data;
        }

        /**
         * One section: its id, name, icon and type, plus a cmsUrl, a page style number and the
         * entries shown in it.
         */
        public static class ResultJsonData {
            private String secondColCid;
            private String secondColName;
            private String secondColIcon;
            /**
             * Held as a String, so the codes in the trailing note must be compared as text, for
             * example "1".equals(getSecondColType()), and not as ints.
             */
            private String secondColType;//1 资讯 2 诊疗方案
            private String cmsUrl;
            /**
             * Primitive int, so a section whose value was never set reads as 0 rather than null.
             */
            private int pageStyleType;
            /**
             * Null until set. setContents stores the caller's list itself, so later edits to that
             * list change this section.
             */
            private List<Contents> contents;

            public String getSecondColCid() {
                return secondColCid;
            }

            public void setSecondColCid(String secondColCid) {
                this.secondColCid = secondColCid;
            }

            public String getSecondColName() {
                return secondColName;
            }

            public void setSecondColName(String secondColName) {
                this.secondColName = secondColName;
            }

            public String getSecondColIcon() {
                return secondColIcon;
            }

            public void setSecondColIcon(String secondColIcon) {
                this.secondColIcon = secondColIcon;
            }

            public String getSecondColType() {
                return secondColType;
            }

            public void setSecondColType(String secondColType) {
                this.secondColType = secondColType;
            }

            public String getCmsUrl() {
                return cmsUrl;
            }

            public void setCmsUrl(String cmsUrl) {
                this.cmsUrl = cmsUrl;
            }

            public int getPageStyleType() {
                return pageStyleType;
            }

            public void setPageStyleType(int pageStyleType) {
                this.pageStyleType = pageStyleType;
            }

            public List<Contents> getContents() {
                return contents;
            }

            public void setContents(List<Contents> contents) {
                this.contents = contents;
            }
        }

        /**
         * One entry inside a section. It is declared inside ResultJson, so it is referred to as
         * HomePageConfigResBean.ResultJson.Contents.
         */
        public static class Contents {
            private String contentId;
            private String contentTitle;
            private String contentDes;
            private String contentImg;
            private String contentUrl;
            private String contentAuthor;
            /**
             * An array of tags for the entry. getContentTag returns the same array, so writing
             * into it alters the bean.
             */
            private String[] contentTag;
            private String contentClassify;
            /**
             * Kept as raw text next to contentClassify, with no parsing here.
             */
            private String contentClassifyColor;
            private String contentFlag;

            public String getContentId() {
                return contentId;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public String getContentTitle() {
                return contentTitle;
            }

            public void setContentTitle(String contentTitle) {
                this.contentTitle = contentTitle;
            }

            public String getContentDes() {
                return contentDes;
            }

            public void setContentDes(String contentDes) {
                this.contentDes = contentDes;
            }

            public String getContentImg() {
                return contentImg;
            }

            public void setContentImg(String contentImg) {
                this.contentImg = contentImg;
            }

            public String getContentUrl() {
                return contentUrl;
            }

            public void setContentUrl(String contentUrl) {
                this.contentUrl = contentUrl;
            }

            public String getContentAuthor() {
                return contentAuthor;
            }

            public void setContentAuthor(String contentAuthor) {
                this.contentAuthor = contentAuthor;
            }

            public String[] getContentTag() {
                return contentTag;
            }

            public void setContentTag(String[] contentTag) {
                this.contentTag = contentTag;
            }

            public String getContentClassify() {
                return contentClassify;
            }

            public void setContentClassify(String contentClassify) {
                this.contentClassify = contentClassify;
            }

            public String getContentClassifyColor() {
                return contentClassifyColor;
            }

            public void setContentClassifyColor(String contentClassifyColor) {
                this.contentClassifyColor = contentClassifyColor;
            }

            public String getContentFlag() {
                return contentFlag;
            }

            public void setContentFlag(String contentFlag) {
                this.contentFlag = contentFlag;
            }
        }
    }
}
