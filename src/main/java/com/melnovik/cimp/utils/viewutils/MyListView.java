/*
 * ListView that measures itself at the full height of all its items instead of a bounded height.
 * It suits a list nested in a scrolling parent, where the list is then not scrolled on its own.
 */
package com.melnovik.cimp.utils.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {
    public MyListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    public MyListView(Context context)
    {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // An AT_MOST spec whose size is Integer.MAX_VALUE >> 2 lets ListView sum every child's
        // height, because that size is far beyond any real content; the width spec is left
        // untouched.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
