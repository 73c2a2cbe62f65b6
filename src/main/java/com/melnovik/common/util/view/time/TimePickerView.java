/*
 * Picks a year, month and day in the bottom dialog. The year range starts at 100 years either side
 * of the current year, and the month is shown as 1-12. Every year or month change recomputes the
 * length of that month and caps the day picker to it. setTime selects a date, using now when given
 * null. On submit, a Date at local midnight is built from the three values and handed to the
 * listener.
 */
package com.melnovik.common.util.view.time;

import android.content.Context;
import android.widget.NumberPicker;

import com.melnovik.cimp.R;
import com.melnovik.common.util.view.time.utils.Type;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择器（年、月、日），确定时把选中的日期交给 OnTimeSelectListener
 */
public class TimePickerView extends BasePickerView implements NumberPicker.OnValueChangeListener {

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context, R.layout.pickerview_time);
        yearPicker = (NumberPicker) contentView.findViewById(R.id.year);
        monthPicker = (NumberPicker) contentView.findViewById(R.id.month);
        dayPicker = (NumberPicker) contentView.findViewById(R.id.day);
        // Calendar months are 0-based, so values convert with +1 when read and -1 when set.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        Calendar calendar = Calendar.getInstance();
        // The range is set before setTime, since NumberPicker clamps setValue to its current min
        // and max.
        setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR) + 100);
        yearPicker.setOnValueChangedListener(this);
        monthPicker.setOnValueChangedListener(this);
        setTime(calendar.getTime());
    }

    /**
     * 可选的年份范围
     */
    public void setRange(int startYear, int endYear) {
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
    }

    /**
     * 初始选中的日期
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day maximum is updated before the day is set, so a date such as the 31st is not
        // clamped by the previous month's shorter length.
        updateDays();
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setCyclic(boolean cyclic) {
        yearPicker.setWrapSelectorWheel(cyclic);
        monthPicker.setWrapSelectorWheel(cyclic);
        dayPicker.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateDays();
    }

    /**
     * The day is fixed at 1 so the month cannot roll over. For example, 2024 and 2 give a maximum
     * of 29, and 2023 and 2 give 28. Lowering the maximum also pulls a higher selected day down to
     * it.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit() {
        if (timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            // clear zeroes the time fields, so the resulting Date falls at midnight in the default
            // time zone.
            calendar.clear();
            calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
            timeSelectListener.onTimeSelect(calendar.getTime());
        }
    }

    /**
     * 日期选中监听
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
