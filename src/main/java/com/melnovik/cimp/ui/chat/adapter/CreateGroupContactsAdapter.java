/*
 * Shows work contacts as selectable rows for building a group chat, each with an avatar, a name, a
 * stage, a selection icon with three looks and a friend tag. getView reads the current list by
 * position and sets every visual field on each call, so a recycled row never keeps the previous
 * contact's look. setContacts only swaps the list reference and does not call
 * notifyDataSetChanged.
 */
package com.melnovik.cimp.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建群聊时选择联系人的适配器
 */
public class CreateGroupContactsAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with its argument, and getCount calls size() on
     * whatever list is held, so a non-null list is expected.
     */
    List<WorkContacts> contacts = new ArrayList<>();

    private Context context;

    private DisplayImageOptions imageOptions;

    public CreateGroupContactsAdapter(Context context, List<WorkContacts> contacts) {

        this.context = context;
        this.contacts = contacts;
        // The display options are built once with the default avatar resource and are shared by
        // every row's image load.
        imageOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
    }

    @Override
    public int getCount() {
        return this.contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ContactViewHolder holder;
        // A new row builds a holder that stores itself as the view's tag, and the else branch
        // reads that tag back when the row is recycled.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.creategroupchat_patient_contacts_item, null);
            holder = new ContactViewHolder(view);

        }else {
            holder = (ContactViewHolder) view.getTag();
        }

        // Each field below is set unconditionally, so a row recycled from another contact is fully
        // overwritten.
        ImageLoader.getInstance().displayImage(contacts.get(position).getPhoto(), holder.headerImg, imageOptions);
        holder.nameText.setText(contacts.get(position).getUserName());
        holder.stepText.setText(contacts.get(position).getStage());
        // A contact that cannot be selected gets a third icon whatever its isSelect flag is. A
        // selectable contact shows the selected or unselected icon according to isSelect.
        if (contacts.get(position).isCanSelect()) {
            if (contacts.get(position).isSelect()) {
                holder.selectView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_xuanze_s));
            } else{
                holder.selectView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_xuanze));
            }
        } else {
            holder.selectView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_yixuanze));
        }
        // Only isFriend == 1 shows the tag. INVISIBLE rather than GONE keeps the tag's space in
        // the row, so row layouts line up.
        if (contacts.get(position).getIsFriend() == 1) {
            holder.friendTag.setVisibility(View.VISIBLE);
        }else{
            holder.friendTag.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Only the reference changes, so the list stays stale until something refreshes it.
     */
    public void setContacts(List<WorkContacts> contacts) {

        this.contacts = contacts;
    }

    class ContactViewHolder{
        TextView nameText;
        TextView kindText;
        TextView stepText;
        LinearLayout friendTag;

        View selectBox;
        ImageView headerImg;
        View selectView;

        /**
         * setTag comes after the lookups and lets getView fetch this holder from a recycled row.
         */
        public ContactViewHolder(View view) {
            selectView = view.findViewById(R.id.creategroup_select_v);
            headerImg = (ImageView) view.findViewById(R.id.creategroup_workPatientContactsHeaderImg);
            nameText = (TextView) view.findViewById(R.id.creategroup_workContactsPatientName);
            kindText = (TextView) view.findViewById(R.id.creategroup_workContactsPatientKind);
            stepText = (TextView) view.findViewById(R.id.creategroup_workContactsPatientStep);
            friendTag = (LinearLayout) view.findViewById(R.id.workContactsMyFriend);
            selectBox = view.findViewById(R.id.creategroup_select_v);

            view.setTag(this);
        }
    }

}
