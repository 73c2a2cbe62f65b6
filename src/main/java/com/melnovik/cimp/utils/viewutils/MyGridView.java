/*
 * GridView that measures itself tall enough to show every row at once. It suits a grid placed
 * inside a scrolling parent, where the grid itself then does not need to scroll.
 */
package com.melnovik.cimp.utils.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}
	public MyGridView(Context context,AttributeSet atts ){
		super(context,atts);
	}
	public MyGridView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
	}
	
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a measure spec's size bits; with
        // AT_MOST the grid measures all its rows and takes their total height. The width spec is
        // passed on unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);

	}
	public void setData(String[] data){
		
	}
	
}
