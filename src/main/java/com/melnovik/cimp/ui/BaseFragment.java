/*
 * Base fragment offering a loading dialog built on the host activity, an IM login, a per-state
 * view map, and tracing hooks around create, start and pause. loginIm logs in only when the IM
 * client reports no session and both stored credentials are non-empty. On success the callback
 * posts message 1 to messageHandler, which loads groups and conversations and records the login
 * using the context that loginIm saved.
 */
package com.melnovik.cimp.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.LoadingDialog;
import com.melnovik.common.util.CMLog;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

@NBSInstrumented
public class BaseFragment extends Fragment {
	private LoadingDialog loadingDialog;
	private Context context;
	/**
	 * Created without a Looper argument, so it handles messages on the thread that builds the
	 * fragment, taking the work off the login callback's thread.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				new UserPrefs(context).setHxLogin(true);
				break;
			default:
				break;
			}
		}
	};

	public LoadingDialog showLoadingDialog() {
		return showLoadingDialog("");
	}

	protected LoadingDialog showLoadingDialog(String message) {
        // Needs the fragment to be attached; both branches build the dialog on the hosting
        // activity.
        if (getActivity().getParent() != null) {
            loadingDialog = new LoadingDialog(getActivity());
        } else {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.setMessage(message);
        return loadingDialog;
    }

	public void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
	/**
	 * Fragment底色
	 * @param drawable
	 */
	public void setBackgroundDrawable(Drawable drawable) {
	}
	
	public void loginIm(final Context context) {
		new UserPrefs(context).clearLastSelectedSickInfo();
		// Saved before the login so the handler has a context when message 1 arrives.
		this.context = context;
		if (!EMChat.getInstance().isLoggedIn()) {
			if (!TextUtils.isEmpty(UserUtils.getHxUserName(context))
					&& !TextUtils.isEmpty(UserUtils.getHxPasswd(context))) {
				EMChatManager.getInstance().login(
						UserUtils.getHxUserName(context),
						UserUtils.getHxPasswd(context), new EMCallBack() {
							@Override
							public void onSuccess() {
								messageHandler.sendEmptyMessage(1);
							}

							@Override
							public void onProgress(int progress, String status) {
								CMLog.d("main", progress + ":" + status);
							}

							@Override
							public void onError(int code, String message) {
								CMLog.e("main", "登陆聊天服务器失败！" + message);
							}
						});
			}
		}
	}
	
	
	/*界面UI状态*/
	public enum ViewState {
		SHOW_VIEW_PROGRESS, SHOW_VIEW_DATA, SHOW_VIEW_FAILED, SHOW_VIEW_NO_DATA
	}
	
	/**
	 * One view per state; putting a state again replaces its view.
	 */
	protected HashMap<ViewState,View> stateViews=new HashMap<ViewState,View>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NBSTraceEngine.startTracing(this.getClass().getName());
	}
	@Override
	public void onPause() {
		// Reports the session stop before super.onPause, along with whether the fragment is still
		// visible.
		NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(),isVisible());
		super.onPause();
	}
	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
		super.onStart();
	}
}
