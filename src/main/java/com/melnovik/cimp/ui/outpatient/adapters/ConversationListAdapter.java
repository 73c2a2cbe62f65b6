/*
 * List adapter for chat conversations. Each row is inflated once, and its child views are cached
 * in a ViewHolder stored as the view's tag. Every getView then refills the row from the
 * ConversationBean at that position. The avatar loads through the shared image loader with a
 * default image, and the unread badge either shows a count capped at "99+" or is hidden.
 */
package com.melnovik.cimp.ui.outpatient.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.beans.response.ConversationBean;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.circleimageview.CircleImageView;

import java.util.List;

/**
 * 问诊会话列表适配器：头像、名称、最后一条消息、时间、未读数
 */
public class ConversationListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List<ConversationBean> conversations = null;
	private DisplayImageOptions avatarOptions = null;

	public ConversationListAdapter(Context context, List<ConversationBean> conversations) {
		this.conversations = conversations;
		inflater = LayoutInflater.from(context);
		//默认头像
		avatarOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
	}

	@Override
	public int getCount() {
		return conversations.size();
	}

	@Override
	public Object getItem(int position) {
		return conversations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever the list changes order or size.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The holder's constructor tags the view, so every recycled view already carries its
		// holder.
		ViewHolder holder = null;
		if (null == view) {
			view = inflater.inflate(R.layout.workbench_msg_one_item, null);
			holder = new ViewHolder(view);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ConversationBean bean = conversations.get(position);
		// 没有好友信息时显示环信id
		holder.nameTv.setText(TextUtils.isEmpty(bean.getUserName()) ? bean.getName() : bean.getUserName());
		holder.messageTv.setText(bean.getLastMessage());
		holder.timeTv.setText(bean.getLastTime());
		ImageLoader.getInstance().displayImage(bean.getHeadImageUrl(), holder.photoImg, avatarOptions);
		// Example: 5 shows "5", 150 shows "99+", and 0 or less hides the badge.
		if (bean.getUnReadMsgCount() > 0) {
			holder.unreadTv.setVisibility(View.VISIBLE);
			holder.unreadTv.setText(bean.getUnReadMsgCount() > 99 ? "99+" : String.valueOf(bean.getUnReadMsgCount()));
		} else {
			// Hiding the badge explicitly is needed because a recycled row may still show an
			// earlier count.
			holder.unreadTv.setVisibility(View.GONE);
		}
		return view;
	}

	class ViewHolder {
		CircleImageView photoImg = null;
		TextView nameTv = null;
		TextView messageTv = null;
		TextView timeTv = null;
		TextView unreadTv = null;

		ViewHolder(View view) {
			photoImg = (CircleImageView) view.findViewById(R.id.conversation_photo_img);
			nameTv = (TextView) view.findViewById(R.id.conversation_name_tv);
			messageTv = (TextView) view.findViewById(R.id.conversation_message_tv);
			timeTv = (TextView) view.findViewById(R.id.conversation_time_tv);
			unreadTv = (TextView) view.findViewById(R.id.conversation_unread_tv);
			view.setTag(this);
		}
	}
}
