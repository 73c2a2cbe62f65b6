/*
 * Lists comments with an avatar, a user name, an optional role badge, the comment text, a
 * timestamp and a divider. Each bind loads the avatar through the Universal Image Loader singleton
 * and picks a badge by user type. It also hides the divider on the last row and shows either a
 * clock time or a date. The "today" used for that choice is fixed when the adapter is built, not
 * when a row is drawn.
 */
package com.melnovik.cimp.ui.outpatient.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.beans.response.ReviewCommentBean;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;

import java.util.List;

/**
 * 復診圈评论留言界面列表适配器
 *
 */
public class ReviewMessageAdapter extends BaseAdapter{
    private Context context = null;
    private LayoutInflater inflater = null;
    private List<ReviewCommentBean.Message> messages = null;
    private DisplayImageOptions displayOptions = null;
    /**
     * Captured once at construction; comments from that same calendar day show only HH:mm, all
     * others show yyyy-MM-dd, even if the adapter outlives that day.
     */
    private long startTime = System.currentTimeMillis();

    public ReviewMessageAdapter(Context context, List<ReviewCommentBean.Message> messages){
        super();
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(this.context);

        // Placeholder avatar options, built once and reused by every bind.
        displayOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder = null;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.review_circle_message_item, null);
            holder = new MessageViewHolder(convertView);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(messages.get(position).getUserPhoto(), holder.avatar, displayOptions);
        holder.nameText.setText(messages.get(position).getUserName());

        // getUserType must not be null, since intValue is called on it. Types 1 and 3 get a badge
        // right of the name; other types have the compound drawables cleared.
        if(messages.get(position).getUserType().intValue() == 1) {
            Drawable nameRight = context.getResources().getDrawable(R.drawable.v271_img_yisheng);
            // setCompoundDrawables needs the drawable to have bounds, so bounds are set to its
            // minimum width and height first.
            nameRight.setBounds(0,0,nameRight.getMinimumWidth(),nameRight.getMinimumHeight());
            holder.nameText.setCompoundDrawables(null,null,nameRight,null);
        } else if(messages.get(position).getUserType().intValue() == 3) {
            Drawable nameRight = context.getResources().getDrawable(R.drawable.v271_img_zhushou);
            nameRight.setBounds(0,0,nameRight.getMinimumWidth(),nameRight.getMinimumHeight());
            holder.nameText.setCompoundDrawables(null,null,nameRight,null);
        } else {
            // Clearing is needed because a recycled row may still carry a badge from its previous
            // user.
            holder.nameText.setCompoundDrawables(null,null,null,null);
        }

        holder.contentText.setText(StringUtil.toDBC(messages.get(position).getUserComment()));
        // Only the row at the last position hides its divider, and INVISIBLE keeps the space the
        // line takes. Since the check runs at bind time, a row that stops being last after items
        // are added keeps its hidden divider until it is rebound.
        if(position == getCount()-1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // Both times are formatted with the same date pattern and compared as strings, so the
        // match is by calendar day. Example: an adapter built at 23:50 shows a comment created at
        // 00:10 the next day with its date, not its time.
        String todayDate = DateFormatUtils.dateToString(startTime,"yyyy-MM-dd");
        String createTimeDate = DateFormatUtils.dateToString(messages.get(position).getCreateTime(),"yyyy-MM-dd");
        if(TextUtils.equals(todayDate,createTimeDate)) {
            holder.timeText.setText(DateFormatUtils.dateToString(messages.get(position).getCreateTime(),"HH:mm"));
        } else {
            holder.timeText.setText(DateFormatUtils.dateToString(messages.get(position).getCreateTime(),"yyyy-MM-dd"));
        }
        return convertView;
    }

    class MessageViewHolder {
        CircleImageView avatar;
        TextView nameText;
        TextView contentText;
        TextView timeText;
        View line;

        MessageViewHolder(View view) {
            // Each child is looked up once here; the holder then stores itself as the view's tag
            // for reuse.
            avatar = (CircleImageView) view.findViewById(R.id.civ_message_head);
            nameText = (TextView) view.findViewById(R.id.tv_message_name);
            contentText = (TextView) view.findViewById(R.id.tv_message_content);
            timeText = (TextView) view.findViewById(R.id.tv_comment_time);
            line = view.findViewById(R.id.view_line);
            view.setTag(this);
        }
    }
}
