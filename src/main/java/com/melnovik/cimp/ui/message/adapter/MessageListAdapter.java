/*
 * Feeds a list of MessageBean items into a list widget, one message_item row per entry. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag and fills in the title, sender
 * name and time. It uses the read flag to pick the content text and the unread marker, and maps
 * the message type to an icon. The list is held by reference, so changes the caller makes to it
 * show up once the widget asks again, such as after notifyDataSetChanged.
 */
package com.melnovik.cimp.ui.message.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.message.beans.MessageBean;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;

import java.util.List;

/**
 * 
 * 描述：消息列表Adapter
 * 
 */
public class MessageListAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Must not be null, since getCount calls size on it; the adapter never copies or edits it.
	 */
	private List<MessageBean> messages;
	private LayoutInflater inflater;

	public MessageListAdapter(Context context, List<MessageBean> messages) {
		this.context=context;
		this.messages=messages;
		inflater=LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	public MessageBean getMessage(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids move when items are inserted or removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// A null convertView means no recycled row is available; the new ViewHolder stores itself
		// as the tag, which the else branch reads back.
		if(convertView == null){
			// Inflating without a parent leaves the root's XML layout parameters unapplied; the
			// lint warning for that is suppressed above.
			convertView = inflater.inflate(R.layout.message_item, null);
			holder = new ViewHolder(convertView);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleText.setText(messages.get(position).getMsgTitle());
		holder.doctorNameText.setText(messages.get(position).getFromName());
		// Read messages prefer msgContent3 and unread ones prefer msgContent2. Both fall back to
		// msgContent. If all are empty the text is cleared, so a recycled row does not keep what it
		// showed before.
		if (messages.get(position).isLookOver()) {//已读  
			CMLog.e("lasermsg", "lasermsg 已读");
			// INVISIBLE rather than GONE keeps the marker's space, so read and unread rows keep
			// the same layout.
			holder.lookIcon.setVisibility(View.INVISIBLE);
			if(!StringUtil.isEmpty(messages.get(position).getMsgContent3())){
				holder.contentText.setText(Html.fromHtml(messages.get(position).getMsgContent3()));// 已读
			} else if(!StringUtil.isEmpty(messages.get(position).getMsgContent())){
				holder.contentText.setText(Html.fromHtml(messages.get(position).getMsgContent())); 
			} else {
				holder.contentText.setText("");
			}
		} else {
			CMLog.e("lasermsg", "lasermsg 未读");
			holder.lookIcon.setVisibility(View.VISIBLE);   
			if(!StringUtil.isEmpty(messages.get(position).getMsgContent2())){ 
				holder.contentText.setText(Html.fromHtml(messages.get(position).getMsgContent2()));// 未读
			} else if(!StringUtil.isEmpty(messages.get(position).getMsgContent())){
				holder.contentText.setText(Html.fromHtml(messages.get(position).getMsgContent()));
			} else {
				holder.contentText.setText("");
			}
		} 
		
		// Set on every bind, so a recycled row never keeps the previous message's icon or time.
		holder.icon.setImageResource(getIconResource(messages.get(position).getMsgType()));
		holder.timeText.setText(DateFormatUtils.getHXMsgTime(messages.get(position).getMsgTime()));
		return convertView;
	}


	/**
	 * 根据消息类型选择图标
	 */
	private int getIconResource(String msgType) {
		int iconRes = R.drawable.ico_s102_pingtaixiaoxi;// 默认，平台消息
		// Calling equals on the literal lets a null msgType match nothing and fall through to the
		// default icon. Several types share one icon: for example, cim.clinic.rank,
		// cim.clinic.patient.15 and cim.clinic.cancel.noread all give ico_s102_pingzhiwenxun.
		if ("cim.comm.pat.report.success".equals(msgType)) {
			iconRes = R.drawable.ico_s102_pingtaixiaoxi;
		} else if ("cim.advice.recheck.comadd".equals(msgType)) {
			iconRes = R.drawable.v271_ico_fuchaxiaoxi;
		} else if ("cim.advice.other.remind.comadd".equals(msgType)) {
			iconRes = R.drawable.v271_ico_qitaxiaoxi;
		} 
		else if ("cim.clinic.cancel.noread".equals(msgType)) {
			iconRes = R.drawable.ico_s102_pingzhiwenxun;
		} else if ("cim.advice.recheck.send".equals(msgType)) {
			iconRes = R.drawable.v271_ico_fuchaxiaoxi;
		} else if ("cim.advice.other.send".equals(msgType)) {
			iconRes = R.drawable.v271_ico_qitaxiaoxi;
		} else if ("cim.advice.questionnaire.send".equals(msgType)) {
			iconRes = R.drawable.ico_s102_diaocha;
		} else if ("cim.advice.patedu.send".equals(msgType)) {
			iconRes = R.drawable.ico_s102_huanjiao;
		} else if ("cim.kfb.card".equals(msgType)) {
			iconRes = R.drawable.ico_s102_kangfuquan_msg;
		} else if ("cim.clinic.patient.15".equals(msgType)) {
			iconRes = R.drawable.ico_s102_pingzhiwenxun;
		} else if ("cim.clinic.patient.success".equals(msgType)) {
			iconRes = R.drawable.ico_s102_pingzhiwenxun;
		} else if ("cim.clinic.rank".equals(msgType)) {
			iconRes = R.drawable.ico_s102_pingzhiwenxun;
		} else if ("cim.kfb.consult".equals(msgType)) {
			iconRes = R.drawable.ico_s102_tuwenzixun;
		} else if ("cim.leave.message.create".equals(msgType)) {
			iconRes = R.drawable.dh_ico_zhuyeliuyan;
		} else if ("cim.leave.message.reply".equals(msgType)) {
			iconRes = R.drawable.dh_ico_zhuyeliuyan;
		}
		return iconRes;
	}

	class ViewHolder {
		@ViewInject(R.id.messageIcon)
		CircleImageView icon;// 图标
		@ViewInject(R.id.messageTitleTv)
		TextView titleText;// 标题
		@ViewInject(R.id.messageDoctorName)
		TextView doctorNameText;// 医生姓名
		@ViewInject(R.id.messageTimeTv)
		TextView timeText;// 时间
		@ViewInject(R.id.messageCtxTv)
		TextView contentText;// 内容
		@ViewInject(R.id.messageLookIcon)
		ImageView lookIcon;// 已读图标

		ViewHolder(View view) {
			// Fills each @ViewInject field with the view of the given id found under this row.
			ViewUtils.inject(this, view);
			view.setTag(this);
		}
	}
}
