/*
 * Background task that stores a local record pairing the current user's cid with the given user
 * name, then reports the outcome to the listener on the main thread.
 */
package com.melnovik.cimp.ui.outpatient.activitys.business;

import android.content.Context;
import android.os.AsyncTask;

import com.melnovik.cimp.ui.outpatient.beans.ShieldingFriendBean;
import com.melnovik.cimp.ui.outpatient.dao.ShieldingFriendDao;
import com.melnovik.cimp.utils.UserUtils;

/**
 * 屏蔽好友：在本地屏蔽表中记下（当前用户cid，好友环信id）
 */
class SecondAsyncTask extends AsyncTask<Void, Void, Boolean> {

	private Context context = null;

	private String imUserName = null;

	private ContactDeletePresenter.AsyncTaskListener listener = null;

	SecondAsyncTask(ContactDeletePresenter presenter, String imUserName, ContactDeletePresenter.AsyncTaskListener listener) {
		this.context = ContactDeletePresenter.context;
		this.imUserName = imUserName;
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		ShieldingFriendDao dao = new ShieldingFriendDao(context);
		// An existing pair counts as success without inserting, so repeated calls add no duplicate
		// rows.
		if (dao.findByCidAndUserName(UserUtils.getUserCid(context), imUserName) != null) {
			return true;
		}
		ShieldingFriendBean bean = new ShieldingFriendBean();
		bean.setCid(UserUtils.getUserCid(context));
		bean.setImUserName(imUserName);
		// Success requires exactly one inserted row.
		return dao.insert(bean) == 1;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		// With no listener, the result is dropped.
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
