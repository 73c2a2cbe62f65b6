/*
 * Holds compile-time constants shared across the app: a few numeric settings, the chat message
 * attribute keys in ImAttribute, and the dotted message-type codes in MessageCode. Nothing here
 * holds state or runs logic. Callers read the public static final fields directly, so the
 * primitive and String values are inlined into the classes that use them, and changing one means
 * recompiling those classes. Comparisons work on the string values, not the field names, so
 * renaming a field is harmless while editing a value changes every comparison that uses it.
 */
package com.melnovik.common.util;

public class Constants {

    /**
     * These are plain int counts that match their names (1, 3, 2) and are declared out of numeric
     * order, so no code should depend on field order.
     */
    public static final int ONE_SECOND = 1;
    public static final int THREE_SECOND = 3;
    public static final int TWO_SECOND = 2;

    /**
     * Declared long, so it can be passed where a long is expected without a cast. The single value
     * 10000 serves as both the show and the hide duration.
     */
    public static final long SHOWTIME = 10000;//自定义弹出式弹框显示、隐藏时间

    /**
     * 验证码的长度
     */
    public static final int VERIFY_CODE_LENGTH = 6;

    /**
     * Holds the keys for custom attributes on chat messages. Some values keep the CTTQ prefix of
     * the field name (CTTQUserType is "CTTQUserType"), while others drop it (CTTQSurveyObj is
     * "surveyObj"), so take the key from the value and never derive it from the field name.
     */
    public static class ImAttribute {
        /**
         * UserType：聊天里面用户的类型
         */
        public static final String CTTQUserType = "CTTQUserType";

        public static final String CTTQPatientEduObj = "patientEduObj";

        // 用于标记是问卷
        public static final String OPERATECODE = "operateCode";

        public static final String CTTQSurveySendLogCid = "surveySendLogCid";

        public static final String CTTQSurveyObj = "surveyObj";// 问卷obj

        public static final String CTTQQuestionnaireCid = "questionnaireCid";

        public static final String CTTQSurveyDoctorCid = "surveyDoctorCid";

        public static final String CTTQSurveyUrl = "surveyUrl";// 问卷调查的Url;

        public static final String CTTQSurveyTitle = "surveyTitle";// 问卷调查的标题

        public static final String CTTQSurveyDate = "surveyDate";// 问卷生成日期

        /**
         * Unlike the camelCase keys around it, this value uses an underscore
         * ("ignore_notification"), and it must be matched exactly as written.
         */
        public static final String CTTQIGNORENOTIFICATION = "ignore_notification";// 对内部的消息不push消息

        public static final String CTTQISSYSMSG = "isSysMsg";// 区分系统消息

        // 消息来源
        public static final String CTTQMSGSOURCE = "CTTQMsgsource";

        public static final String CTTQCustomMsgType = "cttqCustomMsgType";

        /**
         * Numbers the message sources 0 to 3. getSource returns the number passed to each
         * constructor, so CHATROOM still reports 2 even if the constants are reordered and its
         * ordinal() changes. Use getSource() wherever the number must stay stable.
         */
        public static enum MsgSource {
            CHAT(0), CHATGROUP(1), CHATROOM(2), CHATNET(3);
            private int source;

            MsgSource(int source) {
                this.source = source;
            }

            public int getSource() {
                return this.source;
            }
        }

        // 当前用户的头像
        public static final String CTTQUserAvatarUrl = "CTTQUserAvatarUrl";

        // 用户昵称
        public static final String CTTQUserNickname = "CTTQUserNickname";

        // 患者信息
        public static final String CTTQPatientInfo = "patientInfo";

    }

    /**
     * Holds the message-type codes, each a dotted string beginning with "cim.". Matching is
     * verbatim: for example, CIM_ARTICLE_RECOMMEND holds "cim.article.recommed", not the field
     * name's spelling.
     */
    public static class MessageCode {

        public static final String CLINIC_PATIENT_SUCCESS = "cim.clinic.patient.success";

        public static final String CLINIC_PATIENT_15 = "cim.clinic.patient.15";

        public static final String CLINIC_NO_BOOK = "cim.clinic.nobook";

        public static final String CLINIC_NEXT = "cim.clinic.next";

        public static final String CLINIC_DOCTOR_15 = "cim.clinic.doctor.15";

        public static final String CLINIC_DOCTOR_OCLOCK = "cim.clinic.doctor.oclock";

        public static final String CLINIC_RANK = "cim.clinic.rank";

        public static final String CANCEL_NOREAD = "cim.clinic.cancel.noread";

        public static final String PATIENT_BOOK_CANCEL = "cim.clinic.patient.book.cancel";

        public static final String COMM_PAT_REP_SUCCESS = "cim.comm.pat.report.success";

        public static final String KFB_CARD = "cim.kfb.card";

        public static final String KFB_CONSULT = "cim.kfb.consult";

        public static final String COMM_DOC_REG_SUCCESS = "cim.doctor.register.success";

        public static final String COMM_DOC_REG_FAIL = "cim.doctor.register.fail";

        /**
         * Holds the same string as CIM_ASSISTANT_SUBMIT_CHECK, so the two are interchangeable in
         * comparisons. They also cannot both be case labels in one switch on a String, because the
         * compiler rejects duplicate labels.
         */
        public static final String ASSISTANT_SUBMIT_CHECK = "cim.assistant.submit.check";

        public static final String ADVICE_QUESTIONNAIRE_END = "cim.advice.questionnaire.end";

        public static final String ADVICE_OTHER_COM_ADD = "cim.advice.other.remind.comadd";

