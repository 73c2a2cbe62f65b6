/*
 * Abstract dialog settings. Subclasses must supply the title, the message and the confirm action.
 * The cancel and confirm labels come from string resources through the stored context. The
 * remaining hooks default to false or do nothing.
 */
package com.melnovik.cimp.utils;

import android.content.Context;

import com.melnovik.cimp.R;

/**
 * 公共对话框
 */
public abstract  class BaseDialogHelper {

    Context context;

    boolean cancelable=false;

    public BaseDialogHelper(Context context){
        this.context=context;
    }

    public abstract String getTitle();

    public abstract String getMessage();

    public abstract void onConfirm();

    public void onDismiss(){

    }

    public String getCancelText(){
        return context.getResources().getString(R.string.upomp_bypay_cancel);
    }

    public String getConfirmText(){
        return context.getResources().getString(R.string.confirm);
    }

    public boolean isFullScreen(){
        return false;
    }

    public boolean isDismissOnBack(){
        return false;
    }
}
