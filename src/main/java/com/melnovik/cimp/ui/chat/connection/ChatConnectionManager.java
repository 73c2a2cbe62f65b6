/*
 * Provides one lazily created manager that registers a chat connection listener with the Easemob
 * chat manager. When a disconnect reports code -1014, it builds a server-check request from the
 * stored account and starts a check whose callback stops the checker when a result arrives. On
 * connect, it logs and marks the Easemob app as initialised. Each call to
 * registerConnectionListener creates a fresh listener and passes it to addConnectionListener.
 */
package com.melnovik.cimp.ui.chat.connection;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.util.NetUtils;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.network.checkserver.CheckCallBack;
import com.melnovik.common.network.checkserver.CheckServerReqBean;
import com.melnovik.common.network.checkserver.CheckServerUtil;
import com.melnovik.common.util.CMLog;

public class ChatConnectionManager {
	private static ChatConnectionManager instance;

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static ChatConnectionManager getInstance() {
		if (instance == null) {
			instance = new ChatConnectionManager();
		}
		return instance;
	}

	/**
	 * 连接监听listener
	 */
	public void registerConnectionListener() {
		EMConnectionListener connectionListener = new EMConnectionListener() {
			@Override
			public void onDisconnected(int error) {
				// Only code -1014 leads to any action. -1023 breaks at once, and every other code
				// only queries network state.
				switch (error) {
				case -1023:
					break;
				case -1014:
					// 检查服务器，收到结果后停止检查
					CheckServerReqBean checkServerReqBean = new CheckServerReqBean();
					// The account is read from the application context, so the request reflects
					// whoever is stored as logged in at disconnect time.
					checkServerReqBean.setAccount(UserUtils.getAccount(CttqApplication.getInstance().getApplicationContext()));
					checkServerReqBean.setAccountType(CimpConstants.ACCOUNT_TYPE);
					checkServerReqBean.setAppCode("cim");
					checkServerReqBean.setDigestRole("aabbcc112233");
					CheckServerUtil.getCheckServerUtilInstance(CttqApplication.getInstance().getApplicationContext()).startCheck(checkServerReqBean, new CheckCallBack() {
						@Override
						public void checkResult(boolean canGo) {
							// The canGo value is ignored: any result, true or false, just stops
							// the check.
							CheckServerUtil.getCheckServerUtilInstance(CttqApplication.getInstance().getApplicationContext()).stopCheck();
						}
					});
					break;
				default:
					if (NetUtils.hasNetwork(CttqApplication.getInstance())) {
					}
					break;
				}
			}

			@Override
			public void onConnected() {
				CMLog.e("ChatUtils", "onConnected");
				// Runs on every successful connection, so the app is marked initialised again
				// after each reconnect.
				EMChat.getInstance().setAppInited();
			}

		};
		// 注册连接监听
		EMChatManager.getInstance().addConnectionListener(connectionListener);
	}
}
