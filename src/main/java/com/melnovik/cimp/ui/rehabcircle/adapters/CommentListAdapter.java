/*
 * Displays the replies under a consultation, one row per ConsultDetailsReplylist with avatar,
 * name, formatted time, text and a user-type badge. Rows are recycled: CommentViewHolder looks up
 * the row's views once and stores itself as the row tag. getView therefore either inflates a new
 * row or reads the holder back from a recycled one. The count, item and id methods treat a null
 * list as empty, and the avatar options are built once in the constructor.
 */
package com.melnovik.cimp.ui.rehabcircle.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.rehabcircle.beans.response.ConsultDetailsReplylist;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 屏幕名称：评论列表适配器
 * 类相关：评论页面使用
 */

@SuppressLint("InflateParams")
@NBSInstrumented
public class CommentListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * 数据以及显示
     */
    private Context                context     = null;
    private LayoutInflater         inflater    = null;
    private List<ConsultDetailsReplylist> replies = null;
    private com.nostra13.universalimageloader.core.DisplayImageOptions options     = null;

    public CommentListAdapter(Context context, List<ConsultDetailsReplylist> replylists) {
        super();
        this.context = context;
        this.replies = replylists;
        this.inflater = LayoutInflater.from(this.context);
        // Built once here, so each getView call reuses the same options with the default avatar
        // drawable.
        options = ImageOptionsUtil.getOptions(R.drawable.ico_morentouxiang);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list draws nothing.
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getItem(int index) {
        return replies == null ? null : replies.get(index);
    }

    @Override
    public long getItemId(int index) {
        return replies == null ? 0 : index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup group) {
        CommentViewHolder holder;
        View commentView;
        if (convertView == null) {
            // Inflating with a null parent skips the parent's layout params; the class-level
            // InflateParams suppression covers this call.
            commentView = inflater.inflate(R.layout.consult_comment_item, null);
            holder = new CommentViewHolder(commentView);
        } else {
            commentView = convertView;
            // The tag holds the CommentViewHolder set by its constructor, so this cast relies on
            // every row coming from this adapter's inflate path.
            holder = (CommentViewHolder) commentView.getTag();
        }

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(replies.get(index).getReplyerHeadUrl(), holder.photo, options);
        holder.name.setText(replies.get(index).getReplyerName());
        holder.time.setText(DateFormatUtils.getHXMsgTime(replies.get(index).getReplyTime()));
        holder.content.setText(replies.get(index).getReplyContent());

        // Types 1 and 3 show the badge with different drawables, and type 2 hides it. Each visible
        // case also sets its drawable, so a recycled row does not keep the previous row's icon.
        switch (replies.get(index).getReplyerType()) {
            case 1:
                holder.typeImg.setImageResource(R.drawable.ico_s102_yisheng00);
                holder.typeImg.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.typeImg.setVisibility(View.GONE);
                break;
            case 3:
                holder.typeImg.setImageResource(R.drawable.ico_zhushou);
                holder.typeImg.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return commentView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    class CommentViewHolder {
        CircleImageView photo; // 头像
        TextView        name;  // 名字
        TextView        level; // 等级
        TextView        hospital; // 医院
        TextView        office; // 科室
        TextView        time;  // 时间
        TextView        content;// 内容
        ImageView typeImg;//用户类型标志

        CommentViewHolder(View commentItem) {
            photo = (CircleImageView) commentItem.findViewById(R.id.CommentPosterPhoto);
            name = (TextView) commentItem.findViewById(R.id.CommentPosterName);
            time = (TextView) commentItem.findViewById(R.id.CommentPosterTime);
            content = (TextView) commentItem.findViewById(R.id.CommentPosterContent);
            hospital = (TextView) commentItem.findViewById(R.id.CommentPosterHospital);
            office = (TextView) commentItem.findViewById(R.id.CommentPosterOffice);
            level = (TextView) commentItem.findViewById(R.id.CommentPosterLevel);
            typeImg = (ImageView) commentItem.findViewById(R.id.userTypeImg);

            // Storing the holder as the tag is what lets getView skip the findViewById calls when
            // a row is recycled.
            commentItem.setTag(this);
        }

    }

}
