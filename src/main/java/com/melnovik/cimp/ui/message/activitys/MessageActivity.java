/*
 * Shows the signed-in user's system messages from the local message store as a list, and opens a
 * matching screen when one is tapped. onCreate loads the user's messages into the messages list,
 * hands that list to the adapter and registers a receiver whose two actions both reload the same
 * list from the store. Tapping a row first marks it read in memory, on screen and in the store. It
 * then parses the row's JSON business data according to the message type and starts the target
 * activity with extras taken from it. A popup on the top-right button offers mark-all-read and
 * delete-all, which write to the store first and then change the in-memory list so the adapter can
 * redraw without a reload.
 */
package com.melnovik.cimp.ui.message.activitys;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants.BroadcastActions;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.activitys.DoctorOfficeListActivity;
import com.melnovik.cimp.ui.doctor.activitys.PersonalInformationToDoctorActivity;
import com.melnovik.cimp.ui.helphand.activitys.NewsDetailActivity;
import com.melnovik.cimp.ui.homepage.activitys.LiuyeWebActivity;
import com.melnovik.cimp.ui.message.adapter.MessageListAdapter;
import com.melnovik.cimp.ui.message.beans.BusinessBeans;
import com.melnovik.cimp.ui.message.beans.MessageBean;
import com.melnovik.cimp.ui.message.store.MessageDao;
import com.melnovik.cimp.ui.outpatient.activitys.OutpatientAdviceSurveyWriteActivity;
import com.melnovik.cimp.ui.outpatient.activitys.PatientEduEssayDetail;
import com.melnovik.cimp.ui.outpatient.activitys.ReviewInfoSubmitActivity;
import com.melnovik.cimp.ui.outpatient.beans.response.OutpatientAdviceListResBean;
import com.melnovik.cimp.ui.outpatient.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimp.ui.rehabcircle.activitys.ConsultDetailsActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.PatientPostsdetailsActivity;
import com.melnovik.cimp.ui.rehabcircle.beans.response.CardPostBean;
import com.melnovik.cimp.ui.seek_help.activitys.MySeekHelpListActivity;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：系统消息界面
 */
