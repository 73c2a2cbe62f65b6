/*
 * Shared singleton that maps password visibility to Android TransformationMethods.
 * PasswordTransformationMethod hides the text and HideReturnsTransformationMethod shows it.
 * isHidden judges the current state by the method's type. The remaining methods are aliases that
 * return the same results as isHidden, getShownMethod and getHiddenMethod.
 */
package com.melnovik.cimp.ui.accountmanage.activitys.requests;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;

/**
 * 密码显示/隐藏切换
 */
public class PwdVisibilityHelper {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static PwdVisibilityHelper instance = new PwdVisibilityHelper();

    public static PwdVisibilityHelper getInstance() {
        return instance;
    }

    /** 密码当前是否隐藏 */
    public boolean isHidden(TransformationMethod method) {
        // Any other method, including null, counts as shown.
        return method instanceof PasswordTransformationMethod;
    }

    public boolean isHiddenTransformation(TransformationMethod method) {
        return isHidden(method);
    }

    /** 显示密码 */
    public TransformationMethod getShownMethod() {
        return HideReturnsTransformationMethod.getInstance();
    }

    public TransformationMethod getVisibleMethod() {
        return getShownMethod();
    }

    public TransformationMethod getShowTransformation() {
        return getShownMethod();
    }

    /** 隐藏密码 */
    public TransformationMethod getHiddenMethod() {
        return PasswordTransformationMethod.getInstance();
    }

    public TransformationMethod getHideTransformation() {
        return getHiddenMethod();
    }
}
