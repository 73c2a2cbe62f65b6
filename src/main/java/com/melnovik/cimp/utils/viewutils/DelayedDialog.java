package com.melnovik.cimp.utils.viewutils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.melnovik.cimp.R;

/**
 * 类描述：支持延时的Dialog，延时时间结束后会自动关闭
 * <p/>
 */

public class DelayedDialog {

    //显示的文字
    static String message = "";
    //是否需要显示
    static boolean showing = false;
    //延时时间
    static long duration;

    /**
     * All state is static and shared, so one delayed dialog exists at a time; each show call
     * overwrites message, duration, icon and the held context.
     */
    static Context context;
    //计时线程
    static Thread timerThread = null;
    //构建完成的Dialog
    static DelayTimer.BackKeyDialog dialog;
    static View dialogView = null;
    //延时结束后是否关闭父Activity
    static boolean finishActivity = false;
    //在主线程显示或关闭Dialog
    public static Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    displayDialog();
                    break;
                default:
                    dismissDialog();
                    break;
            }
            return false;
        }
    });

    /**
     * 构造延时的Dialog
     *
     * @param content
     * @param drawable
     */
    private static void buildDialog(String content, int drawable) {
        // A new view and dialog are built on each display; the dialog field always points to the
        // latest.
        dialogView = LayoutInflater.from(context).inflate(R.layout.common_delayed_dialog_layout, null);

        if (dialogView == null) {
            LogUtils.e("inflate view is null!!!");
        } else {
            TextView cont = (TextView) dialogView.findViewById(R.id.content);
            ImageView img = (ImageView) dialogView.findViewById(R.id.common_img_show);
            setIconImage(drawable, img);
            cont.setText(content);
            dialog = new DelayTimer.BackKeyDialog(context, R.style.dialog);
            dialog.setContentView(dialogView);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                public void onDismiss(DialogInterface arg0) {
                    // Clearing the thread reference lets the next show call start a new timer;
                    // until then further calls restart the running one.
                    timerThread = null;
                }
            });
            // Together with BackKeyDialog, this leaves the timer as the normal way the dialog
            // closes.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 显示带延时的Dialog
     */
    private static void displayDialog() {
        // A dialog still up from an earlier call closes first, without its listener, since the
        // same timer goes on for the new one.
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        buildDialog(message, iconType);
        // Failures from show(), such as a context whose window is gone, are logged and not thrown.
        try {
            dialog.show();
        } catch (Exception e) {
            LogUtils.e("Toast Exception！" + context + ":" + e);
            timerThread = null;
        }
    }

    /**
     * 取消带延时的Dialog
     */
    private static void dismissDialog() {
        // Order: dismiss, then finish the Activity if asked, then the callback; both are cleared
        // so each fires once. If dismiss throws, the rest is skipped silently.
        try {
            dialog.dismiss();
            if (finishActivity) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                finishActivity = false;
            }
            if (callback != null) {
                callback.onFinished();
                callback = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 回调接口，用于处理延时结束后的操作
     */
    public interface DelayedDialogCallback {
        void onFinished();
    }

    static DelayedDialogCallback callback = null;

    /**
     * 定制时长的延时Dialog
     *
     * @param context       当前界面的上下文
     * @param message       现实的消息
     * @param duration      延时时间
     * @param finishActivity 关闭当前界面
     */
    public static synchronized void showMillis(Context context, String message, long duration,
                                               boolean finishActivity, int icon) {
        DelayedDialog.context = context;
        DelayedDialog.message = message;
        DelayedDialog.duration = duration;
        DelayedDialog.finishActivity = finishActivity;
        DelayedDialog.iconType = icon;
        showing = true;
        // A new timer starts only when none is pending; otherwise the running timer is
        // interrupted, and it shows the new message for the new duration.
        if (timerThread == null) {
            timerThread = new Thread(new DelayTimer());
            timerThread.start();
        } else {
            timerThread.interrupt();
        }
    }

    /**
     * 秒单位的tooltip，默认时间单位为秒
     *
     * @param context
     * @param message
     * @param duration
     * @param finishActivity
     */
    public static synchronized void showSeconds(Context context, String message, int duration,
                                               boolean finishActivity, int icon) {
        // The long literal makes the product long; e.g. 3 seconds becomes 3000 ms.
        showMillis(context, message, duration * 1000l, finishActivity, icon);
    }

    /**
     * 简单的秒单位tooltip，不会关闭父Activity
     *
     * @param context
     * @param message
     * @param duration
     */
    public static synchronized void showSecondsSimple(Context context, String message,
                                                      int duration, int icon) {
        showMillis(context, message, duration * 1000l, false, icon);
    }

    /**
     * 设置图标
     * @param type
     * @param img
     */
    private static void setIconImage(int type, ImageView img) {
        // Any other value leaves the image from the layout.
        switch (type) {
            case 0:
                img.setImageResource(R.drawable.ico_chenggong);
                break;
            case 1:
                img.setImageResource(R.drawable.ico_shibai);
                break;
            case 2:
                img.setImageResource(R.drawable.ico_tishi);
                break;

        }

    }

    //图标
    static int iconType = 0;
}
