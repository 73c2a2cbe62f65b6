/*
 * PagerAdapter that builds each page through a holder from the given holder creator.
 * instantiateItem takes a new holder for each page, creates its view, binds the item at that
 * position and adds the view to the pager. The page view itself is the key the pager keeps, so
 * isViewFromObject compares identity and destroyItem removes that view. A null list gives no
 * pages.
 */
package com.melnovik.common.util.view.imageloop;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.melnovik.common.util.view.imageloop.holder.CBViewHolderCreator;

import java.util.List;

/**
 * 轮播页适配器：每页由 holder 创建视图并绑定数据
 */
public class CBPageAdapter<T> extends PagerAdapter {

    private CBViewHolderCreator holderCreator;
    private List<T> datas;

    public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        // The creator must return holders of the same element type as the list, or updateUI
        // receives the wrong type.
        Holder<T> holder = (Holder<T>) holderCreator.createHolder();
        View view = holder.createView(container.getContext());
        // Binding happens before the view joins the container, so the page is complete when added.
        holder.updateUI(container.getContext(), position, datas.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 一页的视图和数据绑定
     */
    public interface Holder<T> {
        /**
         * Called once per page before updateUI, which binds that page's item to the view.
         */
        View createView(android.content.Context context);

        void updateUI(android.content.Context context, int position, T data);
    }
}
