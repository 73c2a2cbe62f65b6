/*
 * Called once for each new row, with an empty SwipeMenu for it to fill with items.
 */
package com.melnovik.common.util.view.swipemenulistview;

/**
 * 为每一行创建侧滑菜单
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