        public static final String ADVICE_OTHER_SEND = "cim.advice.other.send";

        public static final String ADVICE_RECHECK_COM_ADD = "cim.advice.recheck.comadd";

        public static final String ADVICE_RECHECK_SEND = "cim.advice.recheck.send";

        public static final String ADVICE_PATEDU_SEND = "cim.advice.patedu.send";

        public static final String ADVICE_QUESTION_NAIRE_SEND = "cim.advice.questionnaire.send";

        /**
         * This value and ADVICE_ASSISTANT_COMMENT sit under "cim.recheck." rather than the
         * "cim.advice." prefix their field names share with their neighbours.
         */
        public static final String ADVICE_ASSISTANT_SEND = "cim.recheck.assistant.send";

        public static final String ADVICE_ASSISTANT_COMMENT = "cim.recheck.assistant.comment";

        public static final String ADVICE_RECHECK_UPLOAD = "cim.advice.recheck.upload";// 复查助手上传记录提醒

        public static final String CIM_TEXT = "cim.text";

        public static final String CIM_URL = "cim.url";

        public static final String CIM_VIDEO_NOTICE = "cim.video.notice";

        public static final String CIM_VIDEO_SHARE = "cim.video.share";

        public static final String CIM_ARTICLE_RECOMMEND = "cim.article.recommed";

        public static final String CIM_DOCTOR_RECOMMEND = "cim.doctor.recommed";

        public static final String CIM_ACADEMIC_ARTICLE_RECOMMED = "cim.academic.article.recommed";

        public static final String CIM_CLINIC_RECOMMEND = "cim.clinic.recommend";

        public static final String CIM_KFB_CARD_RECOMMEND = "cim.kfb.card.recommend";

        public static final String CIM_KFB_CARD_DOCTOR_REPLY = "cim.kfb.card.doctor.reply";

        /**
         * Values in this group contain camelCase segments such as "projectManager" and "reUpload".
         * String.equals is case-sensitive, so these values only match with exactly this casing.
         */
        public static final String CIM_PROJECT_CASEINFO_UPLOAD_SUCCESS = "cim.project.caseinfo.upload.success";

        public static final String CIM_PROJECT_CASEINFO_AUDIT_SUCCESS = "cim.project.caseinfo.audit.success";

        public static final String CIM_PROJECT_CASEINFO_REUPLOAD_SUCCESS = "cim.project.caseinfo.reUpload.success";

        public static final String CIM_PROJECTMANAGER_DIRECTOR_CREATE = "cim.projectManager.director.create";

        public static final String CIM_PROJECTMANAGER_AUDITOR_CREATE = "cim.projectManager.auditor.create";

        /**
         * Holds "cim.doctor.success.register", a different code from COMM_DOC_REG_SUCCESS
         * ("cim.doctor.register.success").
         */
        public static final String CIM_DOCTOR_SUCCESS_REGISTER = "cim.doctor.success.register";

        public static final String CIM_DOCTOR_ACCEPT_INVITE_REGISTER = "cim.doctor.accept.invite.register";

        public static final String CIM_PATIENT_ACCEPT_INVITE_REGISTER = "cim.patient.accept.invite.register";

        // 复查助手模块

        public static final String CIM_ASSISTANT_PCASEUPDATE_SUCCESS = "cim.assistant.pcaseupdate.success";

        public static final String CIM_ASSISTANT_SUBMIT_CHECK = "cim.assistant.submit.check";

        /**
         * 用药助手模块
         */

        public static final String CIM_ASSISTANT_PATIENT_MEDICINE_ORDER_SUCCESS = "cim.assistant.patient.medicine.order.success";

        public static final String CIM_ASSISTANT_PATIENT_AUTOREPORT_SUCCESS = "cim.assistant.patient.autoReport.success";

        public static final String CIM_ASSISTANT_PATIENTCASE_UPDATE_SUCCESS = "cim.assistant.patientCase.update.success";

        public static final String CIM_ASSISTANT_DOCTOR_MEDICINE_SUCCESS = "cim.assistant.doctor.medicine.success";

        public static final String CIM_ASSISTANT_ARTICLE_DOCTOR_SUCCESS = "cim.assistant.article.doctor.success";

        /**
         * 患者端复查助手模块
         */

        public final static String CIM_PATIENT_PCASEUPDATE_SUCCESS = "cim.patient.pcaseupdate.success";

        public final static String CIM_PATIENT_ASSISTANT_HELP_SUCCESS = "cim.patient.assistanthelp.success";

        public final static String CIM_PROJECTMANAGER_DIRECTOR_END = "cim.projectManager.director.end";

        public final static String CIM_PROJECTMANAGER_AUDITOR_END = "cim.projectManager.auditor.end";

        public final static String CIM_DRUG_REFUND_DYNAMIC = "cim.drug.refund.dynamic";
        
        /**
         * The field name says ORDER, but the value falls in the "cim.drug." group next to
         * CIM_DRUG_REFUND_DYNAMIC.
         */
        public final static String CIM_ORDER_MODIFY_DYNAMIC = "cim.drug.modify.dynamic";

        public final static String LEAVE_MESSAGE_CREATE = "cim.leave.message.create";

        public final static String LEAVE_MESSAGE_REPLY = "cim.leave.message.reply";

        public final static String PATIENT_PATIENTSIGN_SUCCESS = "cim.patient.patientSign.success";

        /**
         * Holds "cim.doctor.register.remind", a separate code from the two doctor registration
         * success codes above.
         */
        public final static String CIM_DOCTOR_REGISTER_REMIND = "cim.doctor.register.remind";
    }

}
