/*
 * Shows group members as rows with an avatar, a name and a selection marker, for choosing people
 * to remove from a group chat. The marker's selected state follows each WorkContacts isSelect flag
 * and is set on every bind. This adapter never changes that flag. getPersons exposes the same list
 * that the rows are drawn from.
 */
package com.melnovik.cimp.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述:群聊删除人员的适配器</b>
 */
public class GroupChatDeletePersonAdapter extends BaseAdapter{
    
    Context context;
    
    List<WorkContacts> persons = null;
    
    /**
     * The inflater is created once from the context in the constructor and reused for every new
     * row.
     */
    LayoutInflater inflater = null;

    private DisplayImageOptions imageOptions;

    public GroupChatDeletePersonAdapter(Context context, List<WorkContacts> persons) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.persons = persons;

        imageOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        DeletePersonViewHolder holder = null;
        
        // A new row builds a holder that tags itself onto the view, and a recycled row reads it
        // back.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_groupchat_delete_person, null);
            holder = new DeletePersonViewHolder(convertView);
        } else {
            holder = (DeletePersonViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(persons.get(position).getPhoto(), holder.avatar, imageOptions);
        holder.nameText.setText(persons.get(position).getUserName());
        
        // setSelected changes the view's selected state, which a selector drawable on that view
        // can use to switch its look. Both branches run, so a recycled row never keeps an old
        // state.
        if(persons.get(position).isSelect()) {
            holder.selectIcon.setSelected(true);
        } else {
            holder.selectIcon.setSelected(false);
        }
        return convertView;
    }
    
    class DeletePersonViewHolder {
        CircleImageView avatar;
        View selectIcon;
        TextView nameText;
        
        /**
         * Registers the holder as the row's tag so getView can reuse it, then looks up the avatar,
         * marker and name views.
         */
        public DeletePersonViewHolder(View convertView) {
            convertView.setTag(this);
            
            this.avatar = (CircleImageView) convertView.findViewById(R.id.circleimageview);
            this.selectIcon = convertView.findViewById(R.id.creategroup_select_v);
            this.nameText = (TextView) convertView.findViewById(R.id.delete_person_name_tv);
        }
    }
    
    /**
     * 获取成员列表
     * @return 成员列表，为空时返回空列表
     */
    public List<WorkContacts> getPersons() {
        // Returns the live list rather than a copy, so edits to it change what the adapter shows.
        // A null list gives a new empty list that is not stored.
        return null == persons ? new ArrayList<WorkContacts>() : persons;
    }
}
