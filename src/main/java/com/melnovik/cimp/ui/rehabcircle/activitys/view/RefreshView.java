package com.melnovik.cimp.ui.rehabcircle.activitys.view;

/**
 * Only shows or hides progress; carries no data or result.
 */
public interface RefreshView {
    public abstract void showProgress();  //显示进度条
    public abstract void hideProgress();  //隐藏进度条

}
