/*
 * Receives the push SDK's broadcasts (actions under cn.jpush.android.intent) and routes them by
 * action. Registration, notification-arrival, rich-push and connection events are only logged.
 * Custom messages go to saveReceivedMessage, and opened notifications go to
 * handleNotificationOpened. A custom message is parsed into a MessageBean, stamped with its push
 * id and the login cid, stored through MessageDao and announced with two app broadcasts. When a
 * notification is opened, the same EXTRA JSON is parsed and a read receipt is sent. The stored
 * copy with that push id is marked as looked over, and an activity is chosen from msgType and its
 * busiData JSON.
 */
package com.melnovik.cimp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.doctor.activitys.DoctorOfficeListActivity;
import com.melnovik.cimp.ui.doctor.activitys.PersonalInformationToDoctorActivity;
import com.melnovik.cimp.ui.helphand.activitys.NewsDetailActivity;
import com.melnovik.cimp.ui.homepage.activitys.LiuyeWebActivity;
import com.melnovik.cimp.ui.homepage.activitys.callback.LaserMsgCallBack;
import com.melnovik.cimp.ui.homepage.activitys.presenter.LaserMsgPresenter;
import com.melnovik.cimp.ui.homepage.beans.request.SetLaserMsgHasReadReqBean;
import com.melnovik.cimp.ui.message.activitys.LeaveMessageDetailsActivity;
import com.melnovik.cimp.ui.message.beans.BusinessBeans;
import com.melnovik.cimp.ui.message.beans.MessageBean;
import com.melnovik.cimp.ui.message.store.MessageDao;
import com.melnovik.cimp.ui.outpatient.activitys.PatientEduEssayDetail;
import com.melnovik.cimp.ui.outpatient.activitys.ReviewInfoSubmitActivity;
import com.melnovik.cimp.ui.outpatient.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimp.ui.rehabcircle.activitys.ConsultDetailsActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.PatientPostsdetailsActivity;
import com.melnovik.cimp.ui.rehabcircle.beans.response.CardPostBean;
import com.melnovik.cimp.ui.seek_help.activitys.MySeekHelpListActivity;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.alert.Alert;

/**
 * JPush Broadcast
 * 
 */
public class JPushBroadcast extends BroadcastReceiver {

	/**
	 * Log tag; it is also handed to markLaserMsgRead in reportMessageRead.
	 */
	private static final String TAG = JPushBroadcast.class.getSimpleName();

	/**
	 * Created lazily from the first Context that reaches onReceive. It is reused by
	 * saveReceivedMessage and markMessageLookedOver, which both assume it is non-null, so
	 * onReceive must set it before calling either.
	 */
	MessageDao messageStore = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Initialised before any branch so the helpers below always find a store.
		if (messageStore == null) {
			messageStore = new MessageDao(context);
		}

		Bundle bundle = intent.getExtras();
		// Each branch calls equals on the string constant, so a null action matches nothing and
		// falls through to the final else, where it is only logged.
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String jpushRegId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			CMLog.d(TAG, "[MyReceiver] 接收Registration Id : " + jpushRegId);
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			CMLog.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			
			// MSG_ID is stored as the message's pushMsgId. That is the key markMessageLookedOver
			// later uses to find this row when the notification is opened.
			saveReceivedMessage(context, intent.getExtras(), bundle.getString("cn.jpush.android.MSG_ID"));
			
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			CMLog.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			// This branch stores nothing; in this class only the MESSAGE_RECEIVED branch writes to
			// messageStore.
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			CMLog.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			CMLog.d(TAG, "[MyReceiver] 用户点击打开了通知");
			
			// The same MSG_ID serves both as the read-receipt cid and as the lookup key for the
			// stored message.
			handleNotificationOpened(context, intent.getExtras(), bundle.getString("cn.jpush.android.MSG_ID"));
			
		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			CMLog.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			// The value defaults to false when the extra is absent, so a missing flag is logged as
			// disconnected.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			CMLog.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			CMLog.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
		
