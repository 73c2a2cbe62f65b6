package com.melnovik.cimp.ui.outpatient.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 复查报告及点评的返回
 */
public class ReviewCommentBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJson implements Serializable {

        private String msgCode;
        private String message;
        private MessageData data;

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

        public MessageData getData() {
            return data;
        }

        public void setData(MessageData data) {
            this.data = data;
        }
    }

    public static class MessageData implements Serializable {

        private List<Message> messageList;
        private List<IndicatorList> indicatorList;
        private String checkContent;
        private int commentTotal;
        private List<String> uploadImgList;

        public List<Message> getMessageList() {
            return messageList;
        }

        public void setMessageList(List<Message> messageList) {
            this.messageList = messageList;
        }

        public List<IndicatorList> getIndicatorList() {
            return indicatorList;
        }

        public void setIndicatorList(List<IndicatorList> indicatorList) {
            this.indicatorList = indicatorList;
        }

        public String getCheckContent() {
            return checkContent;
        }

        public void setCheckContent(String checkContent) {
            this.checkContent = checkContent;
        }

        public int getCommentTotal() {
            return commentTotal;
        }

        public void setCommentTotal(int commentTotal) {
            this.commentTotal = commentTotal;
        }

        public List<String> getUploadImgList() {
            return uploadImgList;
        }

        public void setUploadImgList(List<String> uploadImgList) {
            this.uploadImgList = uploadImgList;
        }
    }

    public static class Message implements Serializable {

        private String userPhoto;
        private String userName;
        private int userType;
        private String userComment;
        private long createTime;

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getUserComment() {
            return userComment;
        }

        public void setUserComment(String userComment) {
            this.userComment = userComment;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }

    public static class IndicatorList implements Serializable {

        private List<IndicatorCheckList> indicatorCheckList;
        private String indicatorName;
        private String value;
        private String unit;
        private String warn;
        private String maxWarn;
        private String minWarn;
        private int valueType;
        private List<String> selectValueList;

        public List<IndicatorCheckList> getIndicatorCheckList() {
            return indicatorCheckList;
        }

        public void setIndicatorCheckList(List<IndicatorCheckList> indicatorCheckList) {
            this.indicatorCheckList = indicatorCheckList;
        }

        public String getIndicatorName() {
            return indicatorName;
        }

        public void setIndicatorName(String indicatorName) {
            this.indicatorName = indicatorName;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getWarn() {
            return warn;
        }

        public void setWarn(String warn) {
            this.warn = warn;
        }

        public String getMaxWarn() {
            return maxWarn;
        }

        public void setMaxWarn(String maxWarn) {
            this.maxWarn = maxWarn;
        }

        public String getMinWarn() {
            return minWarn;
        }

        public void setMinWarn(String minWarn) {
            this.minWarn = minWarn;
        }

        public int getValueType() {
            return valueType;
        }

        public void setValueType(int valueType) {
            this.valueType = valueType;
        }

        public List<String> getSelectValueList() {
            return selectValueList;
        }

        public void setSelectValueList(List<String> selectValueList) {
            this.selectValueList = selectValueList;
        }
    }

    public static class IndicatorCheckList implements Serializable {

        private List<SelectValueList> selectValueList;
        private List<String> indicatorList;
        private String checkOptionCid;
        private String checkOptionName;

        public List<SelectValueList> getSelectValueList() {
            return selectValueList;
        }

        public void setSelectValueList(List<SelectValueList> selectValueList) {
            this.selectValueList = selectValueList;
        }

        public List<String> getIndicatorList() {
            return indicatorList;
        }

        public void setIndicatorList(List<String> indicatorList) {
            this.indicatorList = indicatorList;
        }

        public String getCheckOptionCid() {
            return checkOptionCid;
        }

        public void setCheckOptionCid(String checkOptionCid) {
            this.checkOptionCid = checkOptionCid;
        }

        public String getCheckOptionName() {
            return checkOptionName;
        }

        public void setCheckOptionName(String checkOptionName) {
            this.checkOptionName = checkOptionName;
        }
    }

    public static class SelectValueList implements Serializable {

        private String selected;
        private String value;
        private String warn;

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getWarn() {
            return warn;
        }

        public void setWarn(String warn) {
            this.warn = warn;
        }
    }
}
