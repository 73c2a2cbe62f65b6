/*
 * Asks the user to confirm a contact deletion, sends the delete request and reports the result to
 * a listener. One shared instance keeps the context, activity and request object in static fields
 * that getInstance overwrites on every call, so getInstance must be called with the current
 * activity before deleteContact. On confirm, deleteContact builds a ContactsDeleteReqBean and
 * hands it to ContactDeleteRequest, whose onSuccess and onFail callbacks hide the loading dialog
 * and notify the stored DeleteContactListener. The class can also start two background tasks for a
 * cid.
 */
package com.melnovik.cimp.ui.outpatient.activitys.business;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.ContactDeleteRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.SimpleCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.ContactsDeleteReqBean;
import com.melnovik.cimp.utils.ClearDialogManager;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 好友删除业务层
 * 
 */
@NBSInstrumented
public class ContactDeletePresenter implements SimpleCallback{
	/**
	 * 好友删除业务层实例
	 */
	static ContactDeletePresenter instance = null;

	static Context context = null;

	/**
	 * Cast from the context given to getInstance, so a context that is not a BaseActivity makes
	 * getInstance throw ClassCastException.
	 */
	static BaseActivity activity = null;

	/**
	 * 好友删除请求层
	 */
	static ContactDeleteRequest deleteService = null;

	/**
	 * 回调
	 */
	private DeleteContactListener callback = null;
	
	public static ContactDeletePresenter getInstance(Context context) {
		if (instance == null) {
			instance = new ContactDeletePresenter();
		}
		ContactDeletePresenter.context = context;
		// A new request object is built on every call and bound to the new context, while its
		// callbacks still go to the same shared instance.
		deleteService = new ContactDeleteRequest(context, instance);
		activity = (BaseActivity) context;
		return instance;
	}

	/**
	 * 删除好友
	 * 
	 * @param userCid
	 *            用户cid
	 * @param userType
	 *            用户类型
	 * @param otherUserCid
	 *            删除人的Cid
	 * @param otherUserType
	 *            删除人的类型
	 * @param callback
	 *            删除结果的回调
	 */
	public void deleteContact(final String userCid,final Integer userType,
			final String otherUserCid,final Integer otherUserType, DeleteContactListener callback) {
		// Stored before the dialog opens; a second call before the server answers replaces it, so
		// only the latest listener hears the result.
		this.callback = callback;
		ClearDialogManager.getInstance().showClearDialog(context, "删除", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The confirm dialog is closed before the loading dialog is shown, so the two
				// never stack.
				ClearDialogManager.getInstance().dismissDialog();
				activity.showLoadingDialog();
				ContactsDeleteReqBean reqBean = new ContactsDeleteReqBean(context);
				reqBean.setJsonData(reqBean.new JsonData());
				reqBean.getJsonData().setOtherUserCid(otherUserCid);
				reqBean.getJsonData().setOtherUserType(otherUserType);
				reqBean.getJsonData().setUserCid(userCid);
				reqBean.getJsonData().setUserType(userType);
				// The caller's simple class name is sent with the request as its tag.
				deleteService.deleteContact(context.getClass().getSimpleName(), reqBean);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	@Override
	public void onFail(String retMsg) {
		activity.dismissLoadingDialog();
		// The server message is shown first, then the listener is told the deletion did not go
		// through.
		Alert.getInstance(context).showFailure(retMsg, false);
		if (callback != null) {
			callback.onDeleteCancelled();
		}
	}

	@Override
	public void onSuccess() {
		activity.dismissLoadingDialog();
		if (callback != null) {
			callback.onDeleteConfirmed();
		}
	}

	@Override
	public void onSysFail(int errorCode, String retMsg) {
		
	}

	public void startFirstAsyncTask(String cid, AsyncTaskListener listener) {
		FirstAsyncTask task = new FirstAsyncTask(this, cid, listener);
		Void[] params = new Void[0];
		// Runs with an empty parameter array, through the instrumentation wrapper whenever the
		// task is an AsyncTask.
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}
	}

	public void startSecondAsyncTask(String cid, AsyncTaskListener listener) {
		SecondAsyncTask task = new SecondAsyncTask(this, cid, listener);
		Void[] params = new Void[0];
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}
	}

	/**
	 * onDeleteConfirmed follows a server success and onDeleteCancelled follows onFail.
	 */
	public interface DeleteContactListener {
		public void onDeleteConfirmed();

		public void onDeleteCancelled();
	}

	public interface AsyncTaskListener {
		public void onTaskSuccess();

		public void onTaskFailure();
	}

}
