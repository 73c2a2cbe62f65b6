/*
 * Abstract dialog settings with defaults a subclass can override. getLabel and onConfirm are
 * required. By default the title is empty, the dialog is cancelable and shows its cancel button
 * and title, and there is no spanned message, HTML mode or target class. Button labels come from
 * string resources through the stored context.
 */
package com.melnovik.cimp.utils;

import android.content.Context;
import android.text.Spanned;

import com.melnovik.cimp.R;

/**
 * @describe  公共对话框
 */
public abstract class DialogConfig {

    Context context;

    public DialogConfig(Context context){
        this.context=context;
    }

    // 获取标签
    public abstract String getLabel();

    public String getTitle(){
        return "";
    }
    public void onCancel(){
    }
    public abstract void onConfirm();

    public String getCancelText(){
        return context.getResources().getString(R.string.upomp_bypay_cancel);
    }

    public String getConfirmText(){
        return context.getResources().getString(R.string.confirm);
    }

    public  boolean isCancelable(){
         return true;
    }

    public boolean isShowCancel(){
        return true;
    }

    public Spanned getMessageSpanned(){
        return null;
    }

    public boolean isHtml(){
        return false;
    }

    public Class getTargetClass(){
        return null;
    }

    public boolean isShowTitle(){
        return true;
    }
}
