/*
 * FlowLayout whose RadioButton children act as one single-choice group across wrapped lines. Every
 * RadioButton added gets this group as its click listener. A click then unchecks every other
 * RadioButton while the clicked one keeps the check that RadioButton gives it on click.
 */
package com.melnovik.common.util.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.melnovik.cimp.R;

/**
 * 可换行的单选组：子 RadioButton 流式排列，点中一个时取消其余的选中
 */
public class CustomRadioGroup extends FlowLayout implements View.OnClickListener {

    public CustomRadioGroup(Context context) {
        this(context, null);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRadioGroup);
        // Its own spacing attributes override FlowLayout's, and when absent FlowLayout's values
        // are kept as the fallback.
        horizontalSpacing = a.getDimensionPixelSize(R.styleable.CustomRadioGroup_rg_horizontal_spacing, horizontalSpacing);
        verticalSpacing = a.getDimensionPixelSize(R.styleable.CustomRadioGroup_rg_vertical_spacing, verticalSpacing);
        a.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup routes its other addView overloads, including inflation from XML, to this one,
        // so every added RadioButton is covered.
        super.addView(child, index, params);
        if (child instanceof RadioButton) {
            // Replaces any click listener the button had before it was added.
            child.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The clicked button is skipped; its checked state stays as the click left it.
            if (child != v && child instanceof RadioButton) {
                ((RadioButton) child).setChecked(false);
            }
        }
    }
}