		/**
		 * 保存接收到的消息并广播通知
		 */
		private void saveReceivedMessage(Context context, Bundle bundle, String pushMsgId) {
			// The business payload is the EXTRA JSON string; a null or empty value is skipped with
			// nothing stored or broadcast.
			String message = bundle.getString("cn.jpush.android.EXTRA");
			CMLog.e(TAG, message);
			if (!TextUtils.isEmpty(message)) {
				try {
					// Any exception from parsing onwards is caught and only logged, so a bad
					// payload is dropped without user feedback.
					MessageBean bean = GsonHelp.jsonStringToObject(message, MessageBean.class, context);
					// Messages of type cim.clinic.next are never stored or announced. Every other
					// type continues, including a null msgType, because TextUtils.equals(null,
					// ...) is false.
					if (!TextUtils.equals(bean.getMsgType(), "cim.clinic.next")) {
						// Without a push id, the bean keeps whatever pushMsgId the JSON carried.
						if(!TextUtils.isEmpty(pushMsgId)){
							bean.setPushMsgId(pushMsgId);
						}
						
						// Stamping the current login cid ties the stored row to the signed-in
						// user.
						bean.setLoginCid(UserUtils.getLoginCid(context));
						// The insert comes before both broadcasts, so receivers reacting to them
						// can already read the new row.
						messageStore.insertMessage(bean);
						context.sendBroadcast(new Intent(CimpConstants.BroadcastActions.messageUnreadReceive));
						
						// The second broadcast carries the bean itself as an extra, so MessageBean
						// must remain a type that Intent.putExtra accepts, such as Parcelable or
						// Serializable.
						Intent msgIntent = new Intent(CimpConstants.BroadcastActions.messageActivityReceive);
						msgIntent.putExtra("message", bean);
						context.sendBroadcast(msgIntent);
					}
				} catch (Exception e) {
					CMLog.e(TAG, e.getMessage());
				}
			}
		}

