/*
 * Content and actions for the app update dialog, meant to be subclassed. The methods chain so a
 * subclass can override at any level: getSizeTitle reads getFileSize, which reads getAppSize, and
 * onUpdate calls onConfirm, which calls the empty onDownload hook.
 */
package com.melnovik.cimp.utils;

import android.content.Context;

/**
 * 客户端升级对话框的内容与操作
 */
public abstract class AppUpdateInfo {

	protected Context context;

	// 是否可取消
	private boolean cancelable = true;

	public AppUpdateInfo(Context context) {
		this.context = context;
	}

	/**
	 * 版本标题
	 */
	public String getVersionTitle() {
		return "";
	}

	public String getVersionInfo() {
		return getVersionTitle();
	}

	public String getAppSize() {
		return "";
	}

	public String getFileSize() {
		return getAppSize();
	}

	public String getSizeTitle() {
		return "大小:" + getFileSize();
	}

	/**
	 * 点击立即更新
	 */
	public void onUpdate() {
		onConfirm();
	}

	public void onConfirm() {
		onDownload();
	}

	public void onDownload() {
	}

	/**
	 * 强制更新时不可取消
	 */
	public void setForceUpdate(boolean forceUpdate) {
		// setForceUpdate and setShowCancel write the same flag, so whichever runs last wins; a
		// forced update makes the dialog not cancelable.
		cancelable = !forceUpdate;
	}

	public void setShowCancel(boolean showCancel) {
		cancelable = showCancel;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public boolean isSystemAlert() {
		return false;
	}
}
