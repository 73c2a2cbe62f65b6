package com.melnovik.common.util.view.expandablelayout;

/**
 * 展开布局的监听，按需覆盖
 */
public abstract class ExpandableLayoutListenerAdapter {

    /**
     * 开始展开前
     */
    public void onPreOpen() {
    }

    /**
     * 开始收起前
     */
    public void onPreClose() {
    }
}
