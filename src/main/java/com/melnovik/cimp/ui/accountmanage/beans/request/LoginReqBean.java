package com.melnovik.cimp.ui.accountmanage.beans.request;

/**
 * 帐号密码登录
 */
public class LoginReqBean extends BindAccountLoginReqBean {
}
