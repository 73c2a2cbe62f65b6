/*
 * Extends SimpleAdapter so the base class binds the map values to the row's text views. The
 * "isSelect" Boolean in each row map then sets the styling. Selected rows get a white background
 * and color_00AFF0 text, and unselected rows get color_656D78 text. For unselected rows, the
 * constructor flag decides whether the background is also changed.
 */
package com.melnovik.cimp.ui.doctor.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;

import java.util.List;
import java.util.Map;

public class RegionSelectAdapter extends SimpleAdapter {
    List<Map<String, Object>> regions;
    Context context;
    /**
     * When true, unselected rows keep their existing background. When false, they are painted
     * color_F0F0F0.
     */
    private Boolean highlightSelected = false;

    public RegionSelectAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, Boolean highlightSelected) {
        super(context, data, resource, from, to);
        regions = (List<Map<String, Object>>) data;
        this.context = context;
        this.highlightSelected = highlightSelected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView city = (TextView) v.findViewById(R.id.cityTV);
        TextView province = (TextView) v.findViewById(R.id.provinceTV);
        // Every row map must hold a Boolean under "isSelect", or unboxing fails here.
        if (((Boolean) regions.get(position).get("isSelect")).booleanValue()) {
            v.setBackgroundColor(context.getResources().getColor(R.color.white));
            city.setTextColor(context.getResources().getColor(R.color.color_00AFF0));
            province.setTextColor(context.getResources().getColor(R.color.color_00AFF0));
        } else {
            city.setTextColor(context.getResources().getColor(R.color.color_656D78));
            province.setTextColor(context.getResources().getColor(R.color.color_656D78));
            if (!highlightSelected) {
                v.setBackgroundColor(context.getResources().getColor(R.color.color_F0F0F0));
            }
        }
        return v;
    }

}
