/*
 * Holds the disease list in two levels. ResultJson.data is a list of SickNessKind groups, and each
 * group holds a sickList of SickNess items. Both levels carry their own cid, name and selected
 * value, so a group and each item in it are marked separately, and nothing here keeps them in
 * step. Lists are stored and returned as the same references.
 */
package com.melnovik.cimp.ui.homepage.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.util.List;

/**
 * 单病种列表返回结果类
 */
public class SingleChoiceDiseasesBean extends BaseResponseBean {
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
        private List<SickNessKind> data;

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

        public List<SickNessKind> getData() {
            return data;
        }

        public void setData(List<SickNessKind> data) {
            this.data = data;
        }
    }

    /**
     * A group of diseases. It is declared on the outer class, so it is named
     * SingleChoiceDiseasesBean.SickNessKind.
     */
    public static class SickNessKind {
        private String sickNameCid;
        private String sickName;
        /**
         * An int, so test it with == 1. An unset value reads 0.
         */
        private int selected;//1 已关注
        /**
         * Null until set. setSickList keeps the caller's list, so later changes to that list show
         * through getSickList.
         */
        private List<SickNess> sickList;

        public String getSickNameCid() {
            return sickNameCid;
        }

        public void setSickNameCid(String sickNameCid) {
            this.sickNameCid = sickNameCid;
        }

        public String getSickName() {
            return sickName;
        }

        public void setSickName(String sickName) {
            this.sickName = sickName;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public List<SickNess> getSickList() {
            return sickList;
        }

        public void setSickList(List<SickNess> sickList) {
            this.sickList = sickList;
        }
    }

    /**
     * One disease inside a group, with its own cid, name, photo and selected value.
     */
    public static class SickNess {
        private String sicknessCid;
        private String sicknessName;
        private String sickPhoto;
        /**
         * Independent of the group's selected value; setting one does not change the other.
         */
        private int selected;//1 已关注

        public String getSicknessCid() {
            return sicknessCid;
        }

        public void setSicknessCid(String sicknessCid) {
            this.sicknessCid = sicknessCid;
        }

        public String getSicknessName() {
            return sicknessName;
        }

        public void setSicknessName(String sicknessName) {
            this.sicknessName = sicknessName;
        }

        public String getSickPhoto() {
            return sickPhoto;
        }

        public void setSickPhoto(String sickPhoto) {
            this.sickPhoto = sickPhoto;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }
}
