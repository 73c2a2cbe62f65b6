/*
 * Runs as a long-lived background service that listens for chat SDK events and keeps the app's
 * local tables and screens in step with them. onCreate registers the service for message events
 * and group changes, and onDestroy unregisters it, so callbacks arrive only while the service is
 * alive. The group callbacks record joined, removed or dissolved groups in the deleted
 * friend-or-group table and, when no chat screen is on top, import a local notice from "admin".
 * onEvent handles new chat messages by playing a tone and updating contact tables, and handles
 * command messages by their msgCode, which updates office state, notice tables and contacts or
 * starts DialogService. Many paths end with a broadcast so that open screens can reload.
 */
package com.melnovik.cimp.service;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.model.EaseNotifier;
import com.easemob.exceptions.EaseMobException;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.broadcast.beans.DoctorCancelOffice;
import com.melnovik.cimp.broadcast.beans.Remind;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.service.beans.response.FrientAccept;
import com.melnovik.cimp.service.beans.response.QueryOfficeBean;
import com.melnovik.cimp.service.live.LiveServiceManager;
import com.melnovik.cimp.ui.chat.activitys.GroupChatActivity;
import com.melnovik.cimp.ui.chat.beans.DeletedFriendOrGroup;
import com.melnovik.cimp.ui.chat.dao.DeletedFriendOrGroupDao;
import com.melnovik.cimp.ui.office.activitys.SingleInquiryActivity;
import com.melnovik.cimp.ui.office.filter.OfficeUtil;
import com.melnovik.cimp.ui.outpatient.beans.ApplyNotice;
import com.melnovik.cimp.ui.chat.beans.response.MessageNoticeResBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.ui.outpatient.dao.ApplyNoticeDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONObject;

/**
 * 后台服务
 */
@NBSInstrumented
public class CttqMsgService extends Service implements EMEventListener, GroupChangeListener {

    private static final String TAG = CttqMsgService.class.getSimpleName();

    /** 上下文 */
    private Context             context;

