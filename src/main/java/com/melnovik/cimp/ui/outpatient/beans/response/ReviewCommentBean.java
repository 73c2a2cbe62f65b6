/*
 * Models the reply for a follow-up check report and its comments: this bean wraps a ResultJson
 * whose MessageData payload holds doctor details, check dates and status, indicator readings,
 * uploaded image URLs, and two lists of Message comments. The classes Message, IndicatorList,
 * IndicatorCheckList and SelectValueList are static members of the outer bean, not of ResultJson,
 * so code refers to them as ReviewCommentBean.Message and so on. IndicatorList and
 * IndicatorCheckList each hold a list of the other, so indicator data can nest to any depth. No
 * method derives or checks a value; unset fields keep Java defaults.
 */
package com.melnovik.cimp.ui.outpatient.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import com.melnovik.cimp.ui.outpatient.beans.ReviewCheckItem;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 复查报告及点评的返回
 */
public class ReviewCommentBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; getData on it is the way into every field of the report.
     */
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Same envelope shape as the other response beans, but its data is the MessageData type
     * declared beside it, not one nested inside it.
     */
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

    /**
     * Flat holder for the whole report. Indicators appear twice at this level, once as
     * indicatorList and once as indicatorCheckList, and nothing keeps the two in step.
     */
    public static class MessageData implements Serializable {

        /**
         * Both this list and commentList hold Message objects; they are separate fields and either
         * may be null when unset.
         */
        private List<Message> messageList;
        /**
         * Top-level indicators; each may hold its own indicatorCheckList, which can hold
         * indicators again.
         */
        private List<IndicatorList> indicatorList;
        private String checkContent;
        /**
         * A plain count stored apart from the lists; nothing makes it match commentList's size, so
         * use the list when exact entries matter.
         */
        private int commentTotal;
        private List<String> uploadImgList;
        private String docCid;
        /**
         * This and checkReplyDate are primitive longs that read 0 when unset, so 0 cannot be told
         * apart from a real value of 0.
         */
        private long checkSetDate;
        /**
         * Elements are ReviewCheckItem objects from the beans package, a different type from the
         * indicator classes in this file.
         */
        private List<ReviewCheckItem> optionList;
        private String docAdvice;
        private String remindDetail;
        private String docHeadUrl;
        private String docName;
        /**
         * Plain int with no constants here; it reads 0 when unset.
         */
        private int sex;
        private String levelName;
        private String officeName;
        private String hospitalName;
        /**
         * Plain int status that reads 0 when never set.
         */
        private int checkStatus;
        /**
         * Same element type as IndicatorList's own nested list, so code that walks indicators can
         * start from either field.
         */
        private List<IndicatorCheckList> indicatorCheckList;
        private long checkReplyDate;
        private List<Message> commentList;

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

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }

        public long getCheckSetDate() {
            return checkSetDate;
        }

        public void setCheckSetDate(long checkSetDate) {
            this.checkSetDate = checkSetDate;
        }

        public List<ReviewCheckItem> getOptionList() {
            return optionList;
        }

        public void setOptionList(List<ReviewCheckItem> optionList) {
            this.optionList = optionList;
        }

        public String getDocAdvice() {
            return docAdvice;
        }

        public void setDocAdvice(String docAdvice) {
            this.docAdvice = docAdvice;
        }

        public String getRemindDetail() {
            return remindDetail;
        }

        public void setRemindDetail(String remindDetail) {
            this.remindDetail = remindDetail;
        }

        public String getDocHeadUrl() {
            return docHeadUrl;
        }

        public void setDocHeadUrl(String docHeadUrl) {
            this.docHeadUrl = docHeadUrl;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public List<IndicatorCheckList> getIndicatorCheckList() {
            return indicatorCheckList;
        }

        public void setIndicatorCheckList(List<IndicatorCheckList> indicatorCheckList) {
            this.indicatorCheckList = indicatorCheckList;
        }

        public long getCheckReplyDate() {
            return checkReplyDate;
        }

        public void setCheckReplyDate(long checkReplyDate) {
            this.checkReplyDate = checkReplyDate;
        }

        public List<Message> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<Message> commentList) {
            this.commentList = commentList;
        }
    }

    /**
     * One comment entry with the commenter's photo, name, type, text and creation time.
     */
    public static class Message implements Serializable {

        private String userPhoto;
        private String userName;
        /**
         * A boxed Integer, unlike the other int fields, so it can be null; unboxing it into an int
         * throws NullPointerException when unset.
         */
        private Integer userType;
        private String userComment;
        /**
         * Primitive long, 0 when never set.
         */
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

        public Integer getUserType() {
            return userType;
        }

        public void setUserType(Integer userType) {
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

    /**
     * One indicator reading. value, maxWarn and minWarn are all Strings, so any numeric comparison
     * needs parsing first, and that parsing can fail on empty or non-numeric text.
     */
    public static class IndicatorList implements Serializable {

        /**
         * Holds a nested list of IndicatorCheckList, whose entries hold IndicatorList again; a
         * recursive walk over this structure has no depth limit in this class.
         */
        private List<IndicatorCheckList> indicatorCheckList;
        private String indicatorName;
        private String value;
        private String unit;
        /**
         * Int flag that reads 0 when unset; SelectValueList carries its own separate warn.
         */
        private int warn;
        private String maxWarn;
        private String minWarn;
        /**
         * Plain int that reads 0 when unset; selectValueList holds the options this indicator
         * offers.
         */
        private int valueType;
        /**
         * Declared as the concrete ArrayList, while IndicatorCheckList uses List for the same
         * element type, so this setter accepts only an ArrayList.
         */
        private ArrayList<SelectValueList> selectValueList;
        private String indicatorCid;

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

        public int getWarn() {
            return warn;
        }

        public void setWarn(int warn) {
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

        public ArrayList<SelectValueList> getSelectValueList() {
            return selectValueList;
        }

        public void setSelectValueList(ArrayList<SelectValueList> selectValueList) {
            this.selectValueList = selectValueList;
        }

        public String getIndicatorCid() {
            return indicatorCid;
        }

        public void setIndicatorCid(String indicatorCid) {
            this.indicatorCid = indicatorCid;
        }
    }

    /**
     * A check option that groups indicators; it pairs a checkOptionCid and checkOptionName with
     * nested selection values and indicators.
     */
    public static class IndicatorCheckList implements Serializable {

        /**
         * Typed as List, unlike IndicatorList's ArrayList field of the same element type, so
         * values cannot be moved between the two setters without copying.
         */
        private List<SelectValueList> selectValueList;
        /**
         * Points back to IndicatorList, closing the cycle between the two types.
         */
        private List<IndicatorList> indicatorList;
        private String checkOptionCid;
        private String checkOptionName;

        public List<SelectValueList> getSelectValueList() {
            return selectValueList;
        }

        public void setSelectValueList(List<SelectValueList> selectValueList) {
            this.selectValueList = selectValueList;
        }

        public List<IndicatorList> getIndicatorList() {
            return indicatorList;
        }

        public void setIndicatorList(List<IndicatorList> indicatorList) {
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

    /**
     * One option of a selectable indicator, given as a key and value pair with its own warn flag
     * and a selected flag.
     */
    public static class SelectValueList implements Serializable {

        /**
         * Primitive boolean, false unless set.
         */
        private boolean selected;
        private String value;
        /**
         * Int flag that reads 0 when unset, kept apart from the warn on the owning IndicatorList.
         */
        private int warn;
        private String key;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getWarn() {
            return warn;
        }

        public void setWarn(int warn) {
            this.warn = warn;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
