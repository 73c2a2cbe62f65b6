/*
 * Factory with one method returning an untyped Object, passed through ConvenientBanner.setPages to
 * the page adapter.
 */
package com.melnovik.common.util.view.imageloop.holder;

/**
 * 为轮播的每一页创建 CBPageAdapter.Holder
 */
public interface CBViewHolderCreator {
    Object createHolder();
}
