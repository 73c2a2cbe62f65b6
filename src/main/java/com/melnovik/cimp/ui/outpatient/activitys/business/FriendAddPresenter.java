/*
 * Sends friend requests and accepts incoming friend applications, choosing a contact group and
 * warning before dealing with a doctor whose register state is not 1. applyFriend leads to
 * sendAddFriendRequest, while applyFriendWithGroup, applyFriendWithChatListener and
 * acceptApplyNotice lead to sendContactsReply; before sending, a group is picked unless the
 * doctor's register state is 1, in which case an empty group id is sent. Results return through
 * FriendCallback: onFriendAdded answers a request, and onContactLoaded answers an accepted reply
 * and updates the local contact, deleted-list and apply-notice tables. One shared instance holds
 * the static context, activity and request object reset by getInstance, plus the pending listener,
 * chatListener and applyCid, each cleared once its result arrives.
 */
package com.melnovik.cimp.ui.outpatient.activitys.business;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.chat.adapter.FriendsNoticeAdapter;
import com.melnovik.cimp.ui.chat.beans.DeletedFriendOrGroup;
import com.melnovik.cimp.ui.chat.dao.DeletedFriendOrGroupDao;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.FriendRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.FriendCallback;
import com.melnovik.cimp.ui.outpatient.beans.ApplyNotice;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.AskAddFriendReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.ContantsReplyReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.AddFriendResBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.melnovik.cimp.ui.outpatient.dao.ApplyNoticeDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDataDao;
import com.melnovik.cimp.utils.ChooseDialogManager;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 好友添加业务层
 * 
 */
@NBSInstrumented
public class FriendAddPresenter implements FriendCallback {
	/**
	 * 好友添加业务层实例
	 */
	private static FriendAddPresenter instance = null;

	/**
	 * 通讯录请求数据业务层实例
	 */
	private static FriendRequest contactsService = null;

	/**
	 * 上下文
	 */
	private static Context context = null;

	/**
	 * 当前界面
	 */
	private static BaseActivity activity = null;

	/**
	 * The request object is rebuilt with the new context on each call; the cast throws
	 * ClassCastException if the context is not a BaseActivity.
	 */
	public static FriendAddPresenter getInstance(Context context) {
		if (instance == null) {
			instance = new FriendAddPresenter();
		}
		contactsService = new FriendRequest(context, instance);
		FriendAddPresenter.context = context;
		activity = (BaseActivity) context;
		return instance;
	}

	/**
	 * 医生端分组dao
	 */
	private WorkContactsDataDao groupDao = null;

	/**
	 * Set by the accept paths; on success onAccepted is called and the field cleared, while on
	 * onFail or onSysFail it is only cleared, without being called.
	 */
	private FriendsNoticeAdapter.AcceptCallback chatListener = null;

	/**
	 * Set by applyFriend; on onFail or onSysFail it is told of failure only when no chatListener
	 * is pending, and it is cleared after any call.
	 */
	private FriendApplyListener listener = null;

	/**
	 * 申请人的cid
	 */
	private String applyCid = null;

	/**
	 * 添加好友
	 * 
	 * @param listener
	 *            好友申请结果的监听
	 */
	public void applyFriend(final UserInfo info, FriendApplyListener listener) {
		// Stored before any dialog, so if the user cancels the warning dialog the listener stays
		// set until the next request replaces it.
		this.listener = listener;
		// Only doctor accounts get the register-state check; every other account type goes
		// straight to group selection.
		if (CimpConstants.DOCTOR_ACCOUNT_TYPE.equals(info.getAccountType())) {
			// 确定是否需要提示
			if (info.getRegisterState() == 1) {
				// A doctor with register state 1 gets neither the warning nor the group choice,
				// and the request goes out with an empty group id.
				sendAddFriendRequest(context, "", info);
			} else {
				// Only the confirm button continues the flow, into group selection.
				DialogUtil.createTwoButtonTitleDialog(context, new DialogConfig(context) {

					@Override
					public String getTitle() {
						return "温馨提示";
					}

					@Override
					public void onConfirm() {
						pickGroupAndApply(info);
					}

					@Override
					public String getLabel() {
						return Html.fromHtml("此医生尚未通过平台认证 <br/> 添加好友后可能存在风险<br/> 请确认是否添加").toString();
					}
				});
			}
		} else {
			pickGroupAndApply(info);
		}
	}

