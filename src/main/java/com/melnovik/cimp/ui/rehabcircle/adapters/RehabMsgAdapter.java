/*
 * Shows each reply message with the replier's name, a date, the earlier content and the new reply,
 * and leaves taps to a listener supplied by the caller. getView tags the reply button and the
 * earlier-content area with the row position and attaches the caller's listener to both. That
 * listener can read the tag to find the item in the same list. setData only swaps the list
 * reference, so the caller follows it with notifyDataSetChanged.
 */
package com.melnovik.cimp.ui.rehabcircle.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.rehabcircle.beans.response.RehabMsgBean;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;

import java.util.List;

/**
 * 回复我的适配器
 *
 */
@SuppressLint("InflateParams")
public class RehabMsgAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;

    private List<RehabMsgBean> dataList = null;
    private View.OnClickListener clickListener;
    /**
     * Holds the dp5 dimension converted to pixels, as Resources.getDimension returns it.
     */
    float spacing = 0;

    public RehabMsgAdapter(Context context, List<RehabMsgBean> dataList, View.OnClickListener clickListener) {
        this.context = context;
        this.dataList = dataList;
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(this.context);
        spacing = this.context.getResources().getDimension(R.dimen.dp5);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return dataList == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RehabMsgViewHolder rehabMsgViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.rehab_msg_item, null);
            rehabMsgViewHolder = new RehabMsgViewHolder(convertView);
        } else {
            rehabMsgViewHolder = (RehabMsgViewHolder) convertView.getTag();
        }

        rehabMsgViewHolder.replyerName.setText(dataList.get(position).getReplyerNickname());
        // The reply date is formatted with the pattern yyyy-MM-dd through
        // DateFormatUtils.dateToString.
        rehabMsgViewHolder.replyTime.setText(DateFormatUtils.dateToString(dataList.get(position).getReplyDatetime(), "yyyy-MM-dd"));
        rehabMsgViewHolder.oldContent.setText(dataList.get(position).getOldDataContent());
        rehabMsgViewHolder.replyContent.setText(dataList.get(position).getReplyContent());
        // Tags and listeners are set on every bind because a recycled row would otherwise still
        // report the position it showed before.
        rehabMsgViewHolder.replyButton.setTag(position);
        rehabMsgViewHolder.replyButton.setOnClickListener(clickListener);
        rehabMsgViewHolder.oldPostLayout.setTag(position);
        rehabMsgViewHolder.oldPostLayout.setOnClickListener(clickListener);
        // oldDataType is compared with the string "1", which labels the earlier content as the
        // original post (原帖); any other value labels it as the original reply (原回复).
        if (StringUtil.isEquals(dataList.get(position).getOldDataType(), "1")) {
            rehabMsgViewHolder.oldReplyLabel.setText("原帖：");
        } else {
            rehabMsgViewHolder.oldReplyLabel.setText("原回复：");
        }

        return convertView;
    }

    /**
     * Views are looked up once per inflated row and kept in the row's tag for reuse.
     */
    class RehabMsgViewHolder {
        CircleImageView replyerPhoto;//回复者头像
        TextView replyerName;//回复者姓名
        TextView replyTime;//回复时间
        TextView replyContent;//回复内容
        TextView oldContent;//原始内容
        TextView replyButton;//回复按钮
        LinearLayout oldPostLayout;//帖子布局
        TextView oldReplyLabel;//原回复标签

        RehabMsgViewHolder(View view) {
            replyerPhoto = (CircleImageView) view.findViewById(R.id.msgReplyPhoto);
            replyerName = (TextView) view.findViewById(R.id.msgReplyName);
            replyTime = (TextView) view.findViewById(R.id.msgReplyTime);
            replyContent = (TextView) view.findViewById(R.id.msgReplyContent);
            oldReplyLabel = (TextView) view.findViewById(R.id.oldReplyTxt);
            oldContent = (TextView) view.findViewById(R.id.oldReplyTitleTxt);
            replyButton = (TextView) view.findViewById(R.id.msgReplyBtn);
            oldPostLayout = (LinearLayout) view.findViewById(R.id.oldPostLinear);
            view.setTag(this);
        }
    }

    /**
     * 设置数据更新
     *
     * @param dataList 新的数据列表
     */
    public void setData(List<RehabMsgBean> dataList) {
        this.dataList = dataList;
    }
}
