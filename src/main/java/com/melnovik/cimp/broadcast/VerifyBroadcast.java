/*
 * Reacts to two app broadcasts that end the current session. The com.melnovik.cimp action shows a
 * forced-offline dialog and com.melnovik.cimp.disable shows an account-disabled dialog, both on
 * the application's top activity. Each dialog method first runs a series of early-return guards.
 * It then either re-shows DialogUtil.currentDialog or marks the login false, clears push and
 * services and builds a new two-button dialog. The static CimpConstants.initialized flag is set
 * before a new dialog is built and cleared only when a button leads to login or password reset.
 * While it is set, a later broadcast shows nothing.
 */
package com.melnovik.cimp.broadcast;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.WelcomeActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.ForgetPwdActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.network.checkserver.CheckServerUtil;

/**
 * VerifyBroadcast.java
 *	shows the forced-offline and account-disabled dialogs
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class VerifyBroadcast extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// With no top activity, the broadcast is ignored entirely: no dialog appears and the
		// server check is not stopped.
		BaseActivity baseActivity = CttqApplication.getInstance().getTopActivity();
		
		if(baseActivity!=null) {
			// The com.melnovik.cimp action leads to the offline dialog and com.melnovik.cimp.disable
			// to the disabled dialog. In both cases the server check is stopped, even when the
			// dialog is skipped on WelcomeActivity.
			if (TextUtils.equals("com.melnovik.cimp", intent.getAction())) {
				CheckServerUtil.getCheckServerUtilInstance(
						CttqApplication.getInstance()
								.getApplicationContext())
						.stopCheck();
				if (!baseActivity.getClass().getName().equals(WelcomeActivity.class.getName()))
					showOfflineDialog(context);
			}

			// The two actions are tested without else, but an intent carries one action, so at
			// most one branch runs.
			if (TextUtils.equals("com.melnovik.cimp.disable", intent.getAction())) {
				CheckServerUtil.getCheckServerUtilInstance(
						CttqApplication.getInstance()
								.getApplicationContext())
						.stopCheck();
				if (!baseActivity.getClass().getName().equals(WelcomeActivity.class.getName()))
					showDisabledDialog(context);
			}
		}
	}
	
	/**
	 * synchronized locks only this receiver instance; the static initialized flag is what stops a
	 * second dialog across broadcasts.
	 */
	private synchronized void showDisabledDialog(final Context context) 
	{
		
		// While a session-ending dialog flow is active, the flag blocks even the re-show of
		// currentDialog below.
		if(CimpConstants.initialized)
			return;
		
		if(CttqApplication.getInstance().getActivityStack()==null || CttqApplication.getInstance().getActivityStack().size()<=0)
			return;
		
		final Activity curAct = CttqApplication.getInstance().getTopActivity();
		
		// Activity.isDestroyed exists only from API 17, which matches the class's
		// @TargetApi(JELLY_BEAN_MR1).
		if(curAct.isDestroyed() ||  curAct.isFinishing())
			return ;
		
		// An existing dialog is shown again if hidden rather than building a second one, and in
		// that case the logout steps below are skipped.
		if(DialogUtil.currentDialog != null)
		{
			if(!DialogUtil.currentDialog.isShowing())
				DialogUtil.currentDialog.show();
		}
		else
		{
			// The flag is set and the login state cleared before the dialog appears, so the
			// session has already ended whichever button is pressed.
			CimpConstants.initialized = true;
			new UserPrefs(context).setLogin(false);
			CttqApplication.getInstance().clearPushAndServices(CttqApplication.getInstance().getTopActivity());
			DialogUtil.createTwoButtonTitleDialog(CttqApplication.getInstance().getTopActivity(), new DialogConfig(CttqApplication.getInstance().getTopActivity()) {
				
				@Override
				public boolean isShowCancel() {
					return false;
				}

				@Override
				public String getTitle() {
					return "账号禁用";
				}

				@Override
				public String getLabel() {
					return "此账号已由于安全原因被禁用，您可以联系客服进行申诉";
				}

				@Override
				public String getConfirmText() {
					return "联系客服";
				}

				@Override
				public String getCancelText() {
					return "退出";
				}

				@Override
				public void onConfirm() {
                    Intent intent =new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_DIAL);
                    // ACTION_DIAL opens the dialer, which needs no permission. The number comes
                    // from UserPrefs.
                    intent.setData(Uri.parse("tel:" + (new UserPrefs(context).getServiceNum())));
                    context.startActivity(intent);
				}

				@Override
				public void onCancel() {
					// Only this exit button resets the flag; contacting support leaves initialized
					// set.
					CttqApplication.getInstance().logout2(context);
                    LoginActivity.sFromHome = true;
					Intent intent = new Intent(context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					CimpConstants.initialized = false;
				}

				@Override
				public boolean isCancelable() {
					return false;
				}
			});
		}
	}
	
	/**
	 * This method keeps showDisabledDialog's guards and flag handling, but here both buttons log
	 * out, open a screen and reset initialized.
	 */
	private synchronized void showOfflineDialog(final Context context) {
		if(CimpConstants.initialized)
			return;
		
		if(CttqApplication.getInstance().getActivityStack()==null || CttqApplication.getInstance().getActivityStack().size()<=0)
			return;
		
		final Activity curAct = CttqApplication.getInstance().getTopActivity();
		
		if(curAct.isDestroyed() ||  curAct.isFinishing())
			return ;
		
		if(DialogUtil.currentDialog != null)
		{
			if(!DialogUtil.currentDialog.isShowing())
				DialogUtil.currentDialog.show();
		}
		else
		{
			CimpConstants.initialized = true;
			new UserPrefs(context).setLogin(false);
			CttqApplication.getInstance().clearPushAndServices(CttqApplication.getInstance().getTopActivity());
			DialogUtil.createTwoButtonTitleDialog(CttqApplication.getInstance().getTopActivity(),new DialogConfig(CttqApplication.getInstance().getTopActivity()) {
				
				@Override
				public boolean isShowCancel() {
					return false;
				}
				
				@Override
				public String getTitle() {
					return "下线通知";
				}
				
				@Override
				public String getLabel() {
					return "您的账号在另一台设备登录，如非本人操作，请及时修改密码";
				}
				
				@Override
				public String getConfirmText() {
					return "修改密码";
				}
				
				@Override
				public String getCancelText() {
					return "重新登录";
				}
				
				@Override
				public void onConfirm() {
					// Choosing password reset also logs out first, then clears the flag after
					// ForgetPwdActivity is launched.
					CttqApplication.getInstance().logout2(context);
					Intent intent = new Intent(context, ForgetPwdActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					CimpConstants.initialized = false;
				}
				
				@Override
				public void onCancel() {
					CttqApplication.getInstance().logout2(context);
                    LoginActivity.sFromHome = true;
					Intent intent = new Intent(context, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					CimpConstants.initialized = false;
				}
			});
		}
	}
	
}
