/*
 * Reuses SickDoctorAdapter's row binding, then hides the sex text and shows up to three badges
 * from each doctor's status codes. The badges live in an expansion layout that is shown only when
 * at least one badge applies.
 */
package com.melnovik.cimp.ui.doctor.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorFromSickDoctorListResBean.Data;

import java.util.List;

/**
 * 描述：患者看的医生服务状态适配器
 */
public class SickDoctorStatusAdapter extends SickDoctorAdapter {
	
	public SickDoctorStatusAdapter(Context mContext, List<Data> mDoctors) {
		super(mContext, mDoctors);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		// The parent's getView always tags the row with a SickDoctorHolder, which is what makes
		// the cast on the next line hold.
		View view = super.getView(position, convertView, parent);
		SickDoctorHolder holder = (SickDoctorHolder)view.getTag();
		// The sex view is hidden on every row here, and nothing in this class shows it again.
		holder.sexView.setVisibility(View.GONE);
        Data data = getDoctor(position);
        // The layout appears when any of the three codes matches, and each badge then shows only
        // for its own match. For example, purchased 10, check-in 0 and attention 2 shows the
        // layout with the buy and focus badges, while cover is gone. With no match, the whole
        // layout is hidden and the badges' own visibility does not matter.
        if(data.getPurchasedServiceStatus() == 10 || data.getCheckinStatus() == 3 || data.getAttentionStatus() == 2){
        	holder.expansionLayout.setVisibility(View.VISIBLE);
        	if(data.getPurchasedServiceStatus() == 10){
        		holder.buyView.setVisibility(View.VISIBLE);
        	}else{
        		holder.buyView.setVisibility(View.GONE);
        	}
        	if(data.getCheckinStatus() == 3){
        		holder.coverView.setVisibility(View.VISIBLE);
        	}else{
        		holder.coverView.setVisibility(View.GONE);
        	}
        	if(data.getAttentionStatus() == 2){
        		holder.focusView.setVisibility(View.VISIBLE);
        	}else{
        		holder.focusView.setVisibility(View.GONE);
        	}
        }else{
        	holder.expansionLayout.setVisibility(View.GONE);
        }
		return view;
	}
}
