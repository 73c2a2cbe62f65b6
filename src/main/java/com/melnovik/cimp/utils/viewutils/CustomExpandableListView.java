/*
 * Expandable list for use inside a scrolling parent, measured at full content height so it does
 * not scroll by itself.
 */
package com.melnovik.cimp.utils.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 放在滚动视图中的可展开列表：高度按全部内容测量，不自身滚动
 */
public class CustomExpandableListView extends ExpandableListView {

	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec of Integer.MAX_VALUE >> 2 lets the list grow to fit all rows. The shift
		// keeps the size within the bits a MeasureSpec holds beside its mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
