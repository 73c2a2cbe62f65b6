/*
 * Custom LinearLayout that shows one selectable label: it reads a label text and an initial
 * selected flag from its XML attributes, inflates an item layout holding a text view and an
 * indicator line, and adds that layout as its only child. setIsSelected can be called later to
 * restyle the same views, so init must find both views before calling it.
 */
package com.melnovik.cimp.utils.viewutils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;

public class MedicineLabelItemLinearLayout extends LinearLayout {
    private Context context;
    private TextView labelTextView;
    private View selectedLineView;
    /**
     * Both colours are read from resources once in init, so setIsSelected only switches between
     * cached values.
     */
    private int selectedColor = 0;
    private int unselectedColor = 0;


    public MedicineLabelItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(11)
    public MedicineLabelItemLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        selectedColor = context.getResources().getColor(R.color.medicine_statistic_indicator_selected);
        unselectedColor = context.getResources().getColor(R.color.medicine_statistic_indicator_unselected);

        // Attributes are read by index, so index 0 (label text) and index 1 (selected flag) must
        // match the order of the medicineLabel styleable; a missing flag defaults to false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.medicineLabel);
        String labelName = typedArray.getString(0);
        boolean isSelected = typedArray.getBoolean(1, false);
        typedArray.recycle();

        // Inflating with a null root leaves the item without parent layout params until addView
        // below attaches it to this layout.
        View view = View.inflate(context, R.layout.medicine_statistic_indicator_item_layout, null);
        labelTextView = (TextView) view.findViewById(R.id.labelName);
        labelTextView.setText(labelName);

        selectedLineView = view.findViewById(R.id.isSelectedLineView);
        setIsSelected(isSelected);
        addView(view);
    }

    /**
     * Selected means the selected colour, fake-bold text and a visible indicator line; unselected
     * uses GONE for the line, so it takes no space.
     */
    public void setIsSelected(boolean isSelected) {
        if (isSelected) {
            labelTextView.setTextColor(selectedColor);
            labelTextView.getPaint().setFakeBoldText(true);
            selectedLineView.setVisibility(View.VISIBLE);
        } else {
            labelTextView.setTextColor(unselectedColor);
            labelTextView.getPaint().setFakeBoldText(false);
            selectedLineView.setVisibility(View.GONE);
        }
    }
}
