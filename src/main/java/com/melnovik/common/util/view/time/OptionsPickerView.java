/*
 * Offers one column of choices, or two linked columns, in the bottom dialog. Each column is a
 * NumberPicker whose values are the indexes 0..n-1, with each item's text shown as the label.
 * setPicker stores the lists and fills column one, then updateOptions2 fills column two. With
 * linkage on, column two takes the group at column one's index; with it off, it always takes group
 * 0. Each change of column one repeats that refill. On submit the listener receives the current
 * index of each of the three pickers.
 */
package com.melnovik.common.util.view.time;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.melnovik.cimp.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 条件选择器（一列或联动两列），确定时把各列选中的下标交给 OnOptionsSelectListener。
 * 条目显示 getPickerViewText()，没有该方法时显示 toString()。
 */
public class OptionsPickerView<T> extends BasePickerView implements NumberPicker.OnValueChangeListener {

    private NumberPicker options1Picker;
    private NumberPicker options2Picker;
    private NumberPicker options3Picker;
    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context, R.layout.pickerview_options);
        options1Picker = (NumberPicker) contentView.findViewById(R.id.options1);
        options2Picker = (NumberPicker) contentView.findViewById(R.id.options2);
        options3Picker = (NumberPicker) contentView.findViewById(R.id.options3);
        // Only column one is watched, because only its value decides which group column two shows.
        options1Picker.setOnValueChangedListener(this);
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, false);
    }

    /**
     * linkage 为 true 时第二列随第一列选中项变化，否则第二列总用第一组
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
        fill(options1Picker, options1Items);
        // Passing null for the second lists hides column two entirely.
        options2Picker.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        updateOptions2();
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        options1Picker.setWrapSelectorWheel(cyclic1);
        options2Picker.setWrapSelectorWheel(cyclic2);
        options3Picker.setWrapSelectorWheel(cyclic3);
    }

    public void setSelectOptions(int option1) {
        // NumberPicker.setValue does not fire onValueChange, so column two is refilled explicitly
        // here.
        options1Picker.setValue(option1);
        updateOptions2();
    }

    public void setSelectOptions(int option1, int option2) {
        // Column two is refilled before its value is set, so option2 is clamped against the new
        // group's size and not the old one.
        setSelectOptions(option1);
        options2Picker.setValue(option2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (linkage) {
            updateOptions2();
        }
    }

    private void updateOptions2() {
        if (options2Items == null || options2Items.isEmpty()) {
            return;
        }
        // A first-column index past the last group falls back to the last group. For example, with
        // 3 groups and column one at 5, group 2 is shown.
        int index = linkage ? Math.min(options1Picker.getValue(), options2Items.size() - 1) : 0;
        fill(options2Picker, options2Items.get(index));
    }

    private void fill(NumberPicker picker, List<T> items) {
        int size = items == null ? 0 : items.size();
        // An empty or null list still gets one blank row, so the picker keeps a valid range of
        // 0..0.
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            texts[i] = itemText(items.get(i));
        }
        // Clearing the previous labels first stops setMaxValue from indexing into a shorter label
        // array left over from the last fill.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
    }

    /**
     * A null item shows as blank. If getPickerViewText is missing or throws, reflection fails and
     * toString is used. If the method returns null, the label becomes "null".
     */
    private String itemText(T item) {
        if (item == null) {
            return "";
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (Exception e) {
            return item.toString();
        }
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(options1Picker.getValue(), options2Picker.getValue(), options3Picker.getValue());
        }
    }

    /**
     * 选项选中监听
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
