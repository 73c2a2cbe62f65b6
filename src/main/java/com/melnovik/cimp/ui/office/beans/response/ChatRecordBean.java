/*
 * Holds a page of chat history. ResultJson carries msgCode, message and one Data; Data holds
 * chatList; and each ChatMessage is one message with sender, receiver, content and metadata.
 * Readers go from resultJson to getData(), then getChatList(), then each message, and every step
 * can be null if that part was never set. Data and ChatMessage are declared on the outer class, so
 * they are named ChatRecordBean.Data and ChatRecordBean.ChatMessage.
 */
package com.melnovik.cimp.ui.office.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.util.List;

/**
 * 聊天记录的返回
 */
public class ChatRecordBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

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
        private Data data;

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

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    public static class Data {

        /**
         * Stored and returned as the same reference, so the order is whatever the setter was
         * given.
         */
        private List<ChatMessage> chatList;

        public List<ChatMessage> getChatList() {
            return chatList;
        }

        public void setChatList(List<ChatMessage> chatList) {
            this.chatList = chatList;
        }
    }

    /**
     * Mixes primitive and boxed fields: the primitives read 0 when unset, while extUserType can be
     * null.
     */
    public static class ChatMessage {

        private String chatFrom;
        private String chatTo;
        private String msgId;
        private String content;
        private String contentType;
        private String remoteThumbUrl;
        /**
         * lat and lng are doubles that read 0.0 when unset, so a message without a position and
         * one at 0.0, 0.0 look the same.
         */
        private double lat;
        private double lng;
        /**
         * An int, unlike fileLength, which is a long, so a value above 2147483647 fits only in
         * fileLength.
         */
        private int length;
        private long fileLength;
        /**
         * A long that reads 0 when unset; no conversion happens in this class.
         */
        private long sayTime;
        /**
         * Avatar URL and nickname are plain strings stored beside extUserType, with no check
         * between them.
         */
        private String extUserAvatarUrl;
        private String extUserNickname;
        /**
         * Boxed Integer, so null means not set. Assigning getExtUserType() to an int when it is
         * null throws NullPointerException.
         */
        private Integer extUserType;

        public String getChatFrom() {
            return chatFrom;
        }

        public void setChatFrom(String chatFrom) {
            this.chatFrom = chatFrom;
        }

        public String getChatTo() {
            return chatTo;
        }

        public void setChatTo(String chatTo) {
            this.chatTo = chatTo;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getRemoteThumbUrl() {
            return remoteThumbUrl;
        }

        public void setRemoteThumbUrl(String remoteThumbUrl) {
            this.remoteThumbUrl = remoteThumbUrl;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public long getFileLength() {
            return fileLength;
        }

        public void setFileLength(long fileLength) {
            this.fileLength = fileLength;
        }

        public long getSayTime() {
            return sayTime;
        }

        public void setSayTime(long sayTime) {
            this.sayTime = sayTime;
        }

        public String getExtUserAvatarUrl() {
            return extUserAvatarUrl;
        }

        public void setExtUserAvatarUrl(String extUserAvatarUrl) {
            this.extUserAvatarUrl = extUserAvatarUrl;
        }

        public String getExtUserNickname() {
            return extUserNickname;
        }

        public void setExtUserNickname(String extUserNickname) {
            this.extUserNickname = extUserNickname;
        }

        public Integer getExtUserType() {
            return extUserType;
        }

        public void setExtUserType(Integer extUserType) {
            this.extUserType = extUserType;
        }
    }
}
