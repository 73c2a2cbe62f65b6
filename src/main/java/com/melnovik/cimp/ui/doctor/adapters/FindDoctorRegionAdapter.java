/*
 * Extends SimpleAdapter so the base class binds the map values to the row's text views. getView
 * then restyles the row using the Boolean stored under "isSelect" in the row's map. Selected rows
 * get a white background and color_00AFF0 text. Unselected rows get color_656D78 text, and they
 * also get the workbench background when the hosting context is FindDoctorFromHospitalActivity or
 * FindDoctorFromSickActivity and this adapter's list is the same object as that activity's
 * provinceList or categories.
 */
package com.melnovik.cimp.ui.doctor.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.doctor.activitys.FindDoctorFromHospitalActivity;
import com.melnovik.cimp.ui.doctor.activitys.FindDoctorFromSickActivity;

import java.util.List;
import java.util.Map;

public class FindDoctorRegionAdapter extends SimpleAdapter {
    List<Map<String, Object>> regions;
    Context context;

    public FindDoctorRegionAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        // The cast keeps the very list object passed in. getView compares that identity with the
        // activity's lists, so the same list instance must be handed over.
        regions = (List<Map<String, Object>>) data;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView city = (TextView) v.findViewById(R.id.cityTV);
        TextView province = (TextView) v.findViewById(R.id.provinceTV);
        // Every row map must hold a Boolean under "isSelect"; a missing key fails when the value
        // is unboxed.
        if (((Boolean) regions.get(position).get("isSelect")).booleanValue()) {
            v.setBackgroundColor(context.getResources().getColor(R.color.white));
            city.setTextColor(context.getResources().getColor(R.color.color_00AFF0));
            province.setTextColor(context.getResources().getColor(R.color.color_00AFF0));
        } else {
            city.setTextColor(context.getResources().getColor(R.color.color_656D78));
            province.setTextColor(context.getResources().getColor(R.color.color_656D78));
            // An unselected row in any list not matched here keeps whatever background it already
            // has.
            if (context instanceof FindDoctorFromHospitalActivity) {
                if (regions == ((FindDoctorFromHospitalActivity) context).provinceList) {
                    v.setBackgroundColor(context.getResources().getColor(R.color.workbench_backgroud_color));
                }
            } else if (context instanceof FindDoctorFromSickActivity) {
                if (regions == ((FindDoctorFromSickActivity) context).categories) {
                    v.setBackgroundColor(context.getResources().getColor(R.color.workbench_backgroud_color));
                }
            }
        }
        return v;
    }

}
