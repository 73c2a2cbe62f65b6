/*
 * Holds app-wide constants: account type codes, an array of activity class names, an array of view
 * IDs and, in BroadcastActions, the broadcast action strings. The arrays and the map are public
 * static, so any code in the process can read them and change their contents. Values taken from
 * class literals and R.id follow the referenced classes and resources, so renaming a class or
 * resource updates these values. initialized and valueMap are plain shared state with no locking.
 */
package com.melnovik.cimp.constants;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.doctor.activitys.DoctorToPatientActivity;
import com.melnovik.cimp.ui.helphand.activitys.NewsCollectListActivity;
import com.melnovik.cimp.ui.message.activitys.LeaveMessageActivity;
import com.melnovik.cimp.ui.message.activitys.LeaveMessageDetailsActivity;
import com.melnovik.cimp.ui.message.activitys.MessageActivity;
import com.melnovik.cimp.ui.outpatient.activitys.OutPatientAdviceListActivity;
import com.melnovik.cimp.ui.outpatient.activitys.PatientCourseOfDiseaseActivity;
import com.melnovik.cimp.ui.outpatient.activitys.QRCodeScanActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.AccountNumberActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.FeedBackActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.IntegralActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.MoreSurpriseActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.ServiceCouponActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.ConsultImgTextSendActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.MyPostActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.MyPostAllReplyActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.PatientPostsdetailsActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.PatientSendPostsV270Activity;
import com.melnovik.cimp.ui.rehabcircle.activitys.ReportActivity;
import com.melnovik.cimp.ui.seek_help.activitys.MySeekHelpListActivity;
import com.melnovik.common.photo.activity.SelectImageV270Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Only static members; nothing here needs an instance.
 */
public class CimpConstants {

    /**
     * An Integer array holding 1 and 2; final fixes only the reference, so elements can still be
     * replaced at runtime.
     */
    public static final Integer[] typeCodes = {1, 2};
    /**
     * Final fixes only the reference; the map's contents stay mutable and are shared across the
     * process, and HashMap has no synchronization.
     */
    public static final Map<String, String> valueMap = new HashMap<>();
    /**
     * Boxed 1, the same value as ACCOUNT_TYPE_DOCTOR and the first element of typeCodes.
     */
    public static final Integer defaultType = 1;
    /**
     * Not final; it starts false in each process and any code can set it.
     */
    public static boolean initialized = false;
    /** 账号类型：医生 */
    public static final int ACCOUNT_TYPE_DOCTOR = 1;
    /**
     * Boxes the same value 1 as doctorAccountType below. Both come from the Integer cache, so even
     * == between them holds, and changing ACCOUNT_TYPE_DOCTOR changes both.
     */
    public static final Integer DOCTOR_ACCOUNT_TYPE = ACCOUNT_TYPE_DOCTOR;
    /** 本端（患者）的账号类型 */
    public static final int ACCOUNT_TYPE = 2;
    /** 医生的用户类型（查看医生信息、删除医生好友时传给服务器） */
    public static final Integer doctorAccountType = ACCOUNT_TYPE_DOCTOR;

    /**
     * Names come from class literals, so renaming or moving an activity updates the array, while
     * deleting one breaks compilation. MyPostAllReplyActivity, PatientCourseOfDiseaseActivity and
     * DoctorToPatientActivity each appear twice, so code that counts or indexes entries must allow
     * for repeats. Only the array reference is final; its elements can be reassigned.
     */
    public static final String[] activityClassNames = {MyPostAllReplyActivity.class.getName(),
            AccountNumberActivity.class.getName(), FeedBackActivity.class.getName(), ReportActivity.class.getName(),
            PatientCourseOfDiseaseActivity.class.getName(), MyPostAllReplyActivity.class.getName(),
            QRCodeScanActivity.class.getName(), MessageActivity.class.getName(),
            DoctorToPatientActivity.class.getName(), ServiceCouponActivity.class.getName(),
            MoreSurpriseActivity.class.getName(), IntegralActivity.class.getName(),
            PatientCourseOfDiseaseActivity.class.getName(), DoctorToPatientActivity.class.getName(),
            OutPatientAdviceListActivity.class.getName(), MySeekHelpListActivity.class.getName(),
            LeaveMessageActivity.class.getName(), NewsCollectListActivity.class.getName(),
            MyPostActivity.class.getName(),PatientSendPostsV270Activity.class.getName(),
            SelectImageV270Activity.class.getName(),ConsultImgTextSendActivity.class.getName(),
            LeaveMessageDetailsActivity.class.getName(),PatientPostsdetailsActivity.class.getName()
    };


    /**
     * R.id values are generated resource IDs, so this array depends on layouts declaring these
     * IDs; only the reference is final, so its elements can still be reassigned.
     */
    public static final int[] viewIds = {R.id.praiseCount, R.id.commentCount, R.id.searchForHelpLinear,
            R.id.all_layout_main_sickness_relative, R.id.sickCourseLayout, R.id.sendHelpBtn, R.id.msg_btn,
            R.id.right_btn, R.id.btnRegister, R.id.btnAttention, R.id.btnRecommend, R.id.user_levaer_more_tv,
            R.id.btn_reservation,R.id.posterPhoto};

