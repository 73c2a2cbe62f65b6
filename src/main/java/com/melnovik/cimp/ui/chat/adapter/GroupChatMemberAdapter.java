/*
 * Lays out a group's members as avatar cells: doctors first, then patients, then action cells.
 * Every user gets one add cell at the end. When the current IM user name equals the group head, a
 * delete cell follows the add cell. getView maps each position to a doctor, a patient or an action
 * cell by comparing it with getCount and the doctor list size. Those values are read fresh from
 * memberResponse on each call.
 */
package com.melnovik.cimp.ui.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.chat.beans.response.GetChatGroupMemberResBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 群聊成员信息适配器
 */
public class GroupChatMemberAdapter extends BaseAdapter{

    private DisplayImageOptions imageOptions;

    Context context;

    /**
     * The response bean is kept as it is. Every count and lookup goes through resultJson.data, so
     * doclist, patlist and groupHead must be non-null.
     */
    GetChatGroupMemberResBean memberResponse;

    public GroupChatMemberAdapter (Context context,GetChatGroupMemberResBean memberResponse) {

        this.context = context;
        this.memberResponse = memberResponse;

        imageOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
    }

    @Override
    public int getCount() {
        if(isOwner()){
            // Example: 3 doctors and 4 patients give 9 cells for the owner (7 members, add and
            // delete) and 8 cells for everyone else.
            return memberResponse.getResultJson().getData().getDoclist().size() + memberResponse.getResultJson().getData().getPatlist().size() + 2;
        }else{
            return memberResponse.getResultJson().getData().getDoclist().size() + memberResponse.getResultJson().getData().getPatlist().size() + 1;
        }

    }

    private boolean isOwner(){
        // equals is called on groupHead, so a null group head throws here instead of meaning "not
        // owner".
        if(memberResponse.getResultJson().getData().getGroupHead().equals(UserUtils.getImUserName(context))){
            return true;
        }
        return false;
    }

    @Override
    public Object getItem(int i) {
        // Cells are not backed by item objects, so getItem gives null and getItemId gives 0 for
        // every position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MemberViewHolder holder;
        if (view == null) {
            view  = LayoutInflater.from(context).inflate(R.layout.groupchatsetting_cirlce_image_item, null);
            holder = new MemberViewHolder(view);
        }else{
            holder = (MemberViewHolder) view.getTag();
        }

        // For the owner, the last position is delete and the one before it is add. With 3 doctors
        // and 4 patients, positions 8 and 7 are action cells and positions 0 to 6 are members.
        if(isOwner()){
            if(getCount() - 1 == position){

                //删除
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ico_shanchuchengyuan, holder.avatar,imageOptions);
                holder.nameText.setText("删除");
                // Action cells get a 1dp border in the same colour as their text.
                holder.avatar.setBorderWidth((int) context.getResources().getDimension(R.dimen.dp1));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.groupchat_setting_shanchu_color));
                holder.avatar.setBorderColor(context.getResources().getColor(R.color.groupchat_setting_shanchu_color));
            }else if(getCount() - 2 == position){
                //添加
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ico_tianjiachengyuan, holder.avatar,imageOptions);
                holder.nameText.setText("添加");
                holder.avatar.setBorderWidth((int) context.getResources().getDimension(R.dimen.dp1));
                holder.avatar.setBorderColor(context.getResources().getColor(R.color.groupchat_setting_tianjia_color));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.groupchat_setting_tianjia_color));
            }else{
                // Member cells reset the border colour to transparent and the text to opaque
                // black, because a recycled view may come from an action cell. The border width
                // set for action cells is left as it was.
                holder.avatar.setBorderColor(0x00000000);
                holder.nameText.setTextColor(0xff000000);
                // Positions below the doctor count index doclist directly. Later positions
                // subtract the doctor count to index patlist, so position 5 with 3 doctors is
                // patient index 2.
                if(position < memberResponse.getResultJson().getData().getDoclist().size()){

                    ImageLoader.getInstance().displayImage(getDoctors().get(position).getPhoto(), holder.avatar, imageOptions);
                    String name = getDoctors().get(position).getShortName();
                    String nwname = getDoctors().get(position).getUserName();
                    // The short name is shown when it is non-empty, otherwise the user name.
                    if(!TextUtils.isEmpty(name)) {
                        holder.nameText.setText(name);
                    }else{
                        holder.nameText.setText(nwname);
                    }
                }else{
                    ImageLoader.getInstance().displayImage(getPatients().get(position - getDoctors().size()).getPhoto(), holder.avatar, imageOptions);
                    String nwname = getPatients().get(position - getDoctors().size()).getUserName();
                    String name = getPatients().get(position - getDoctors().size()).getShortName();
                    if(!TextUtils.isEmpty(name)) {
                        holder.nameText.setText(name);
                    }else{
                        holder.nameText.setText(nwname);
                    }
                }
            }
        }else{
            // For a non-owner only the last position is an action cell, the add cell. Every
            // earlier position is a member.
            if(getCount() - 1 == position){
                //添加
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ico_tianjiachengyuan, holder.avatar,imageOptions);
                holder.nameText.setText("添加");
                holder.avatar.setBorderWidth((int) context.getResources().getDimension(R.dimen.dp1));
                holder.avatar.setBorderColor(context.getResources().getColor(R.color.groupchat_setting_tianjia_color));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.groupchat_setting_tianjia_color));
            }else{
                holder.avatar.setBorderColor(0x00000000);
                holder.nameText.setTextColor(0xff000000);
                if(position < memberResponse.getResultJson().getData().getDoclist().size()){

                    ImageLoader.getInstance().displayImage(getDoctors().get(position).getPhoto(), holder.avatar, imageOptions);
                    String name = getDoctors().get(position).getUserName();
                    String shname = getDoctors().get(position).getShortName();
                    if(!TextUtils.isEmpty(shname)) {
                        holder.nameText.setText(shname);
                    }else{
                        holder.nameText.setText(name);
                    }


                }else{
                    ImageLoader.getInstance().displayImage(getPatients().get(position - getDoctors().size()).getPhoto(), holder.avatar, imageOptions);
                    String name = getPatients().get(position - getDoctors().size()).getUserName();
                    String shname = getPatients().get(position - getDoctors().size()).getShortName();
                    if(!TextUtils.isEmpty(shname)) {
                        holder.nameText.setText(shname);
                    }else{
                        holder.nameText.setText(name);
                    }
                }

            }
        }

        return view;
    }

    /**
     * The lists are read from the held response on each call rather than cached.
     */
    private List<WorkContacts> getDoctors(){
        return memberResponse.getResultJson().getData().getDoclist();
    }

    private List<WorkContacts> getPatients(){
        return memberResponse.getResultJson().getData().getPatlist();
    }

    class MemberViewHolder{
        CircleImageView avatar;
        TextView nameText;

        /**
         * The holder tags itself onto the view so getView can reuse it for recycled cells.
         */
        public MemberViewHolder(View view){
            avatar = (CircleImageView)view.findViewById(R.id.circleimageview);
            nameText = (TextView)view.findViewById(R.id.groupchat_setting_name);
            view.setTag(this);
        }
    }
}