	/**
	 * Exactly one non-system group is used directly; a null list, zero groups or several groups
	 * open the chooser, e.g. three groups show a dialog and one group sends its id at once.
	 */
	private void pickGroupAndApply(final UserInfo info) {
		groupDao = new WorkContactsDataDao(context);
		List<WorkContactsData> list = groupDao.queryNonSystemGroups();
		if (list != null && list.size() == 1) {
			sendAddFriendRequest(context, list.get(0).getGroupId(), info);
		} else {
			ChooseDialogManager.getInstance().showGroupDialog(context, new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					NBSEventTraceEngine.onItemClickEnter(view, position, this);
					// The group id is read from the tag of the clicked row's name view; a null tag
					// sends nothing, but the dialog is still closed.
					String groupCid = (String) view.findViewById(R.id.group_name_tv).getTag();
					if (groupCid != null) {
						sendAddFriendRequest(context, groupCid, info);
					}
					ChooseDialogManager.getInstance().dismissDialog();
					NBSEventTraceEngine.onItemClickExit();
				}
			});
		}
	}

	/**
	 * 接受好友
	 * 
	 * @param applyCid
	 *            好友申请的Cid
	 */
	public void applyFriendWithGroup(final UserInfo info, final String applyCid) {
		if (CimpConstants.DOCTOR_ACCOUNT_TYPE == info.getAccountType()) {
			// 医生进行提示
			if (info.getRegisterState() == 1) {
				// Same shortcut as in applyFriend: no warning, no group choice, empty group id.
				sendContactsReply(context, "", applyCid);
			} else {
				DialogUtil.createTwoButtonTitleDialog(context, new DialogConfig(context) {

					@Override
					public String getTitle() {
						return "温馨提示";
					}

					@Override
					public void onConfirm() {
						pickGroupAndApplyByInfo(applyCid);
					}

					@Override
					public String getLabel() {
						return Html.fromHtml("此医生尚未通过平台认证 <br/> 接受好友后可能存在风险<br/> 请确认是否接受").toString();
					}
				});
			}
		} else {
			pickGroupAndApplyByInfo(applyCid);
		}
	}

	/**
	 * 接受好友并设置接受结果的回调
	 * 
	 * @param applyCid
	 *            好友申请的Cid
	 */
	public void applyFriendWithChatListener(final UserInfo info, final String applyCid,
			FriendsNoticeAdapter.AcceptCallback chatListener) {
		// Set before delegating so the acceptance result reaches this callback.
		this.chatListener = chatListener;
		applyFriendWithGroup(info, applyCid);
	}

	/**
	 * Same group rule as pickGroupAndApply, but it ends in a reply to the application instead of a
	 * new request.
	 */
	private void pickGroupAndApplyByInfo(final String applyCid) {
		groupDao = new WorkContactsDataDao(context);
		List<WorkContactsData> list = groupDao.queryNonSystemGroups();
		if (list != null && list.size() == 1) {
			sendContactsReply(context, list.get(0).getGroupId(), applyCid);
		} else {
			ChooseDialogManager.getInstance().showGroupDialog(context, new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					NBSEventTraceEngine.onItemClickEnter(view, position, this);
					String groupCid = (String) view.findViewById(R.id.group_name_tv).getTag();
					if (groupCid != null) {
						sendContactsReply(context, groupCid, applyCid);
					}
					ChooseDialogManager.getInstance().dismissDialog();
					NBSEventTraceEngine.onItemClickExit();
				}
			});
		}
	}

	/**
	 * 接受好友申请
	 * 
	 * @param groupCid
	 *            分组的cid
	 * @param applyCid
	 *            好友申请的Cid
	 */
	private void sendContactsReply(Context context, String groupCid, final String applyCid) {
		// Kept so onContactLoaded can mark this application as processed; it is cleared there.
		this.applyCid = applyCid;
		activity.showLoadingDialog();

		ContantsReplyReqBean reqBean = new ContantsReplyReqBean(context);
		reqBean.setJsonData(reqBean.new JsonData());
		reqBean.getJsonData().setApplyDataCid(applyCid);
		reqBean.getJsonData().setGroupCid(groupCid);
		reqBean.getJsonData().setComfirmType(1);
		reqBean.getJsonData().setUserCid(UserUtils.getUserCid(context));
		reqBean.getJsonData().setUserType(2);
		// The caller's simple class name is passed with the request as its tag.
		contactsService.replyFriend(context.getClass().getSimpleName(), reqBean);
	}

	/**
	 * 发送添加好友请求
	 * 
	 * @param groupCid
	 *            分组的cid
	 */
	private void sendAddFriendRequest(Context context, String groupCid, final UserInfo info) {
		activity.showLoadingDialog();
		// Unlike the reply bean, this bean is built without a context, so the account is set on it
		// explicitly.
		AskAddFriendReqBean reqBean = new AskAddFriendReqBean();
		reqBean.setAccount(UserUtils.getAccount(context));
		AskAddFriendReqBean.JsonData jsonData = reqBean.new JsonData();
		jsonData.setGroupCid(groupCid);
		jsonData.setOtherUserCid(info.getCid());
		jsonData.setOtherUserType(info.getAccountType());
		jsonData.setUserCid(UserUtils.getUserCid(context));
		jsonData.setUserType(2);
		reqBean.setJsonData(jsonData);
		contactsService.applyFriend(context.getClass().getSimpleName(), reqBean);
	}

	/**
	 * 申请通知接受好友
	 * 
	 * @param item
	 *            好友申请item
	 */
	public void acceptApplyNotice(ApplyNotice item, String cid, FriendsNoticeAdapter.AcceptCallback listener) {
		this.chatListener = listener;
		Gson gson = new Gson();
		// Copies the notice into a UserInfo through a JSON round trip, carrying over fields whose
		// names match; because gson is never null, the instrumented Gson path is always taken.
		String json = !(gson instanceof Gson) ? gson.toJson(item) : NBSGsonInstrumentation.toJson(gson, item);
		UserInfo info = !(gson instanceof Gson) ? gson.fromJson(json, UserInfo.class)
				: NBSGsonInstrumentation.fromJson(gson, json, UserInfo.class);
		applyFriendWithGroup(info, cid);
	}

	/**
	 * 请求失败
	 */
	@Override
	public void onFail(String retMsg) {
		// No message is shown here; only the pending callbacks are settled.
		if (activity != null)
			activity.dismissLoadingDialog();
		if (this.chatListener != null) {
			this.chatListener = null;
		} else if (listener != null) {
			listener.onFailure();
			listener = null;
		}

	}

	/**
	 * 接受好友成功
	 * 
	 * @param friend
	 *            新好友的信息
	 */
	@Override
	public void onContactLoaded(WorkContacts friend) {
		if (activity != null)
			activity.dismissLoadingDialog();
		String message = String.format("您已与%s成为好友", friend.getUserName());
		Alert.getInstance(context).showSuccess(message);
		WorkContactsDao contactsDao = new WorkContactsDao(context);
		// An existing row's id is copied onto the new data so updateContact overwrites that row
		// instead of adding a second one.
		WorkContacts storedContact = contactsDao.getContactByCid(friend.getCid());
		// 插入好友数据到数据中
		if (storedContact != null) {
			friend.setId(storedContact.getId());
			contactsDao.updateContact(friend);
		} else {
			contactsDao.insertContact(friend);
		}
		// 在已删除的好友列表中删除该好友
		DeletedFriendOrGroupDao deletedDao = new DeletedFriendOrGroupDao(context);
		// The entry for this IM user name is removed and then added again with the current name
		// and photo.
		deletedDao.removeByHxId(friend.getImuserName());
		// 存储未更新的缓存列表
		DeletedFriendOrGroup deletedUpdate = new DeletedFriendOrGroup();
		deletedUpdate.setHxID(friend.getImuserName());
		deletedUpdate.setName(friend.getUserName());
		deletedUpdate.setAvatarUrl(friend.getPhoto());
		deletedDao.add(deletedUpdate);

		// 修改数据库接受变为已接收
		ApplyNoticeDao applyDao = new ApplyNoticeDao(context);
		// Marks the application notice as processed; applyCid is null if this answer arrives
		// without an earlier sendContactsReply.
		applyDao.updateProcessState(1, friend.getCid(), applyCid);
		applyCid = null;
		if (this.chatListener != null) {
			chatListener.onAccepted();
			chatListener = null;
		}
	}

	/**
	 * 添加好友数据返回加载完毕
	 * 
	 * @param result
	 *            添加好友的返回结果
	 */
	@Override
	public void onFriendAdded(AddFriendResBean result) {
		if (activity != null)
			activity.dismissLoadingDialog();
		// The listener is called at most once per request because it is cleared right after.
		if (listener != null) {
			listener.onSuccess();
			listener = null;
		}

	}

	/**
	 * 系统错误
	 * 
	 * @param errorCode
	 *            错误码
	 * @param retMsg
	 *            错误的描述
	 */
	@Override
	public void onSysFail(int errorCode, String retMsg) {
		// Handled the same way as onFail; the error code and message are not used.
		if (activity != null)
			activity.dismissLoadingDialog();
		if (this.chatListener != null) {
			this.chatListener = null;
		} else if (listener != null) {
			listener.onFailure();
			listener = null;
		}
	}

	/**
	 * 好友申请失败
	 */
	@Override
	public void onFriendFailed() {
		// Shows an alert but neither notifies nor clears listener or chatListener, so they wait
		// for the next result.
		if (activity != null)
			activity.dismissLoadingDialog();
		Alert.getInstance(context).showFailure("好友申请失败");
	}

	public interface FriendApplyListener {
		public void onSuccess();

		public void onFailure();
	}

}
