/*
 * Starts the page named by the broadcast's int extra "pageCode": 10001 opens LoginActivity, and
 * any other value (including a missing extra, which reads as 0) starts nothing.
 */
package com.melnovik.cimp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melnovik.cimp.ui.accountmanage.activitys.LoginActivity;

/**
 * 
 * 功能描述 根据 pageCode 跳转到对应页面
 * 
 */
public class GoToPageBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent startActIntent=new Intent();
		// Required to start an activity from a receiver's Context, which is not an Activity.
		startActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		int pageCode=intent.getIntExtra("pageCode",0);
		switch (pageCode) {
		case 10001: // 登录页
			startActIntent.setClass(context,LoginActivity.class);
			context.startActivity(startActIntent);
			break;
		default:
			break;
		}
	}

}
