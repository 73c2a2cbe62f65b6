/*
 * ViewGroup that places children left to right and starts a new line when the next one would pass
 * the right padding edge. onMeasure and onLayout apply the same wrap rule with horizontalSpacing
 * between items and verticalSpacing between lines. Measure computes the size and layout places the
 * children, and both skip GONE children. The layout-param overrides keep every child's params as
 * MarginLayoutParams, which both passes cast to.
 */
package com.melnovik.common.util.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.melnovik.cimp.R;

/**
 * 流式布局：子视图从左到右排列，一行放不下时换行
 */
public class FlowLayout extends ViewGroup {

    /**
     * Protected so subclasses such as CustomRadioGroup can override them from their own
     * attributes.
     */
    protected int horizontalSpacing;
    protected int verticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both spacings default to 8 dp, converted to pixels by the screen density.
        int defaultSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontal_spacing, defaultSpacing);
        verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_vertical_spacing, defaultSpacing);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int maxWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No width is counted as used, so each child may be as wide as the whole layout.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child wraps only if it is not first on its line, so one wider than maxWidth sits
            // alone on its line. With maxWidth 300, spacing 10 and widths 100, 150, 80, x goes
            // 110, then 270, and 270 + 80 > 300 moves the third child to a new line.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                // With UNSPECIFIED width nothing wraps, so all children stay on one line.
                x = 0;
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            x += w + horizontalSpacing;
            // The spacing added after the last child on a line is taken back out of the used
            // width.
            usedWidth = Math.max(usedWidth, x - horizontalSpacing);
            lineHeight = Math.max(lineHeight, h);
        }
        // UNSPECIFIED uses the content width, AT_MOST caps it at the offered size, and EXACTLY
        // takes the offered size.
        int width = unbounded || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST
                ? Math.min(usedWidth + getPaddingLeft() + getPaddingRight(), unbounded ? Integer.MAX_VALUE : widthSize)
                : widthSize;
        // y holds the tops of the wrapped lines, so adding the last line's height gives the
        // content height.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x starts at the left padding, so this is the same wrap rule as onMeasure measured
            // from the padded edge.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            // The child is inset by its left and top margins inside the slot counted for it.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of other types are rejected, and ViewGroup then converts them through
        // generateLayoutParams(ViewGroup.LayoutParams).
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