@NBSInstrumented
public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    
    // 日志标识
    private static final String TAG = MessageActivity.class.getSimpleName();
    
    // 消息列表
    @ViewInject(R.id.messageList)
    ListView messageList;
    
    // 适配器
    MessageListAdapter messageAdapter;
    // 消息数据
    List<MessageBean> messages;
    // 数据库操作
    MessageDao messageStore = null;
    
    // 冒泡窗口
    PopupWindow operatePopup = null;
    // 广播接收
    MessageReceiver receiver = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the list and store exist. That works because a
        // receiver registered this way gets its broadcasts on the main thread, so onReceive cannot
        // run until onCreate has returned and those fields are set.
        receiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.messageActivityReceive);
        filter.addAction(BroadcastActions.updateMessageAction);
        registerReceiver(receiver, filter);
        
        setTitleText(getString(R.string.message_title_string));
        setRightButtonVisibility(View.VISIBLE);
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set from
        // its minimum size first; without this the icon would have zero size and would not show.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.nav_s102_gengduo);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        rightButton.setCompoundDrawables(null, null, rightDrawable, null);
        messageStore = new MessageDao(activityContext);
        messageList.setOnItemClickListener(this);
        // This list object is kept for the whole life of the activity, and every later change
        // (reload, clear, read marks) is made on it in place. That way the adapter built below
        // keeps working on the same object.
        messages = new ArrayList<MessageBean>();
        // Only messages stored under the current user's cid are loaded; every store call in this
        // class uses that same cid.
        messages.addAll(messageStore.queryMessages(UserUtils.getUserCid(activityContext)));
        messageAdapter = new MessageListAdapter(activityContext, messages);
        messageList.setAdapter(messageAdapter);
        // This is called after the adapter is set, so the list's own empty check can show or hide
        // the empty view straight away.
        onEmpty();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows whenever the screen comes back to the foreground. The adapter is built
        // in onCreate, which always runs before the first onResume.
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        //百度统计
        StatService.onPageStart(this, "系统消息");
    }
    
    @Override
    protected void onPause() {
        // Ends the statistics page begun in onResume; the page name matches the one passed there
        // so the two calls pair up.
        super.onPause();
        //百度统计
        StatService.onPageEnd(this, "系统消息");
    }
    
    /**
     * 功能描述：没有消息时显示空数据界面<br>
     */
    private void onEmpty() {
        View netIntercept = findViewById(R.id.commonNoDataView);
        // The view is made visible here, but setEmptyView below takes over. From then on the
        // ListView shows it only while the adapter has no items, for example after delete-all has
        // emptied the list.
        netIntercept.setVisibility(View.VISIBLE);
        TextView hintTv = (TextView) netIntercept.findViewById(R.id.commonNoDataTxt);
        hintTv.setText(getString(R.string.message_no_system_data_string));
        messageList.setEmptyView(netIntercept);
    }
    
    @SuppressLint("InflateParams")
    @Override
    protected void onRightButtonClick() {
        // A new popup is built on every tap of the right button. The field holds it only until it
        // is dismissed, when dismissListener sets it back to null.
        operatePopup = new PopupWindow(activityContext);
        //注意使用  inflater  是在 Activity中
        View popView = LayoutInflater.from(activityContext).inflate(R.layout.pop_message_operate, null);
        // This activity is the click listener for both menu entries, so their taps arrive in
        // onClick below.
        popView.findViewById(R.id.messageReadAllTv).setOnClickListener(this);
        popView.findViewById(R.id.messageClearAllTv).setOnClickListener(this);
        operatePopup.setContentView(popView);
        operatePopup.setHeight(getResources().getDimensionPixelSize(R.dimen.dp106));
        operatePopup.setWidth(getResources().getDimensionPixelSize(R.dimen.dp155));
        // The empty background drawable, together with setOutsideTouchable, lets a touch outside
        // the popup dismiss it.
        operatePopup.setBackgroundDrawable(new BitmapDrawable());
        operatePopup.setOutsideTouchable(true);
        operatePopup.setOnDismissListener(dismissListener);
        // Drops the popup below the right button, moved right by dp15 and up by dp15 so that it
        // overlaps the button's lower edge.
        operatePopup.showAsDropDown(rightButton, getResources().getDimensionPixelOffset(R.dimen.dp15),
                -getResources().getDimensionPixelOffset(R.dimen.dp15));
        
    }
    
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_message;
    }
    
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The base class gets the click first. Only the two popup entries are handled here; every
        // other id falls through to default and does nothing more.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.messageReadAllTv: // 全部读取
                // The store is updated for the whole user first. Then each in-memory bean gets the
                // same flag and the current time, so the list redraws as read without querying the
                // store again.
                messageStore.markMessagesLooked(UserUtils.getUserCid(activityContext));
                for (MessageBean messageBean : messages) {
                    messageBean.setLookOver(true);
                    messageBean.setLookTime(System.currentTimeMillis());
                }
                messageAdapter.notifyDataSetChanged();
                // operatePopup is null once the popup has been dismissed, so this check avoids
                // calling dismiss on a popup that is already gone.
                if (operatePopup != null && operatePopup.isShowing()) {
                    operatePopup.dismiss();
                }
                break;
            case R.id.messageClearAllTv: // 全部删除
                // Deletes every stored message of the user, then empties the shared list. After
                // notifyDataSetChanged the ListView has no items and shows the empty view set in
                // onEmpty.
                messageStore.deleteMessages(UserUtils.getUserCid(activityContext));
                messages.clear();
                messageAdapter.notifyDataSetChanged();
                if (operatePopup != null && operatePopup.isShowing()) {
                    operatePopup.dismiss();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Only an unread row is changed. It is flagged read with the current time, its unread icon
        // is hidden directly on the tapped row view, and the bean is written back to the store.
        // Tapping a row that is already read skips the store write.
        if (!messages.get(position).isLookOver()) {
            messages.get(position).setLookOver(true);
            view.findViewById(R.id.messageLookIcon).setVisibility(View.INVISIBLE);
            messages.get(position).setLookTime(System.currentTimeMillis());
            messageStore.updateMessage(messages.get(position));
        }
        
        // From here the message type picks the target screen. Most branches parse getBusiData into
        // a BusinessBeans type with GsonHelp and copy its fields into intent extras. Any exception
        // thrown while parsing or while reading the parsed object is caught, logged, and shown to
        // the user as a generic failure alert.
        if ("cim.comm.pat.report.success".equals(messages.get(position).getMsgType())) { // 医生分享后患者开通JJ成功
            try {
                BusinessBeans.Report openJJSuccess = GsonHelp.jsonStringToObject(messages.get(position).getBusiData(),
                        BusinessBeans.Report.class, activityContext);
                Intent intent = new Intent(activityContext, PersonalInformationToDoctorActivity.class);
                // Only the doctor cid from the parsed report is passed; the doctor-recommend
                // branch further down opens the same profile screen with the same extra key.
                intent.putExtra("doctorCid", openJJSuccess.getDoctorCid());
                startActivity(intent);
            } catch (Exception e) {
                CMLog.e(TAG, e.getMessage());
                Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later));
            }
        } else if ("cim.advice.recheck.comadd".equals(messages.get(position).getMsgType())) { // 复诊提醒
            // Both reminder types carry data parsed as BusinessBeans.Recheck, so they share
            // openRecheckPage; the two send types further down use it too.
            openRecheckPage(messages.get(position).getBusiData());
        } else if ("cim.advice.other.remind.comadd".equals(messages.get(position).getMsgType())) { // 其他医嘱提醒
            openRecheckPage(messages.get(position).getBusiData());
        } else if ("cim.advice.questionnaire.send".equals(messages.get(position).getMsgType())) { // 调查问卷推送
            try {
                BusinessBeans.Questionnaire questionNaire = GsonHelp.jsonStringToObject(messages.get(position)
                        .getBusiData(), BusinessBeans.Questionnaire.class, activityContext);
                Intent intent = new Intent(activityContext, OutpatientAdviceSurveyWriteActivity.class);
                // The survey screen takes a full advice bean, so one is built here from the
                // questionnaire's send-log cid, title, url and cid. setFromMessage(true) marks
                // that the survey was opened from this list.
                OutpatientAdviceListResBean.ResultJson.AdviceData.DoctorAdviceListQueryResultVo doctorAdviceListQueryResultVo = new OutpatientAdviceListResBean.ResultJson.AdviceData.DoctorAdviceListQueryResultVo();
                doctorAdviceListQueryResultVo.setQuestionnaireSendLogCid(questionNaire.getSendLogCid());
                doctorAdviceListQueryResultVo.setQuestionnaireTitle(questionNaire.getQuestionnaireTitle());
                doctorAdviceListQueryResultVo.setFromMessage(true);
                doctorAdviceListQueryResultVo.setQuestionnaireUrl(questionNaire.getQuestionnaireUrl());
                doctorAdviceListQueryResultVo.setBusiCid(questionNaire.getQuestionnaireCid());
                // 调查问卷标识,从消息界面访问H5界面
                intent.putExtra("adviceObj", doctorAdviceListQueryResultVo);
                startActivity(intent);
            } catch (Exception e) {
                CMLog.e(TAG, e.getMessage());
                Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later));
            }
        } else if ("cim.advice.patedu.send".equals(messages.get(position).getMsgType())) { // 患者教育推送
            try {
                BusinessBeans.Patedu patedu = GsonHelp.jsonStringToObject(messages.get(position).getBusiData(),
                        BusinessBeans.Patedu.class, activityContext);
                Intent intent = new Intent(activityContext, PatientEduEssayDetail.class);
                // The article screen takes a PEduData bean built from the parsed cid, title and
                // url. The article-recommend branch below builds the same bean the same way, also
                // setting bussiType to 2.
                PatientEduSendRecordResBean.ResJson.PEduData pEduData = new PatientEduSendRecordResBean.ResJson.PEduData();
                pEduData.setPatientEduCid(patedu.getPatientEduCid());
                pEduData.setPatientEduTitle(patedu.getPatientEduTitle());
                pEduData.setPatientEduUrl(patedu.getPatientEduUrl());
                pEduData.setBussiType(2);
                intent.putExtra("patientEduData", pEduData);
                startActivity(intent);
            } catch (Exception e) {
                CMLog.e(TAG, e.getMessage());
                Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later));
            }
        } else if (messages.get(position).getMsgType() != null
                && messages.get(position).getMsgType().contains("cim.kfb.card")) { // 康复圈帖子消息
            try {
                BusinessBeans.Card patedu = GsonHelp.jsonStringToObject(messages.get(position).getBusiData(),
                        BusinessBeans.Card.class, activityContext);
                Intent intent = new Intent(activityContext, PatientPostsdetailsActivity.class);
                CardPostBean cardBean = new CardPostBean();
                cardBean.setCardCid(patedu.getCardCid());
                // Only the card cid string is put under the key cardBean; the CardPostBean object
                // itself is not sent.
                intent.putExtra("cardBean", cardBean.getCardCid());
                startActivity(intent);
            } catch (Exception e) {
                CMLog.e(TAG, e.getMessage());
                Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later));
            }
        } else if ("cim.clinic.patient.15".equals(messages.get(position).getMsgType())) {
            
            // These clinic message types carry data parsed as BusinessBeans.Roomlist and open the
            // doctor's clinic list through openDoctorOfficeList.
            openDoctorOfficeList(messages.get(position).getBusiData());
        } else if ("cim.clinic.cancel.noread".equals(messages.get(position).getMsgType())) { // 取消门诊未读消息通知
            openDoctorOfficeList(messages.get(position).getBusiData());
        } else if ("cim.advice.recheck.send".equals(messages.get(position).getMsgType())) { // 复诊提醒
            openRecheckPage(messages.get(position).getBusiData());
        } else if ("cim.advice.other.send".equals(messages.get(position).getMsgType())) { // 其它医嘱推送
            openRecheckPage(messages.get(position).getBusiData());
        } else if ("cim.clinic.patient.success".equals(messages.get(position).getMsgType())) { // 已发布的预约医生门诊
            openDoctorOfficeList(messages.get(position).getBusiData());
        } else if ("cim.clinic.rank".equals(messages.get(position).getMsgType())) { // 医生调整门诊排列提醒
            openDoctorOfficeList(messages.get(position).getBusiData());
        } else if ("cim.kfb.consult".equals(messages.get(position).getMsgType())) { // 康复圈咨询
            try {
                BusinessBeans.Consult cardBean = GsonHelp.jsonStringToObject(messages.get(position).getBusiData(),
                        BusinessBeans.Consult.class, activityContext);
                Intent intent = new Intent(activityContext, ConsultDetailsActivity.class);
                intent.putExtra("consultCid", cardBean.getConsultCid());
                intent.putExtra("adviceCid", cardBean.getConsultCid());
                intent.putExtra("bussiType", 2);
                startActivity(intent);
            } catch (Exception e) {
                CMLog.e(TAG, e.getMessage());
                Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later));
            }
        } else if ("cim.leave.message.create".equals(messages.get(position).getMsgType())) { // 顾问、患者留言
            try {
                BusinessBeans.LeaveMessage leaveMessage = GsonHelp.jsonStringToObject(messages.get(position)
                        .getBusiData(), BusinessBeans.LeaveMessage.class, activityContext);
                // The opened screen gets the board owner's cid and name plus the message cid, with
                // lookAccountType and targetType both fixed at 1.
                Intent intent = new Intent(activityContext, LeaveMessageDetailsActivity.class);
                intent.putExtra("lookAccountCid", leaveMessage.getBoardOwnerCid());
                intent.putExtra("lookAccountName", leaveMessage.getBoardOwnerName());
                intent.putExtra("lookAccountType", 1);
                intent.putExtra("targetType", 1);
                intent.putExtra("messageCid", leaveMessage.getMessageCid());
                startActivity(intent);
            } catch (Exception e) {
                CMLog.e(TAG, e.getMessage());
                Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later));
            }
        } else if ("cim.kfb.card.recommend".equals(messages.get(position).getMsgType())) { // 关注的特长大夫推荐康复圈帖子
            try {
                BusinessBeans.V106MessageBean messageBean = GsonHelp.jsonStringToObject(messages.get(position)
                        .getBusiData(), BusinessBeans.V106MessageBean.class, activityContext);
                Intent intent = new Intent(activityContext, PatientPostsdetailsActivity.class);
                CardPostBean postBean = new CardPostBean();
                postBean.setCardCid(messageBean.getCardCid());
                intent.putExtra("cardBean", postBean.getCardCid());
                startActivity(intent);
            } catch (Exception e) {
                CMLog.e(TAG, e.getMessage());
                Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later));
            }
        } else if ("cim.clinic.recommend".equals(messages.get(position).getMsgType())) {
            // 关注的特长大夫门诊推荐
            try {
                // Unlike openDoctorOfficeList, the doctor cid here comes from a V106MessageBean,
                // but the target screen and the skipMessage flag are the same.
                BusinessBeans.V106MessageBean messageBean = GsonHelp.jsonStringToObject(messages.get(position)
                        .getBusiData(), BusinessBeans.V106MessageBean.class, activityContext);
                Intent intent = new Intent(activityContext, DoctorOfficeListActivity.class);
                intent.putExtra("doctorCid", messageBean.getDocCid());
                intent.putExtra("skipMessage", true);
                startActivity(intent);
            } catch (Exception e) {
                CMLog.e(TAG, e.getMessage());
                Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later));
            }
        } else if ("cim.doctor.recommed".equals(messages.get(position).getMsgType())) {
            // 推荐医生
            try {
                BusinessBeans.V106MessageBean messageBean = GsonHelp.jsonStringToObject(messages.get(position)
                        .getBusiData(), BusinessBeans.V106MessageBean.class, activityContext);
                Intent intent = new Intent(activityContext, PersonalInformationToDoctorActivity.class);
                intent.putExtra("doctorCid", messageBean.getDocCid());
                startActivity(intent);
            } catch (Exception e) {
                CMLog.e(TAG, e.getMessage());
                Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later));
            }
        } else if ("cim.article.recommed".equals(messages.get(position).getMsgType())) {
            // 特长推荐专栏文章
            try {
                BusinessBeans.V106MessageBean messageBean = GsonHelp.jsonStringToObject(messages.get(position)
                        .getBusiData(), BusinessBeans.V106MessageBean.class, activityContext);
                Intent intent = new Intent(activityContext, PatientEduEssayDetail.class);
                PatientEduSendRecordResBean.ResJson.PEduData pEduData = new PatientEduSendRecordResBean.ResJson.PEduData();
                pEduData.setPatientEduCid(messageBean.getPatientEduCid());
                pEduData.setPatientEduTitle(messageBean.getPatientEduTitle());
                pEduData.setPatientEduUrl(messageBean.getPatientEduUrl());
                pEduData.setBussiType(2);
                intent.putExtra("patientEduData", pEduData);
                startActivity(intent);
            } catch (Exception e) {
                CMLog.e(TAG, e.getMessage());
                Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later));
            }
        } else if ("cim.text".equals(messages.get(position).getMsgType())) { // 系统通知
        } else if ("cim.url".equals(messages.get(position).getMsgType())) { // 活动推送
            // A cim.text message gets nothing beyond the read mark above. For cim.url, the web
            // page opens only when the parsed url is non-empty; otherwise the tap does nothing
            // more.
            try {
                BusinessBeans.V106MessageBean v106MessageBean = GsonHelp.jsonStringToObject(messages.get(position)
                        .getBusiData(), BusinessBeans.V106MessageBean.class, activityContext);
                String url = v106MessageBean.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(activityContext, LiuyeWebActivity.class);
                    intent.putExtra("url", url);
                    // The intent is started from activityContext with FLAG_ACTIVITY_NEW_TASK. A
                    // failure in this branch is only printed as a stack trace, with no alert to
                    // the user.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityContext.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("cim.leave.message.reply".equals(messages.get(position).getMsgType())) { // 回复留言消息推送
            // Reply messages use the same LeaveMessage fields and the same extras as the create
            // branch above, but a failure here is only printed and not alerted.
            try {
                BusinessBeans.LeaveMessage leaveMessage = GsonHelp.jsonStringToObject(messages.get(position)
                        .getBusiData(), BusinessBeans.LeaveMessage.class, activityContext);
                Intent intent = new Intent(activityContext, LeaveMessageDetailsActivity.class);
                intent.putExtra("lookAccountCid", leaveMessage.getBoardOwnerCid());
                intent.putExtra("lookAccountName", leaveMessage.getBoardOwnerName());
                intent.putExtra("lookAccountType", 1);
                intent.putExtra("targetType", 1);
                intent.putExtra("messageCid", leaveMessage.getMessageCid());
                activityContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("cim.patient.assistanthelp.success".equals(messages.get(position)
                .getMsgType())) { // 发布助手求助
            try {
                // The help request list needs no data from the message, so busiData is not parsed.
                // The invite-register type below gets only the read mark.
                startActivity(new Intent(activityContext, MySeekHelpListActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("cim.patient.accept.invite.register".equals(messages.get(position).getMsgType())) { // 患者接受邀请（待注册）
            
        } else if ("cim.assistant.article.doctor.success".equals(messages.get(position)
                .getMsgType())) { // 助手推荐专栏文章给用户
            // The V270 bean's article fields are copied one for one into extras for the news
            // detail screen, which is started from activityContext.
            try {
                BusinessBeans.V270MessageBean messageBean = GsonHelp.jsonStringToObject(messages.get(position)
                        .getBusiData(), BusinessBeans.V270MessageBean.class, activityContext);
                
                Intent intent = new Intent(activityContext, NewsDetailActivity.class);
                intent.putExtra("webUrl", messageBean.getArticleUrl());
                intent.putExtra("articleType", messageBean.getArticleType());
                intent.putExtra("articleCid", messageBean.getArticleCid());
                intent.putExtra("articleTitle", messageBean.getArticleTitle());
                intent.putExtra("articleForeword", messageBean.getArticleForeword());
                intent.putExtra("articleAuthor", messageBean.getArticleAuthor());
                intent.putExtra("articleLogo", messageBean.getArticleLogo());
                intent.putExtra("columnName", messageBean.getColumnName());
                activityContext.startActivity(intent);
            } catch (Exception e) {
                CMLog.e(TAG, e.getMessage());
                Alert.getInstance(activityContext).showFailure(
                        activityContext.getString(R.string.operate_failed_operate_later));
            }
        }
        // Reached for every tapped row, including types that no branch matches; those rows only
        // get the read mark.
        NBSEventTraceEngine.onItemClickExit();
    }
    
    /**
     * 复诊提醒和其他医嘱提醒打开界面
     */
    private void openRecheckPage(String busiData) {
        // Parses busiData as a Recheck and opens the review submit screen with its check cid and
        // doa cid. Any exception while parsing or reading the result ends in the logged failure
        // alert instead of leaving the tap unhandled.
        try {
            BusinessBeans.Recheck recheck = GsonHelp.jsonStringToObject(busiData, BusinessBeans.Recheck.class,
                    activityContext);
            Intent intent = new Intent(activityContext, ReviewInfoSubmitActivity.class);
            intent.putExtra("checkId", recheck.getCheckCid());
            intent.putExtra("doaCid", recheck.getDoaCid());
            startActivity(intent);
        } catch (Exception e) {
            CMLog.e(TAG, e.getMessage());
            Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later));
        }
    }
    
    private void openDoctorOfficeList(String busiDate) {
        try {
            // Follows the same pattern as openRecheckPage, but the data is read as a Roomlist and
            // only its doctor cid is passed, with skipMessage set to true.
            BusinessBeans.Roomlist roomlist = GsonHelp.jsonStringToObject(busiDate, BusinessBeans.Roomlist.class,
                    activityContext);
            Intent intent = new Intent(activityContext, DoctorOfficeListActivity.class);
            intent.putExtra("doctorCid", roomlist.getDocCid());
            intent.putExtra("skipMessage", true);
            startActivity(intent);
        } catch (Exception e) {
            CMLog.e(TAG, e.getMessage());
            Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later));
        }
    }
    
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        
        @Override
        public void onDismiss() {
            // Clearing the field after a dismiss means the dismiss checks in onClick see null, and
            // the next right-button tap builds a fresh popup.
            operatePopup = null;
        }
    };
    
    @Override
    protected void onDestroy() {
        // Unregisters the receiver set up in onCreate before the base teardown, so no reload can
        // arrive once the activity is being destroyed.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
    
    /**
     * 功能描述：消息接收
     */
    class MessageReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            
            // Both actions do the same thing: the shared list is cleared and refilled from the
            // store for the current user, and the adapter then redraws. This brings the list back
            // in line with the store while the screen is open.
            if (BroadcastActions.messageActivityReceive.equals(intent.getAction())) {
                messages.clear();
                messages.addAll(messageStore.queryMessages(UserUtils.getUserCid(activityContext)));
                messageAdapter.notifyDataSetChanged();
            } else if (BroadcastActions.updateMessageAction.equals(intent.getAction())) {
                messages.clear();
                messages.addAll(messageStore.queryMessages(UserUtils.getUserCid(activityContext)));
                messageAdapter.notifyDataSetChanged();
            }
        }
    }
}