    @Override
    public void onCreate() {
        CMLog.i(TAG, "CttqMsgService->onCreate");
        super.onCreate();
        // Stored so that the group callbacks, onEvent and the notifier threads started from it can
        // all use the service as their Context.
        context = this;
        
        // Both listeners are removed before they are added, so each manager holds only one
        // registration for this service even if onCreate runs again while an earlier registration
        // is still attached.
        EMChatManager.getInstance().unregisterEventListener(this);
        EMGroupManager.getInstance().removeGroupChangeListener(this);
        // These eight event types are delivered to onEvent, but onEvent acts only on
        // EventNewMessage and EventNewCMDMessage. The other six reach its default branch and are
        // ignored.
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
                    EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck, EMNotifierEvent.Event.EventConversationListChanged,
                    EMNotifierEvent.Event.EventLogout, EMNotifierEvent.Event.EventMessageChanged, EMNotifierEvent.Event.EventNewCMDMessage});
        // Group events are delivered to the GroupChangeListener methods below. Of these, only
        // onInvitationReceived, onUserRemoved and onGroupDestroy change any stored data.
        EMGroupManager.getInstance().addGroupChangeListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CMLog.i(TAG, "GrayService->onStartCommand");
        // Below API level 18, the service is put in the foreground with an empty Notification and
        // the fixed id -1001, which is the same id GrayInnerService uses. On newer levels it stays
        // a plain started service.
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(-1001, new Notification());
        }
        // START_STICKY asks the system to recreate the service after it is killed. The recreated
        // instance runs onCreate again and registers the listeners anew.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be used through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        // This mirrors the registration in onCreate. Without it, the SDK managers would keep
        // delivering events to a destroyed service.
        EMChatManager.getInstance().unregisterEventListener(this);
        EMGroupManager.getInstance().removeGroupChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
        CMLog.e("CttqMsgService 当前用户被管理员加入群聊： ", "groupId：" + groupId + " groupName：" + groupName + inviter + "inviter");
        // Any old row for this group id is removed before the new one is added, so the table keeps
        // one row per group. This row is saved with normal set to true, whereas onUserRemoved and
        // onGroupDestroy save false.
        DeletedFriendOrGroupDao deletedFriendOrGroupDao = new DeletedFriendOrGroupDao(context);
        deletedFriendOrGroupDao.removeByHxId(groupId);
        DeletedFriendOrGroup deletedFriendOrGroup = new DeletedFriendOrGroup();
        deletedFriendOrGroup.setHxID(groupId);
        deletedFriendOrGroup.setName(groupName);
        deletedFriendOrGroup.setNormal(true);
        deletedFriendOrGroupDao.add(deletedFriendOrGroup);
    }

    /**
     * This callback and the four below it only log. They change no table, import no message and
     * send no broadcast.
     */
    @Override
    public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
        CMLog.e(TAG, "用户申请加入群聊，收到加群申请");
    }

    @Override
    public void onApplicationAccept(String groupId, String groupName, String accepter) {
        CMLog.e(TAG, "加群申请被同意");
    }

    @Override
    public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
        CMLog.e(TAG, "加群申请被拒绝");
    }

    @Override
    public void onInvitationAccpted(String groupId, String inviter, String reason) {
        CMLog.e(TAG, "群聊邀请被接受");
    }

    @Override
    public void onInvitationDeclined(String groupId, String invitee, String reason) {
        CMLog.e(TAG, "群聊邀请被拒绝");
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        CMLog.e("HomeFragmentActivity", "HomeFragmentActivity === " + groupId + groupName);
        // This uses the same replace-by-id pattern as onInvitationReceived. The difference is that
        // both normal and ownExit are saved as false.
        DeletedFriendOrGroupDao deletedFriendOrGroupDao = new DeletedFriendOrGroupDao(context);
        DeletedFriendOrGroup deletedFriendOrGroup = new DeletedFriendOrGroup();
        deletedFriendOrGroupDao.removeByHxId(groupId);
        deletedFriendOrGroup.setHxID(groupId);
        deletedFriendOrGroup.setName(groupName);
        deletedFriendOrGroup.setNormal(false);
        deletedFriendOrGroup.setOwnExit(false);
        deletedFriendOrGroupDao.add(deletedFriendOrGroup);

        // When a GroupChatActivity or SingleInquiryActivity is on top, nothing more happens: no
        // notice is imported and no broadcast is sent. Otherwise, a local text from "admin" is
        // added to the group's conversation and receivers are told to reload.
        if (CttqApplication.getInstance().getTopActivity() instanceof GroupChatActivity || CttqApplication.getInstance().getTopActivity() instanceof SingleInquiryActivity) {
            // do nothing
        } else {
            // createReceiveMessage, together with direct set to RECEIVE, makes the notice appear
            // as an incoming group message. importMessage stores it in the local conversation; it
            // is not sent to the server.
            EMMessage msg = EMMessage.createReceiveMessage(Type.TXT);
            TextMessageBody body = new TextMessageBody("你被群主移出了群");

            msg.setFrom("admin");
            msg.setTo(groupId);
            msg.addBody(body);
            msg.setChatType(ChatType.GroupChat);
            msg.setMsgTime(System.currentTimeMillis());
            msg.direct = Direct.RECEIVE;
            EMChatManager.getInstance().importMessage(msg, true);
            Intent hxMsgNoticeIntent = new Intent(CimpConstants.BroadcastActions.hxMsgNoticeReceiver);
            sendBroadcast(hxMsgNoticeIntent);
        }
    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {
        CMLog.e("CttqMsgService 群聊被创建者解散,提示用户群被解散", "groupId " + groupId + "  groupName:" + groupName);
        DeletedFriendOrGroupDao deletedFriendOrGroupDao = new DeletedFriendOrGroupDao(this);
        DeletedFriendOrGroup deletedFriendOrGroup = new DeletedFriendOrGroup();
        // When the group name is empty, both the table update and the notice are skipped, but the
        // broadcast after this block is still sent.
        if (!TextUtils.isEmpty(groupName)) {
            deletedFriendOrGroupDao.removeByHxId(groupId);
            deletedFriendOrGroup.setHxID(groupId);
            deletedFriendOrGroup.setName(groupName);
            deletedFriendOrGroup.setNormal(false);
            deletedFriendOrGroup.setOwnExit(false);
            deletedFriendOrGroupDao.add(deletedFriendOrGroup);
            if (CttqApplication.getInstance().getTopActivity() instanceof GroupChatActivity || CttqApplication.getInstance().getTopActivity() instanceof SingleInquiryActivity) {
                // do nothing
            } else {
                EMMessage msg = EMMessage.createReceiveMessage(Type.TXT);
                TextMessageBody body = new TextMessageBody("群主解散了该群");
                msg.setFrom("admin");
                msg.setTo(groupId);
                msg.addBody(body);
                msg.setChatType(ChatType.GroupChat);
                msg.direct = Direct.RECEIVE;
                EMChatManager.getInstance().importMessage(msg, true);
            }
        }

        // This broadcast goes out in every case, even when the group name is empty or a chat
        // screen is on top.
        Intent hxMsgNoticeIntent = new Intent(CimpConstants.BroadcastActions.hxMsgNoticeReceiver);
        sendBroadcast(hxMsgNoticeIntent);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // Event data that is not a single message (offline list, conversation change, logout) leaves msg null.
        EMMessage msg = event.getData() instanceof EMMessage ? (EMMessage) event.getData() : null;

        // Only two event types have branches here. Every other registered event falls through to
        // default and does nothing.
        switch (event.getEvent()) {
        case EventNewMessage:
            CMLog.e(TAG, "环信新消息获取");
            // 判断sdk中是否有保存这个群的免打扰设置
            boolean hasSilent = false;// 默认应该是false
            // A group message is silenced when its target group id appears in the SDK's
            // notification-disabled list. For example, a message to g1 with the list [g1, g2] sets
            // hasSilent to true. Messages that are not group chats are never silenced by this
            // check.
            if (EMMessage.ChatType.GroupChat == msg.getChatType()) {
                List<String> disabledGroups = EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled();
                String to = msg.getTo();
                if (disabledGroups != null && !disabledGroups.isEmpty() && disabledGroups.contains(to)) {
                    hasSilent = true;
                }
            }

            if (!hasSilent) {
                // The tone and vibration run on a new thread so that the event callback is not
                // held up. A fresh EaseNotifier is created and initialised for each message.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        EaseNotifier notifier = new EaseNotifier();
                        notifier.init(context);
                        notifier.viberateAndPlayTone(msg);
                    }
                }).start();
            }

            // This check runs after the tone has started. So a message for a group that
            // OfficeUtil.isUserGroup reports still plays a sound and vibrates, but it skips the
            // table updates and the broadcast below.
            boolean isHidden = false;
            if (EMMessage.ChatType.GroupChat == msg.getChatType()) {
                isHidden = OfficeUtil.isUserGroup(msg.getTo(), context);
            }

            // 群聊被隐藏时，不再处理该消息
            if (isHidden) {
                // return leaves onEvent entirely, not just the switch, so no hxMsgNoticeReceiver
                // broadcast is sent for these messages.
                return;
            }

            /** 处理消息获取存入本地数据库 */
            try {
                MessageNoticeResBean responseBean = new MessageNoticeResBean();
                // The isSysMsg, operateCode and data attributes are read into a
                // MessageNoticeResBean. If any read or the parse throws, the catches below end
                // this block.
                responseBean.setSysMsg(msg.getBooleanAttribute("isSysMsg"));
                responseBean.setOperateCode(msg.getStringAttribute("operateCode"));

                Object expJsonObjData = msg.getJSONObjectAttribute("data");

                // The data attribute may arrive as a JSONObject or as another object. A JSONObject
                // is serialised with the instrumented toString, anything else with its own
                // toString. The resulting text is then parsed by GsonHelp into the Data class.
                String jsonString = expJsonObjData instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) expJsonObjData) : expJsonObjData.toString();

                responseBean.setData(GsonHelp.jsonStringToObject(jsonString, MessageNoticeResBean.Data.class, context));

                // Only a non-system message whose operateCode is exactly "4000" changes any
                // tables. Every other message goes straight on to the broadcast.
                if (!responseBean.isSysMsg()) {
                    if("4000".equals(responseBean.getOperateCode())){
                        // The sender's work contact row is deleted by IM user name before the new
                        // one is inserted, so a repeated "4000" message from the same sender
                        // replaces its row instead of duplicating it.
                        WorkContactsDao workContactsDao = new WorkContactsDao(context);
                        workContactsDao.deleteByImUserName(msg.getFrom());
                        WorkContacts workContacts = new WorkContacts();
                        workContacts.setAccountType(responseBean.getData().getAccountType());
                        workContacts.setShortName(responseBean.getData().getNickName());
                        workContacts.setUserName(responseBean.getData().getName());
                        workContacts.setImuserName(msg.getFrom());
                        workContacts.setPhoto(responseBean.getData().getHeadUrl());
                        workContacts.setCid(responseBean.getData().getAccountCid());
                        workContacts.setSickKindName(responseBean.getData().getPatientSicknessName());
                        workContacts.setSickKindCid(responseBean.getData().getPatientSicknessCid());
                        workContactsDao.insertContact(workContacts);
                        // The sender is also replaced in the deleted friend-or-group table, keyed
                        // by msg.getFrom(). The count returned by removeByHxId is only logged.
                        DeletedFriendOrGroupDao deletedFriendOrGroupDao = new DeletedFriendOrGroupDao(context);
                        long l = deletedFriendOrGroupDao.removeByHxId(msg.getFrom());
                        CMLog.e("deleted db old friend : ", l+"");
                        DeletedFriendOrGroup deletedFriendOrGroup = new DeletedFriendOrGroup();
                        deletedFriendOrGroup.setAvatarUrl(responseBean.getData().getHeadUrl());
                        deletedFriendOrGroup.setHxID(msg.getFrom());
                        CMLog.e("4000 hxID ",msg.getFrom()+"");
                        deletedFriendOrGroup.setName(responseBean.getData().getNickName());
                        deletedFriendOrGroup.setAccountType(responseBean.getData().getAccountType());
                        deletedFriendOrGroupDao.add(deletedFriendOrGroup);
                    }
                }
            } catch (EaseMobException e) {
                // Both catches only log, and control then falls through to the broadcast. So a
                // missing attribute or bad data still makes receivers reload.
                CMLog.e("EaseMobException", e.getMessage());
            } catch (Exception e) {
                CMLog.e("EaseMobException", e.getMessage());
            }

            Intent hxMsgNoticeIntent = new Intent(CimpConstants.BroadcastActions.hxMsgNoticeReceiver);
            sendBroadcast(hxMsgNoticeIntent);
            break;
        // Command messages are dispatched on their msgCode string attribute. The default of ""
        // means a message without a code matches no branch.
        case EventNewCMDMessage: {
            // msg is null when the event data is not an EMMessage. In that case all command
            // handling is skipped.
            if (msg != null) {
                CMLog.e(TAG, "透传消息开始处理");
                if (TextUtils.equals(msg.getStringAttribute("msgCode", ""), "EBS200")) {
                    // 医生开诊后,到就诊时间推送消息

                    CMLog.e(TAG, "医生开诊后,到就诊时间推送消息");

                    // For EBS200, the only action is restarting the live service with that code.
                    // No attributes are read.
                    LiveServiceManager.getInstance().restartLiveService("EBS200");
                } else if (TextUtils.equals("EBS201", msg.getStringAttribute("msgCode", ""))) {
                    // 问诊提醒消息
                    CMLog.e(TAG, "医生问诊时，提醒患者");
                    try {
                        // The result attribute is turned into text the same way as the data
                        // attribute of a new message, then parsed into a Remind.
                        Object expJsonObjData = msg.getJSONObjectAttribute("result");
                        String jsonString = expJsonObjData instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) expJsonObjData) : expJsonObjData.toString();

                        Remind remind = GsonHelp.jsonStringToObject(jsonString, Remind.class, CttqApplication.getInstance());
                        Intent remindIntent;
                        // If SingleInquiryActivity is on top, it is told by a broadcast carrying
                        // the group id. Otherwise, a local "admin" text is imported into that
                        // group's conversation instead.
                        if (CttqApplication.getInstance().getTopActivity() instanceof SingleInquiryActivity) {
                            remindIntent = new Intent(CimpConstants.BroadcastActions.remindReceiver);
                            remindIntent.putExtra("groupId", remind.getGroupId());
                            sendBroadcast(remindIntent);
                        } else {
                            EMMessage message = EMMessage.createReceiveMessage(Type.TXT);
                            TextMessageBody textMessageBody = new TextMessageBody("您的医生在提醒您回答问题哦");
                            message.setFrom("admin");
                            message.setTo(remind.getGroupId());
                            message.addBody(textMessageBody);
                            message.setMsgTime(System.currentTimeMillis());
                            message.setChatType(ChatType.GroupChat);
                            EMChatManager.getInstance().importMessage(message, true);
                        }
                    } catch (EaseMobException e) {
                        CMLog.e(TAG, e.getMessage());
                    } catch (Exception e) {
                        CMLog.e("EventNewCMDMessage", e.getMessage());
                    }
                } else if (TextUtils.equals(msg.getStringAttribute("msgCode", ""), "EBS205")) {
                    // 医生结束时，推送给当前诊室正在服务的患者
                    CMLog.e(TAG, "医生结束时，推送给当前诊室正在服务的患者");
                    // The current office is cleared, and a SingleInquiryActivity on top is removed
                    // from the app's list, before DialogService is started. DialogService shows
                    // its dialog on whichever activity is on top when it runs.
                    OfficeUtil.clearCurrentOffice();
                    if (CttqApplication.getInstance().getTopActivity() instanceof SingleInquiryActivity) {
                        CttqApplication.getInstance().removeActivity((Activity) CttqApplication.getInstance().getTopActivity());
                    }
                    try {
                        // The raw result JSON text is passed to DialogService in the "result"
                        // extra. Parsing happens inside DialogService, not here.
                        Intent intent = new Intent(CttqApplication.getInstance(), DialogService.class);
                        Object expJsonObjData = msg.getJSONObjectAttribute("result");
                        String jsonString = expJsonObjData instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) expJsonObjData) : expJsonObjData.toString();

                        intent.putExtra("result", jsonString);
                        startService(intent);
                    } catch (EaseMobException e) {
                        CMLog.e(TAG, e.getLocalizedMessage());
                    }
                } else if (TextUtils.equals(msg.getStringAttribute("msgCode", ""), "EBS198")) {
                    CMLog.e(TAG, "医生取消诊室 推送消息");
                    // doctorCancelOffice stays null until parsing succeeds. Any exception leaves
                    // the switch through break, so the lines after the try run only when parsing
                    // did not throw.
                    DoctorCancelOffice doctorCancelOffice = null;
                    try {
                        Object expJsonObjData = msg.getJSONObjectAttribute("result");
                        String jsonString = expJsonObjData instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) expJsonObjData) : expJsonObjData.toString();

                        doctorCancelOffice = GsonHelp.jsonStringToObject(jsonString, DoctorCancelOffice.class, CttqApplication.getInstance());
                    } catch (EaseMobException e) {
                        CMLog.e(TAG, e.getMessage());
                        break;
                    } catch (Exception e) {
                        CMLog.e(TAG, e.getMessage());
                        break;
                    }

                    // The saved office is cleared only when the online patient's clinic cid equals
                    // the cancelled one. For example, "A" against "A" clears it, while "B" against
                    // "A" keeps it. The broadcast is sent in both cases.
                    QueryOfficeBean.PatientBean patientBean = OfficeUtil.getOnlinePatient(this);
                    if (patientBean != null && TextUtils.equals(patientBean.getClinicCid(), doctorCancelOffice.getClinicCid())) {
                        OfficeUtil.clearCurrentOffice();
                    }

                    Intent intent = new Intent();
                    intent.setAction(CimpConstants.BroadcastActions.doctorCancelOfficeReceiver);
                    intent.putExtra("clinicCid", doctorCancelOffice.getClinicCid());
                    sendBroadcast(intent);
                }else if (TextUtils.equals("1000", msg.getStringAttribute("msgCode", "")) || TextUtils.equals("2000", msg.getStringAttribute("msgCode", ""))) {
                    // 1000 好友申请通知，2000好友关注通知
                    CMLog.e(TAG, "EBS1000好友申请通知,EBS2000患者关注通知");
                    FrientAccept frientAccept = null;
                    try {
                        Object expJsonObjData = msg.getJSONObjectAttribute("result");
                        String jsonString = expJsonObjData instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) expJsonObjData) : expJsonObjData.toString();

                        // This uses the same parse pattern as the EBS198 branch: on any exception,
                        // break skips all the friend handling below.
                        frientAccept = GsonHelp.jsonStringToObject(jsonString, FrientAccept.class, CttqApplication.getInstance());
                    } catch (EaseMobException e) {
                        CMLog.e(TAG, e.getMessage());
                        break;
                    } catch (Exception e) {
                        CMLog.e(TAG, e.getMessage());
                        break;
                    }
                    ApplyNoticeDao dao = new ApplyNoticeDao(context);
                    // A result without obj ends handling here, before any table change, broadcast,
                    // conversation delete or tone.
                    if (frientAccept.getObj() == null) {
                        break;
                    }
                    // Whether or not a notice with this cid already exists, obj is saved with the
                    // apply log cid, the timestamp and the current user's cid. An existing notice
                    // is deleted first, so the table keeps one notice per cid.
                    ApplyNotice notice = dao.getNoticeByCid(frientAccept.getObj().getCid());
                    if (frientAccept.getObj() != null && notice == null) {
                        frientAccept.getObj().setApplyCid(frientAccept.getData().getFriendApplyLogCid());
                        frientAccept.getObj().setTimestamp(frientAccept.getTimestamp());
                        frientAccept.getObj().setCurrentCid(UserUtils.getCurrentUserCid(context));
                        dao.addNotice(frientAccept.getObj());
                    }else if(frientAccept.getObj() != null && notice != null){
                        dao.deleteByCid(frientAccept.getObj().getCid());
                        frientAccept.getObj().setApplyCid(frientAccept.getData().getFriendApplyLogCid());
                        frientAccept.getObj().setTimestamp(frientAccept.getTimestamp());
                        frientAccept.getObj().setCurrentCid(UserUtils.getCurrentUserCid(context));
                        dao.addNotice(frientAccept.getObj());
                    }else{
                        // do nothing
                    }
                    WorkContactsDao workContactsDao = new WorkContactsDao(context);
                    // Any work contact with this cid is removed here. It is reinserted from the
                    // same obj further down only if the conversion there succeeds.
                    workContactsDao.deleteByCid(frientAccept.getObj().getCid());
                    // Two broadcasts go out. The first is for friend message notices. The second,
                    // sent after the conversation with obj's IM user name is deleted, updates
                    // friend notices.
                    Intent friendMsgNoticeIntent = new Intent(CimpConstants.BroadcastActions.friendMsgNoticeReceiver);
                    sendBroadcast(friendMsgNoticeIntent);
                    
                    EMChatManager.getInstance().deleteConversation(frientAccept.getObj().getImUserName());

                    Intent intent = new Intent(CimpConstants.BroadcastActions.updateFriendNoticesAction);
                    sendBroadcast(intent);
                    
                    /** 新消息提示音 振动 */
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // This plays the same tone as for new chat messages, but without the
                            // do-not-disturb check, so it plays for every accepted "1000" or
                            // "2000" command.
                            EaseNotifier notifier = new EaseNotifier();
                            notifier.init(context);
                            notifier.viberateAndPlayTone(msg);
                        }
                    }).start();
                    
                    
                    WorkContacts workContacts = null;
                    try {
                        // obj is converted to WorkContacts by serialising it to JSON and parsing
                        // that JSON back, which carries over fields whose JSON names match. A
                        // failure leaves workContacts null, and the insert is skipped.
                        workContacts = GsonHelp.jsonStringToObject(GsonHelp.objectToJsonString(frientAccept.getObj()), WorkContacts.class, context);
                    } catch (Exception e) {
                        CMLog.e(TAG, e.getMessage());
                    }
                    if (workContacts != null) {
                        // Only code "2000" sets isFriend to 1. For "1000", the field keeps
                        // whatever value the conversion gave it.
                        if (TextUtils.equals("2000", msg.getStringAttribute("msgCode", ""))) {
                            workContacts.setIsFriend(1);
                        }
                        workContactsDao.insertContact(workContacts);
                        DeletedFriendOrGroupDao deletedFriendOrGroupDao = new DeletedFriendOrGroupDao(context);
                        DeletedFriendOrGroup deletedFriendOrGroup = new DeletedFriendOrGroup();
                        deletedFriendOrGroup.setAvatarUrl(workContacts.getPhoto());
                        // This row is keyed by the command message's sender, msg.getFrom(). Its
                        // name, avatar and account type come from the converted contact.
                        deletedFriendOrGroup.setHxID(msg.getFrom());
                        deletedFriendOrGroup.setName(workContacts.getUserName());
                        deletedFriendOrGroup.setAccountType(workContacts.getAccountType());
                        deletedFriendOrGroupDao.add(deletedFriendOrGroup);
                    }
                }
            }

        }
            break;
        default:
            break;
        }
    }

    /*
     * 以同一通知ID进入前台后立即停止自身
     */
    public static class GrayInnerService extends Service {

        @Override
        public void onCreate() {
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // The same notification id as the outer service's startForeground is used here.
            startForeground(-1001, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

    }

}
