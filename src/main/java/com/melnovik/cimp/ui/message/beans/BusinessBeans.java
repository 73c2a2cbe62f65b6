/*
 * Groups plain data holders as static nested classes of an outer class that has no state of its
 * own. Each holder has only private fields with matching getters and setters. None of them
 * validates input, enforces rules between fields or shares state with another holder, so any
 * String field reads null and any int reads 0 until a caller sets it. Every holder implements
 * Serializable, and most pin their stream identity with an explicit serialVersionUID.
 */
package com.melnovik.cimp.ui.message.beans;

import java.io.Serializable;

/**
 * Has no fields or methods of its own and only namespaces the holders. Because they are static
 * nested classes, they are created as new BusinessBeans.Report() without any outer instance.
 */
public class BusinessBeans {
    /**
     * 报告单
     */
    public static class Report implements Serializable {
        /**
         * Java serialization compares this identifier when reading. Changing it makes bytes
         * written under the old value fail with InvalidClassException. Keeping it lets later
         * additions or removals of fields be read as compatible changes.
         */
        private static final long serialVersionUID = -872492502766845612L;
        /**
         * The holder's only field. It is null until setDoctorCid is called, and the setter stores
         * whatever it receives, including null or an empty string.
         */
        private String doctorCid;

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }

    }

    /**
     * 复诊卡
     */
    public static class Roomlist implements Serializable {
        private static final long serialVersionUID = 8944525729504521649L;
        /**
         * Named docCid here but doctorCid in Report, so code that reads both holders must use the
         * different accessor names.
         */
        private String docCid;

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }
    }

    /**
     * 会诊
     */
    public static class Consult implements Serializable {
        private static final long serialVersionUID = -6704793769918627108L;
        private String consultCid;
        private String loginUserCid;
        /**
         * A primitive int, so an unset holder reads back as 0. Any meaning of the numeric values
         * is defined outside this class, and nothing limits the range.
         */
        private int loginUserType;

        public int getLoginUserType() {
            return loginUserType;
        }

        public void setLoginUserType(int loginUserType) {
            this.loginUserType = loginUserType;
        }

        public String getLoginUserCid() {
            return loginUserCid;
        }

        public void setLoginUserCid(String loginUserCid) {
            this.loginUserCid = loginUserCid;
        }

        public String getConsultCid() {
            return consultCid;
        }

        public void setConsultCid(String consultCid) {
            this.consultCid = consultCid;
        }
    }

    /**
     * 名片
     */
    public static class Card implements Serializable {
        /**
         * Has the same three-field shape as Consult, with cardCid in place of consultCid. The two
         * classes share no supertype, so code that handles both must treat each one separately.
         */
        private static final long serialVersionUID = 8197738812535827064L;
        private String cardCid;
        private String loginUserCid;
        private int loginUserType;

        public int getLoginUserType() {
            return loginUserType;
        }

        public void setLoginUserType(int loginUserType) {
            this.loginUserType = loginUserType;
        }

        public String getLoginUserCid() {
            return loginUserCid;
        }

        public void setLoginUserCid(String loginUserCid) {
            this.loginUserCid = loginUserCid;
        }

        public String getCardCid() {
            return cardCid;
        }

        public void setCardCid(String cardCid) {
            this.cardCid = cardCid;
        }
    }

    /**
     * 患者教育
     */
    public static class Patedu implements Serializable {
        private static final long serialVersionUID = -6720757581002446687L;
        /**
         * The id, address and title are independent strings. Nothing checks that the address is a
         * well-formed URL or that it belongs to the id.
         */
        private String patientEduCid;
        private String patientEduUrl;
        private String patientEduTitle;

        public String getPatientEduCid() {
            return patientEduCid;
        }

        public void setPatientEduCid(String patientEduCid) {
            this.patientEduCid = patientEduCid;
        }

        public String getPatientEduUrl() {
            return patientEduUrl;
        }

        public void setPatientEduUrl(String patientEduUrl) {
            this.patientEduUrl = patientEduUrl;
        }

        public String getPatientEduTitle() {
            return patientEduTitle;
        }

        public void setPatientEduTitle(String patientEduTitle) {
            this.patientEduTitle = patientEduTitle;
        }
    }

    /**
     * 再次评估
     */
    public static class Recheck implements Serializable {
        private static final long serialVersionUID = 6953679957001825280L;
        private String checkCid;
        private String doaCid;
        /**
         * doaType is a String here, unlike the int loginUserType of Consult and Card, so any
         * comparison must use equals rather than ==.
         */
        private String doaType;

        public String getCheckCid() {
            return checkCid;
        }

        public void setCheckCid(String checkCid) {
            this.checkCid = checkCid;
        }

        public String getDoaCid() {
            return doaCid;
        }

        /**
         * The accessors are interleaved here, but each one still reads or writes only its own
         * field.
         */
        public String getDoaType() {
            return doaType;
        }

        public void setDoaCid(String doaCid) {
            this.doaCid = doaCid;
        }

        public void setDoaType(String doaType) {
            this.doaType = doaType;
        }
    }

    /**
     * 问卷消息
     */
    public static class Questionnaire implements Serializable {
        private static final long serialVersionUID = -2234750804204290195L;
        /**
         * Five independent strings. sendLogCid and viewSource are stored verbatim, with no check
         * of their format or allowed values.
         */
        private String questionnaireCid;
        private String sendLogCid;
        private String viewSource;
        private String questionnaireTitle;
        private String questionnaireUrl;

        public String getQuestionnaireCid() {
            return questionnaireCid;
        }

        public void setQuestionnaireCid(String questionnaireCid) {
            this.questionnaireCid = questionnaireCid;
        }

        public String getSendLogCid() {
            return sendLogCid;
        }

        public void setSendLogCid(String sendLogCid) {
            this.sendLogCid = sendLogCid;
        }

        public String getViewSource() {
            return viewSource;
        }

        public void setViewSource(String viewSource) {
            this.viewSource = viewSource;
        }

        public String getQuestionnaireTitle() {
            return questionnaireTitle;
        }

        public void setQuestionnaireTitle(String questionnaireTitle) {
            this.questionnaireTitle = questionnaireTitle;
        }

        public String getQuestionnaireUrl() {
            return questionnaireUrl;
        }

        public void setQuestionnaireUrl(String questionnaireUrl) {
            this.questionnaireUrl = questionnaireUrl;
        }
    }

    /**
     * 留言消息
     */
    public static class LeaveMessage implements Serializable {
        /**
         * A constant 1L identifier. As with the other holders, serialized instances stay readable
         * only while this value and the field types remain compatible.
         */
        private static final long serialVersionUID = 1L;
        private String replyCid;
        private String messageCid;
        private String boardOwnerCid;
        private String boardOwnerType;
        /**
         * boardOwnerType is text, so any type codes carried in it must be compared as strings.
         */
        private String boardOwnerName;

        public String getReplyCid() {
            return replyCid;
        }

        public void setReplyCid(String replyCid) {
            this.replyCid = replyCid;
        }

        public String getBoardOwnerCid() {
            return boardOwnerCid;
        }

        public void setBoardOwnerCid(String boardOwnerCid) {
            this.boardOwnerCid = boardOwnerCid;
        }

        public String getBoardOwnerType() {
            return boardOwnerType;
        }

        public void setBoardOwnerType(String boardOwnerType) {
            this.boardOwnerType = boardOwnerType;
        }

        public String getBoardOwnerName() {
            return boardOwnerName;
        }

        public void setBoardOwnerName(String boardOwnerName) {
            this.boardOwnerName = boardOwnerName;
        }

        public String getMessageCid() {
            return messageCid;
        }

        public void setMessageCid(String messageCid) {
            this.messageCid = messageCid;
        }

    }

    /**
     * 二维码推送
     */
    public static class V106MessageBean implements Serializable {
        /**
         * Fixed serialization identifier, with the same compatibility rule as the other holders.
         */
        private static final long serialVersionUID = 1L;

        //推送名片Cid
        private String cardCid;
        //推送教育Cid
        private String patientEduCid;
        /**
         * The generic url and patientEduUrl are separate fields with separate setters, so setting
         * one never fills the other.
         */
        private String url;
        private String patientEduTitle;
        //推送医生Cid
        private String docCid;
        private String patientEduUrl;

        public String getCardCid() {
            return cardCid;
        }

        public void setCardCid(String cardCid) {
            this.cardCid = cardCid;
        }

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }

        public String getPatientEduUrl() {
            return patientEduUrl;
        }

        public void setPatientEduUrl(String patientEduUrl) {
            this.patientEduUrl = patientEduUrl;
        }

        public String getPatientEduTitle() {
            return patientEduTitle;
        }

        public void setPatientEduTitle(String patientEduTitle) {
            this.patientEduTitle = patientEduTitle;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPatientEduCid() {
            return patientEduCid;
        }

        public void setPatientEduCid(String patientEduCid) {
            this.patientEduCid = patientEduCid;
        }
    }

    /**
     * 图文推送
     */
    public static class V270MessageBean implements Serializable {
        /** 当前消息类型 */
        private int articleType;
        /** 文章封面 */
        private String articleLogo;
        /** 文章标题 */
        private String articleTitle;
        /** 文章简介 */
        private String articleForeword;
        /** 文章作者 */
        private String articleAuthor;
        /** 文章唯一标识 */
        private String articleCid;
        /** 文章链接 */
        private String articleUrl;
        /**  封面图片 */
        private String coverImage;
        /** 栏目名称 */
        private String columnName;
        /** 客服电话*/
        private String mobile;

        /** 视频唯一标识id*/
        private String videoId;
        /** 视频名称*/
        private String videoName;



        /**
         * This holder declares no serialVersionUID, so Java computes one from the class structure.
         * Any change to its fields or methods changes that value and breaks reading instances
         * serialized before the change.
         */
        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        /**
         * articleType is a primitive int, so an unset holder reports type 0, and code that chooses
         * a display by type must be ready for 0.
         */
        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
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

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }
    }
}
