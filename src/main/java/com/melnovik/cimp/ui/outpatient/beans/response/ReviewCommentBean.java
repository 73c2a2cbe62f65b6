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

        public List<IndicatorCheckList> getIndicatorCheckList() {
            return indicatorCheckList;
        }

        public void setIndicatorCheckList(List<IndicatorCheckList> indicatorCheckList) {
            this.indicatorCheckList = indicatorCheckList;
        }
    }

    public static class IndicatorCheckList implements Serializable {

        private List<SelectValueList> selectValueList;
        private List<String> indicatorList;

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
    }

    public static class SelectValueList implements Serializable {

    }
}
