/*
 * Edit text that shows a clear icon in the right drawable slot only while the field has focus and
 * holds text. Releasing a touch over the icon empties the field. Focus changes and text changes
 * both recompute the icon's visibility through setClearIconVisible. onTouchEvent finds the icon by
 * its right padding area, so a tap there needs no separate view.
 */
package com.melnovik.common.util.view.custom_edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点它清空内容
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 is the right compound drawable, so an icon set in the layout XML is reused;
        // otherwise a platform icon is loaded.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // The icon is a square as tall as the text size, so 42 px text gives 42x42 bounds;
        // setCompoundDrawables draws nothing without bounds.
        int size = (int) getTextSize();
        clearDrawable.setBounds(0, 0, size, size);
        // The icon starts hidden; onFocusChange and onTextChanged show it later.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged, so only the right slot is
        // swapped.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable lies between width minus total right padding and width minus plain
        // right padding, so only touches in that strip clear the text; the event still goes to
        // super so cursor handling continues.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor can call onTextChanged before clearDrawable is assigned, hence
        // the null check.
        if (clearDrawable != null) {
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }
}