    /**
     * 广播常量
     */
    public static final class BroadcastActions {
        /**
         * The prefix comes from this class's package at class load, e.g.
         * "com.melnovik.cimp.constants.", so moving CimpConstants changes every action below.
         * Actions are matched as literal strings, so spellings like DELECT and PATINET must stay
         * unchanged. updateFriendNoticesAction has no "broadcast." segment, so senders and
         * receivers must both use the constant.
         */
        public static final String packagePrefix = CimpConstants.class.getPackage().getName() + ".";
        // 没权限
        public static final String nonePermission = packagePrefix + "broadcast.NONEPERMISSION";
        // 同一账号登陆有到期
        public static final String loginExpiration = packagePrefix + "broadcast.LOGINEXPIRATION";
        // 在帖子详情页中删除帖子
        public static final String postAction = packagePrefix + "broadcast.POSTACTION";
        // 删除论坛帖子
        public static final String postActionDelete = packagePrefix + "broadcast.POSTACTIONDELECT";
        // 支付订单成功
        public static final String paymentOrder = packagePrefix + "broadcast.PAYMENTORDER";
        // 关闭视频页面
        public static final String closeLiveReceiver = packagePrefix + "broadcast.CLOSELIVERECEIVER";
        // 关闭页面
        public static final String closeActivityReceiver = packagePrefix + "broadcast.CLOSEACTIVITYRECEIVER";
        // 评价或点评
        public static final String evaOrComReceiver = packagePrefix + "broadcast.EVAORCOMRECEIVER";
        // 提醒用药/就诊
        public static final String remindReceiver = packagePrefix + "broadcast.REMINDRECEIVER";
        // 医生取消复诊/二次关注
        public static final String doctorCancelOfficeReceiver = packagePrefix + "broadcast.DOCTORCANCELOFFICERECEIVER";
        // 病人取消复诊/二次关注
        public static final String patientCancelOfficeReceiver = packagePrefix +
                "broadcast.PATINETCANCELOFFICERECEIVER";
        // 更新好友消息的接收广播
        public static final String updateFriendNoticesAction = packagePrefix + "UPDATEFRIENDNOTICESACTION";
        // 有朋友发消息过来
        public static final String friendMsgNoticeReceiver = packagePrefix + "broadcast.FRIENDMSGNOTICERECEIVER";
        // 有环信消息过来
        public static final String hxMsgNoticeReceiver = packagePrefix + "broadcast.HXMSGNOTICERECEIVER";
        // 清除诊毕状态
        public static final String removeEndOfficeReceiver = packagePrefix + "broadcast.REMOVEENDOFFICERECEIVER";
        // 诊毕广播
        public static final String endOfficeReceiver = packagePrefix + "broadcast.ENDOFFICERECEIVER";
        // 登录选择医院后发送广播，重新加载首页数据
        public static final String sickKindNameChange = packagePrefix + "broadcast.sick_kind_name_change";
        // 言传身教有新消息
        public static final String messageUnreadReceive = packagePrefix + "broadcast.messageunreadreceive";
        // activiy 中的消息列表刷新广播
        public static final String messageActivityReceive = packagePrefix + "broadcast.messageactivityreceive";
        // 更新消息列表广播
        public static final String updateMessageAction = packagePrefix + "broadcast.update.message.action";
        // 列表医生关注状态变化广播
        public static final String listDoctorAttentionReceive = packagePrefix +
                "broadcast.list_doctor_attention_receive";
        // 主页推荐状态变化广播
        public static final String tabDoctorAttentionReceive = packagePrefix + "broadcast.tab_doctor_attention_receive";
        // 圈子点赞
        public static final String postActionPraise = packagePrefix + "broadcast.POSTACTIONRPRAISE";
        // 刷新帖子发表页面
        public static final String postActionRefreshUi = packagePrefix + "broadcast.POSTACTIONREFRESHUI";
        // 删除帖子
        public static final String postActionDelCard = packagePrefix + "broadcast.POSTACTIONDELCARD";
        // 删除帖子回复
        public static final String postActionDelReply = packagePrefix + "broadcast.POSTACTIONDELREPLY";
        //圈子游客态广播
        public static final String coverViewBroadcastVisitor = packagePrefix + "broadcast.coverviewbroadcastvisitor";
        //隐藏游客态广播
        public static final String coverViewBroadcastHide = packagePrefix + "broadcast.coverviewbroadcasthide";
        //删除圈子回复
        public static final String postActionLuoDelReply = packagePrefix + "broadcast.POSTACTIONLUODELREPLY";
        //游客态添加评论、回复成功登录后检查游客记录回调广播
        public static final String loginSuccessCallback = packagePrefix + "broadcast.loginsuccesscallback";
        //游客态添加评论、回复回调广播
        public static final String detailsAddReply = packagePrefix + "broadcast.DETAILSADDREPLY";
    }


}
