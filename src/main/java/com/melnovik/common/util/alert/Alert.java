/*
 * A thin front for MToast. Each getInstance call makes a new Alert bound to the given context.
 * Every show method calls MToast.show with a type constant and a ShowTime, turning the boolean
 * isLong into LONG or SHORT.
 */
package com.melnovik.common.util.alert;

import android.content.Context;

/**
 * 警告、失败、成功提示；isLong为true时显示时间较长
 */
public class Alert {

    private final Context context;

    private Alert(Context context) {
        this.context = context;
    }

    public static Alert getInstance(Context context) {
        return new Alert(context);
    }

    public void showWarning(String message) {
        showWarning(message, false);
    }

    public void showWarning(String message, boolean isLong) {
        // MEDIUM can only be reached through the ShowTime overload of showWarning.
        showWarning(message, isLong ? MToast.ShowTime.LONG : MToast.ShowTime.SHORT);
    }

    public void showWarning(String message, MToast.ShowTime time) {
        MToast.show(context, MToast.TYPE_WARNING, message, time, null);
    }

    public void showFailure(String message) {
        showFailure(message, false);
    }

    public void showFailure(String message, boolean isLong) {
        MToast.show(context, MToast.TYPE_FAILURE, message, isLong ? MToast.ShowTime.LONG : MToast.ShowTime.SHORT, null);
    }

    public void showSuccess(String message) {
        showSuccess(message, false);
    }

    public void showSuccess(String message, boolean isLong) {
        MToast.show(context, MToast.TYPE_SUCCESS, message, isLong ? MToast.ShowTime.LONG : MToast.ShowTime.SHORT, null);
    }

    /**
     * Always SHORT, so under MToast's delay rule the callback fires after 2000 ms.
     */
    public void showSuccess(String message, MToast.Callback callback) {
        MToast.show(context, MToast.TYPE_SUCCESS, message, MToast.ShowTime.SHORT, callback);
    }
}
