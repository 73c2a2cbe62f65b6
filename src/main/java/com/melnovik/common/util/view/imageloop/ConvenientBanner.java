/*
 * Shows pages from CBPageAdapter in a full-size ViewPager, with a row of indicator dots laid over
 * the bottom centre. setPages installs the adapter and rebuilds the dots if an indicator array is
 * already set, so setPageIndicator may be called before or after it. Page selection is routed
 * through onPageSelected to recolour the dots. startTurning posts turnTask, which moves one page
 * forward and reposts itself while turning is true. Attaching and detaching the view cancels and
 * reposts that task, so it does not run while the banner is off screen.
 */
package com.melnovik.common.util.view.imageloop;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnovik.common.util.view.imageloop.holder.CBViewHolderCreator;

import java.util.List;

/**
 * 图片轮播：ViewPager 显示 holder 创建的各页，底部圆点指示当前页，startTurning 后定时翻到下一页（末页之后回到首页）
 */
public class ConvenientBanner<T> extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private int[] pageIndicatorId;
    private long autoTurningTime;
    private boolean turning;

    /**
     * Moves forward with wrap-around: with 3 pages and page 2 showing, (2 + 1) % 3 gives 0. It
     * reposts itself even when there are 0 or 1 pages, so turning starts once enough pages are
     * set.
     */
    private Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (turning && count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            if (turning) {
                postDelayed(turnTask, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        // 8dp converted to pixels, for example 16px at density 2.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        indicatorLayout.setPadding(padding, padding, padding, padding);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        viewPager.setAdapter(new CBPageAdapter<T>(holderCreator, datas));
        // The dot count must follow the new page count, so the dots are rebuilt with the array
        // remembered from the last call.
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
        return this;
    }

    /**
     * 指示点图片：[0] 未选中，[1] 选中
     */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        this.pageIndicatorId = pageIndicatorId;
        // Clears old dots so repeated calls don't pile them up; one dot is added per adapter page.
        indicatorLayout.removeAllViews();
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            indicatorLayout.addView(dot, params);
        }
        // New dots have no image until this call gives every dot its unselected or selected
        // drawable.
        updateIndicator(viewPager.getCurrentItem());
        return this;
    }

    /**
     * The dot at position gets pageIndicatorId[1] and every other dot gets [0], so the array needs
     * at least two entries; a position past the last dot leaves all dots unselected.
     */
    private void updateIndicator(int position) {
        if (pageIndicatorId == null) {
            return;
        }
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(pageIndicatorId[i == position ? 1 : 0]);
        }
    }

    /**
     * 开始自动翻页
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        // Removing first means repeated calls restart the one chain instead of stacking several,
        // which would turn pages faster than the interval.
        removeCallbacks(turnTask);
        turning = true;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Coming back into a window restarts the countdown with a full interval.
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, autoTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the callback is removed; turning stays true so onAttachedToWindow can resume.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageSelected(int position) {
        updateIndicator(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
