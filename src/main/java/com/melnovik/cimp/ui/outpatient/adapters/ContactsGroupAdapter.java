/*
 * Shows contact groups as rows with a name, an avatar, a drag handle and a remove label. A tap on
 * the avatar opens a small popup that copies that row's remove label. Tapping a remove label, in
 * the row or in the popup, passes the row position to the hosting activity's deleteGroupAt, so the
 * context given to the constructor must be that activity. removeItem and addItem edit the shared
 * list in place, and getContacts returns that same list; none of them notifies the widget. The
 * popupWindow field holds the most recent popup so dismissPopup can close it.
 */
package com.melnovik.cimp.ui.outpatient.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.activitys.ContactsGroupManageActivity;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class ContactsGroupAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private List<WorkContactsData> contacts = null;
    private PopupWindow popupWindow = null;
    class ContactsViewHolder{
        ImageView avatar;
        TextView groupName;
        ImageView dragHandle;
        TextView removeText;
    }


    public ContactsGroupAdapter(Context context,List<WorkContactsData> contacts){
        this.context = context;
        this.contacts = contacts;
        inflater = LayoutInflater.from(this.context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactsViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.contacts_doctor_manage_item,null);
            holder = new ContactsViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.constants_doctor_manage_img);
            holder.groupName = (TextView) convertView.findViewById(R.id.constants_doctor_manage_group_name_tv);
            holder.dragHandle = (ImageView) convertView.findViewById(R.id.drag_handle);
            holder.removeText = (TextView) convertView.findViewById(R.id.click_remove);
            convertView.setTag(holder);
        }else {
            holder = (ContactsViewHolder) convertView.getTag();
        }
        holder.groupName.setText(contacts.get(position).getGroupName());
        // New listeners are made on each bind, so a recycled row captures its current position and
        // its own remove label rather than those of the row it showed before.
        holder.avatar.setOnClickListener(new ShowPopupClickListener(position,holder.removeText));
        holder.removeText.setOnClickListener(new RemoveClickListener(position));
        return convertView;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showPopup(Context context,int position,TextView targetView){
        // The label's grandparent must be a LinearLayout whose layout params are
        // RelativeLayout.LayoutParams, or this cast throws; its height sets the popup height.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((LinearLayout) targetView.getParent().getParent()).getLayoutParams();
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);

        // Builds a separate copy of the remove label with its gravity, layout params, background,
        // text and text colors, so the popup looks like the label it covers.
        TextView removeText = new TextView(context);
        removeText.setGravity(targetView.getGravity());
        FrameLayout.LayoutParams tlp = (FrameLayout.LayoutParams) targetView.getLayoutParams();
        removeText.setLayoutParams(tlp);
        removeText.setBackground(targetView.getBackground());
        removeText.setText(targetView.getText());
        removeText.setTextColor(targetView.getTextColors());

        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(removeText);
        layout.setGravity(Gravity.CENTER);

        // Width is the label's layout width and height is the row container's height less one
        // pixel; with the one-pixel downward offset below, the popup sits just inside the row.
        // Example: a 60-pixel row whose label sits at screen y 300 gives a 59-pixel popup drawn
        // from y 301.
        popupWindow = new PopupWindow(layout,tlp.width,lp.height-1);

        popupWindow.setFocusable(true);
        // A non-null background drawable together with outside-touchable lets a touch outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        removeText.setOnClickListener(new RemoveClickListener(position));

        popupWindow.setAnimationStyle(R.style.popup_style);
        // Screen coordinates from getLocationOnScreen with NO_GRAVITY place the popup's top-left
        // corner at the label's position.
        popupWindow.showAtLocation(targetView,Gravity.NO_GRAVITY,location[0],location[1]+1);
    }

    @NBSInstrumented
    class RemoveClickListener implements View.OnClickListener{
        int position = -1;
        RemoveClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // The context cast that follows requires the adapter to be built with a
            // ContactsGroupManageActivity; the position is the one captured when this listener was
            // created.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            ((ContactsGroupManageActivity)context).deleteGroupAt(position);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Edits the shared list only; the caller must notify the widget, and listeners bound earlier
     * keep their old positions until their rows are rebound.
     */
    public void removeItem(int position){
        contacts.remove(position);
    }
    public void addItem(WorkContactsData data,int position){
        contacts.add(position,data);
    }
    @NBSInstrumented
    class ShowPopupClickListener implements View.OnClickListener{
        int position = -1;
        TextView targetView = null;
        ShowPopupClickListener(int position,TextView location){
            this.position = position;
            this.targetView = location;
        }
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            showPopup(context,position,targetView);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    public void dismissPopup(){
        // The field is cleared only when a popup is showing at the time of the call.
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public List<WorkContactsData> getContacts(){
        return this.contacts;
    }
}
