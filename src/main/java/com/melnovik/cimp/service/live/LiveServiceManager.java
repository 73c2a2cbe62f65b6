/*
 * Process-wide manager that starts, restarts and stops LiveService and holds a dialog tied to it.
 * The service's full class name, built once from the application package, is used both to ask
 * ServiceUtil whether the service runs and to stop it. Every start goes through
 * startLiveServiceWithMessage.
 */
package com.melnovik.cimp.service.live;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.service.LiveService;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.ServiceUtil;

public class LiveServiceManager {
    
    private static final String TAG = LiveServiceManager.class.getSimpleName();
    
    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built object.
     */
    private static volatile LiveServiceManager instance = null;

    private static String serviceClassName;

    private Dialog dialog;
    
    public static LiveServiceManager getInstance() {
        if (instance == null) {
            synchronized (LiveServiceManager.class) {
                if (instance == null) {
                    instance = new LiveServiceManager();
                    serviceClassName = CttqApplication.getInstance().getPackageName() + ".service.LiveService";
                }
            }
        }
        return instance;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 杀服务，dismiss Dialog
     */
    public void dismissAndStop() {
        try {
            // Only a showing dialog triggers anything, so with no dialog the service keeps
            // running; release covers that case.
            if (getDialog() != null && getDialog().isShowing()) {
                getDialog().dismiss();
                setDialog(null);
                ServiceUtil.stopService(CttqApplication.getInstance(), serviceClassName, LiveService.class);
            }
        } catch (Exception e) {
            CMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 判断service是否为启动状态，不是就启动service
     */
    public void startLiveServiceWithMessage(boolean restart, String messageCode) {
        if (restart) {
            ServiceUtil.stopService(CttqApplication.getInstance(), serviceClassName, LiveService.class);
        }
        // Without restart, a running service is left alone and messageCode is not delivered.
        if (!ServiceUtil.isServiceRunning(CttqApplication.getInstance(), serviceClassName)) {
            Intent intent = new Intent();
            intent.setClass(CttqApplication.getInstance(), LiveService.class);
            // Null or empty codes add no extra, so startLiveService never sends one.
            if (!TextUtils.isEmpty(messageCode)) {
                intent.putExtra("messageCode", messageCode);
            }
            CttqApplication.getInstance().startService(intent);
        }
    }

    public void restartLiveService(String messageCode) {
        startLiveServiceWithMessage(true, messageCode);
    }

    public void startLiveService(boolean autoShowLive) {
        // The flag acts as restart: true stops first, false starts only if the service is not
        // running.
        startLiveServiceWithMessage(autoShowLive, "");
    }

    /**
     * 关闭对话框并停止服务
     */
    public void release() {
        dismissAndStop();
        // Stops again unconditionally because dismissAndStop stops only when the dialog was
        // showing.
        ServiceUtil.stopService(CttqApplication.getInstance(), serviceClassName, LiveService.class);
    }
}
