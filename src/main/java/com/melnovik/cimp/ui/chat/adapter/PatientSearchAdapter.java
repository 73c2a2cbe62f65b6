/*
 * Fills a ListView with patient search results, one row per WorkContacts entry in the caller's
 * list, which the adapter keeps by reference. Rows are recycled through a PatientViewHolder stored
 * in each view's tag. Each bind loads the avatar with placeholder options built once, sets name,
 * kind and stage text, shows the friend marker, and picks the selection icon. The role line is
 * then set from the public-state code.
 */
package com.melnovik.cimp.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.circleimageview.CircleImageView;

import java.util.List;

/**
 * 病患搜索适配类
 */
public class PatientSearchAdapter extends BaseAdapter {

	private Context context = null;

	/**
	 * Read on every getCount, getItem and getView, so it must be non-null.
	 */
	private List<WorkContacts> contacts = null;

	private LayoutInflater inflater = null;
	
	private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
  
	public PatientSearchAdapter(Context context, List<WorkContacts> contacts){
		this.context = context;
		this.contacts = contacts;
		inflater = LayoutInflater.from(this.context);
		imageOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PatientViewHolder viewHolder = null;
		
		// New views get a holder that tags itself; recycled views cast that tag back.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.create_chat_search_patient_item, null);
			viewHolder = new PatientViewHolder(convertView);
		}else{
			viewHolder = (PatientViewHolder) convertView.getTag();
		}
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(contacts.get(position).getPhoto(), viewHolder.avatarView,imageOptions);
        viewHolder.nameView.setText(contacts.get(position).getUserName());
        viewHolder.kindView.setText(contacts.get(position).getSickKindName());
        viewHolder.stepView.setText(contacts.get(position).getStage());
        // This office text is always overwritten by the publicity branch further down.
        viewHolder.roleView.setText(contacts.get(position).getOffice());
		// Only isFriend == 1 shows the friend marker; INVISIBLE keeps its space.
		if (contacts.get(position).getIsFriend() == 1) {
			viewHolder.friendLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.friendLayout.setVisibility(View.INVISIBLE);
		}

        // Non-selectable entries always show ico_yixuanze; selectable ones show ico_xuanze_s when
        // selected and ico_xuanze otherwise.
        if(contacts.get(position).isCanSelect()) {
            if (contacts.get(position).isSelect()) {
                viewHolder.selectView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_xuanze_s));
            } else {
                viewHolder.selectView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_xuanze));
            }
        } else {
            viewHolder.selectView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_yixuanze));
        }
        
        // pubState 1 shows the public string and 2 the private string; any other value, 0 for
        // example, shows the fixed literal below.
        if(contacts.get(position).getPubState() == 1){
        	viewHolder.roleView.setText(context.getResources().getString(R.string.contactspatient_public));
        }else if(contacts.get(position).getPubState() == 2){
        	viewHolder.roleView.setText(context.getResources().getString(R.string.contactspatient_private));
        }else{
        	viewHolder.roleView.setText("其他");
        }

		return convertView;
	}

    /**
     * 病患的视图
     */
    class PatientViewHolder{

        View selectView = null;

        CircleImageView avatarView;

        TextView nameView;

        TextView kindView;

        TextView stepView;

        TextView roleView;

		LinearLayout friendLayout;

        public PatientViewHolder(View convertView){
            selectView = convertView.findViewById(R.id.select_view);
            avatarView = (CircleImageView) convertView.findViewById(R.id.contactsDoctorHeaderImg);
            nameView = (TextView) convertView.findViewById(R.id.contactsPatientName);
            kindView = (TextView) convertView.findViewById(R.id.contactsPatientKind);
            stepView = (TextView) convertView.findViewById(R.id.contactsPatientStep);
            roleView = (TextView) convertView.findViewById(R.id.contactsPatientRole);
			friendLayout = (LinearLayout) convertView.findViewById(R.id.contactsMyFriend);
            convertView.setTag(this);
        }
    }

}