		/**
		 * 
		 * handle notification when message be clicked 
		 * @param context
		 * @param msgId
		 */
		private void handleNotificationOpened(Context context, Bundle bundle, String msgId){
			// This parses the same EXTRA JSON as saveReceivedMessage. The outer try catches
			// anything thrown outside the per-type try blocks, including reportMessageRead and the
			// cim.text and cim.url marking calls, and turns it into a log entry and a failure
			// alert.
			String message = bundle.getString("cn.jpush.android.EXTRA");
			try {
				MessageBean bean = GsonHelp.jsonStringToObject(message, MessageBean.class, context);
				
				// The read receipt is sent for every successfully parsed message, before the
				// msgType dispatch, even for types that match no branch.
				reportMessageRead(msgId, context);

				// Dispatch is an if/else chain on msgType, so order matters.
				// cim.kfb.card.recommend must be tested here, before the later
				// contains("cim.kfb.card") branch; otherwise that branch would catch it and open
				// the post without marking the message or setting isFromPush.
				if ("cim.kfb.card.recommend".equals(bean.getMsgType())) {
					try {
						// Marking runs before busiData is parsed, so the local row stays marked as
						// looked over even if the parse or the launch then fails.
						markMessageLookedOver(context, msgId);
						
						BusinessBeans.V106MessageBean v106MessageBean = GsonHelp.jsonStringToObject(bean.getBusiData(),
								BusinessBeans.V106MessageBean.class, context);
						Intent intent = new Intent(context, PatientPostsdetailsActivity.class);
						// A receiver's Context is not an Activity, so every launch in this method
						// sets FLAG_ACTIVITY_NEW_TASK.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						CardPostBean cardPostBean = new CardPostBean();
						cardPostBean.setCardCid(v106MessageBean.getCardCid());
						// The extra under key cardBean carries only the card cid string read back
						// from the CardPostBean, not the bean itself.
						intent.putExtra("cardBean",cardPostBean.getCardCid());
						intent.putExtra("isFromPush", true);
						context.startActivity(intent);
					} catch (Exception e) {
						CMLog.e(TAG, e.getMessage());
						Alert.getInstance(context).showFailure(context.getString(R.string.operate_failed_operate_later));
					}
				} else if ("cim.clinic.recommend".equals(bean.getMsgType())) {
					try {
						markMessageLookedOver(context, msgId);
						BusinessBeans.V106MessageBean v106MessageBean = GsonHelp.jsonStringToObject(bean.getBusiData(),
							BusinessBeans.V106MessageBean.class, context);
						Intent intent = new Intent(context, DoctorOfficeListActivity.class);
						intent.putExtra("doctorCid",v106MessageBean.getDocCid());
						intent.putExtra("skipMessage", true);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("isFromPush", true);
						context.startActivity(intent);
					} catch (Exception e) {
						CMLog.e(TAG, e.getMessage());
						Alert.getInstance(context).showFailure(context.getString(R.string.operate_failed_operate_later));
					}
				} else if ("cim.doctor.recommed".equals(bean.getMsgType())) {//精英专家推送跳转
					try {
						markMessageLookedOver(context, msgId);
						BusinessBeans.V106MessageBean v106MessageBean = GsonHelp.jsonStringToObject(bean.getBusiData(),
							BusinessBeans.V106MessageBean.class, context);
						Intent intent = new Intent(context, PersonalInformationToDoctorActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("doctorCid", v106MessageBean.getDocCid());
						intent.putExtra("isFromPush", true);
						context.startActivity(intent);
					} catch (Exception e) {
						CMLog.e(TAG, e.getMessage());
						Alert.getInstance(context).showFailure(context.getString(R.string.operate_failed_operate_later));
					}
				} else if ("cim.article.recommed".equals(bean.getMsgType())) {//文章推送跳转
					try {
						markMessageLookedOver(context, msgId);
						BusinessBeans.V106MessageBean v106MessageBean = GsonHelp.jsonStringToObject(bean.getBusiData(),
							BusinessBeans.V106MessageBean.class, context);
						Intent intent = new Intent(context, PatientEduEssayDetail.class);
						// The article screen receives a PEduData built from the pushed cid, title
						// and url, with bussiType fixed at 2, rather than the raw busiData.
						PatientEduSendRecordResBean.ResJson.PEduData pEduData = new PatientEduSendRecordResBean.ResJson.PEduData();
						pEduData.setPatientEduCid(v106MessageBean.getPatientEduCid());
						pEduData.setPatientEduTitle(v106MessageBean.getPatientEduTitle());
						pEduData.setPatientEduUrl(v106MessageBean.getPatientEduUrl());
						pEduData.setBussiType(2);
						intent.putExtra("patientEduData", pEduData);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("isFromPush", true);
						context.startActivity(intent);
					} catch (Exception e) {
						CMLog.e(TAG, e.getMessage());
						Alert.getInstance(context).showFailure(context.getString(R.string.operate_failed_operate_later));
					}
				} else if ("cim.text".equals(bean.getMsgType())) {
					// 文本
					markMessageLookedOver(context, msgId);
				} else if ("cim.url".equals(bean.getMsgType())) {
					// 链接
					markMessageLookedOver(context, msgId);

					// For cim.url the message is marked before this try, so it stays marked even
					// when busiData fails to parse or has an empty url. An empty url opens
					// nothing.
					try {
						BusinessBeans.V106MessageBean v106MessageBean = GsonHelp.jsonStringToObject(bean.getBusiData(),
								BusinessBeans.V106MessageBean.class, context);
						String url = v106MessageBean.getUrl();
						if (!TextUtils.isEmpty(url)) {
							Intent intent = new Intent(context, LiuyeWebActivity.class);
							intent.putExtra("url", url);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if ("cim.leave.message.reply".equals(bean.getMsgType())) {
					// 留言板回复消息
					try {
						// A leave-message reply opens the thread on the board owner's account,
						// focused on the reply's message cid; lookAccountType and targetType are
						// fixed at 1.
						markMessageLookedOver(context, msgId);

						BusinessBeans.LeaveMessage leaveMessage = GsonHelp.jsonStringToObject(bean.getBusiData(),
								BusinessBeans.LeaveMessage.class, context);

						Intent intent = new Intent(context, LeaveMessageDetailsActivity.class);
						intent.putExtra("lookAccountCid", leaveMessage.getBoardOwnerCid());
						intent.putExtra("lookAccountName", leaveMessage.getBoardOwnerName());
						intent.putExtra("lookAccountType", 1);
						intent.putExtra("targetType", 1);
						intent.putExtra("messageCid", leaveMessage.getMessageCid());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if ("cim.patient.assistanthelp.success".equals(bean.getMsgType())) {
					// 助手寻求帮助成功推送
					try {
						markMessageLookedOver(context, msgId);
						
						// The seek-help success push only needs the list screen, so no busiData is
						// parsed.
						Intent intent = new Intent(context, MySeekHelpListActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (bean.getMsgType() != null && bean.getMsgType().contains("cim.kfb.card")) {
					try {
						// This branch catches any remaining type that contains cim.kfb.card (the
						// recommend type was already handled above). This path neither marks the
						// message looked over nor sets isFromPush.
						BusinessBeans.Card card = GsonHelp.jsonStringToObject(bean.getBusiData(), BusinessBeans.Card.class, context);
						Intent intent = new Intent(context, PatientPostsdetailsActivity.class);
						CardPostBean cardPostBean = new CardPostBean();
						cardPostBean.setCardCid(card.getCardCid());
						intent.putExtra("cardBean",cardPostBean.getCardCid());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (Exception e) {
						CMLog.e(TAG, e.getMessage());
						Alert.getInstance(context).showFailure(context.getString(R.string.operate_failed_operate_later));
					}
				} else if ("cim.kfb.consult".equals(bean.getMsgType())) {
					try {
						// The consult cid from busiData fills both consultCid and adviceCid, and
						// bussiType is fixed at 2.
						BusinessBeans.Consult consult = GsonHelp.jsonStringToObject(bean.getBusiData(), BusinessBeans.Consult.class, context);
						Intent intent = new Intent(context, ConsultDetailsActivity.class);
						intent.putExtra("consultCid",consult.getConsultCid());//会诊cid
						intent.putExtra("adviceCid",consult.getConsultCid());
						intent.putExtra("bussiType", 2);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (Exception e) {
						CMLog.e(TAG, e.getMessage());
						Alert.getInstance(context).showFailure(context.getString(R.string.operate_failed_operate_later));
					}
				}//视频
				else if("cim.video.notice".equals(bean.getMsgType())
						||"cim.video.share".equals(bean.getMsgType())){
					
				}
				// 精英专家托管成功
				else if ("cim.assistant.article.doctor.success".equals(bean.getMsgType())) {
					try {
						// This payload uses V270MessageBean rather than V106MessageBean, and its
						// article fields are copied one by one into the NewsDetailActivity extras.
						// The message is not marked looked over on this path.
						BusinessBeans.V270MessageBean v270MessageBean = GsonHelp.jsonStringToObject(bean.getBusiData(),
								BusinessBeans.V270MessageBean.class, context);
						
						Intent intent = new Intent(context, NewsDetailActivity.class);
						intent.putExtra("webUrl", v270MessageBean.getArticleUrl());
						intent.putExtra("articleType", v270MessageBean.getArticleType());
						intent.putExtra("articleCid", v270MessageBean.getArticleCid());
						intent.putExtra("articleTitle", v270MessageBean.getArticleTitle());
						intent.putExtra("articleForeword", v270MessageBean.getArticleForeword());
						intent.putExtra("articleAuthor", v270MessageBean.getArticleAuthor());
						intent.putExtra("articleLogo", v270MessageBean.getArticleLogo());
						intent.putExtra("columnName", v270MessageBean.getColumnName());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (Exception e) {
						CMLog.e(TAG, e.getMessage());
						Alert.getInstance(context).showFailure(context.getString(R.string.operate_failed_operate_later));
					}
				} else if ("cim.advice.recheck.comadd".equals(bean.getMsgType())) {
					// Four advice types open the same review-submission page without marking the
					// message. openRecheckPage has its own try, so its failures raise the alert
					// there instead of reaching the outer catch.
					openRecheckPage(bean.getBusiData(),context);
				} else if ("cim.advice.other.remind.comadd".equals(bean.getMsgType())) {
					openRecheckPage(bean.getBusiData(),context);
				} else if ("cim.advice.recheck.send".equals(bean.getMsgType())) {
					openRecheckPage(bean.getBusiData(),context);
				} else if ("cim.advice.other.send".equals(bean.getMsgType())) {
					openRecheckPage(bean.getBusiData(),context);
				}
			} catch (Exception e) {
				// This catch is reached when parsing the EXTRA JSON fails or a step outside the
				// inner try blocks throws. A msgType that matches no branch falls through the
				// chain silently instead.
				CMLog.e(TAG, e.getMessage());
				Alert.getInstance(context).showFailure(context.getString(R.string.operate_failed_operate_later));
			}
		}
		
	/**
	 * 
	 * open recheck page
	 * @param busiData
	 * @param context
	 */
	private void openRecheckPage(String busiData,Context context){
		try {
			// checkCid and doaCid from the Recheck JSON become the extras checkId and doaCid. Any
			// exception shows the same failure alert as the other branches.
			BusinessBeans.Recheck recheck = GsonHelp.jsonStringToObject(busiData, BusinessBeans.Recheck.class, context);
			Intent intent = new Intent(context, ReviewInfoSubmitActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("checkId", recheck.getCheckCid());
			intent.putExtra("doaCid", recheck.getDoaCid());
			context.startActivity(intent);
		} catch (Exception e) {
			CMLog.e(TAG, e.getMessage());
			Alert.getInstance(context).showFailure(context.getString(R.string.operate_failed_operate_later));
		}
	}

	/**
	 * 
	 * mark the message that looked
	 * @param msgId
	 */
	private void markMessageLookedOver(Context context, String msgId) {
		// msgId is matched against the pushMsgId set in saveReceivedMessage. If no stored row has
		// that id, nothing is updated and no broadcast is sent.
		MessageBean messageBean = messageStore.queryByPushMsgId(msgId);
		if (messageBean != null) {
			messageBean.setLookOver(true);
			// The look time is wall-clock milliseconds since the epoch.
			messageBean.setLookTime(System.currentTimeMillis());
			messageStore.updateMessage(messageBean);

			// The broadcast goes out only after the update is written, so listeners reload the
			// changed row.
			context.sendBroadcast(new Intent(CimpConstants.BroadcastActions.updateMessageAction));
		}
	}

	/**
	 * 
	 * report that message has read
	 * @param msgId
	 * @param context
	 */
	private void reportMessageRead(String msgId, Context context) {
		// A new presenter and callback are built on each call. The callback overrides only the
		// failure hooks, with empty bodies, so a failed receipt never affects the navigation that
		// follows.
		LaserMsgPresenter presenter = new LaserMsgPresenter(new ReadReceiptCallback(), context);
		SetLaserMsgHasReadReqBean setHasReadReqBean = new SetLaserMsgHasReadReqBean();
		SetLaserMsgHasReadReqBean.JsonData jsonData = new SetLaserMsgHasReadReqBean.JsonData();
		jsonData.setCid(msgId);
		// msgType and userType are fixed at 2; cid is the push message id and userCid the current
		// login cid.
		jsonData.setMsgType(2);
		jsonData.setUserCid(UserUtils.getLoginCid(context));
		jsonData.setUserType(2);
		setHasReadReqBean.setJsonData(jsonData);
		presenter.markLaserMsgRead(TAG, setHasReadReqBean);
	}
	
	/**消息已读回调**/
	class ReadReceiptCallback extends LaserMsgCallBack {
		@Override
		public void onSysFail(int sysFailCode, String msg) {
		}

		@Override
		public void onFail(String msg) {
		}
	}
}
