/*
 * Background task that deletes the local record for the current user and the given user name, then
 * reports to the listener on the main thread. A delete count of zero or more counts as success.
 */
package com.melnovik.cimp.ui.outpatient.activitys.business;

import android.content.Context;
import android.os.AsyncTask;

import com.melnovik.cimp.ui.outpatient.dao.ShieldingFriendDao;
import com.melnovik.cimp.utils.UserUtils;

/**
 * 取消屏蔽：删除本地屏蔽表中（当前用户cid，好友环信id）的记录
 */
class FirstAsyncTask extends AsyncTask<Void, Void, Boolean> {

	private Context context = null;

	private String imUserName = null;

	private ContactDeletePresenter.AsyncTaskListener listener = null;

	FirstAsyncTask(ContactDeletePresenter presenter, String imUserName, ContactDeletePresenter.AsyncTaskListener listener) {
		// The context comes from ContactDeletePresenter's static field, which must be set before
		// this task is built.
		this.context = ContactDeletePresenter.context;
		this.imUserName = imUserName;
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		// A count of 0, meaning nothing matched, still counts as success.
		return new ShieldingFriendDao(context).deleteByCidAndUserName(UserUtils.getUserCid(context), imUserName) >= 0;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (listener == null) {
			return;
		}
		if (success) {
			listener.onTaskSuccess();
		} else {
			listener.onTaskFailure();
		}
	}
}
