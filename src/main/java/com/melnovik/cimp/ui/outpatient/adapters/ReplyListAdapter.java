/*
 * Renders comment replies as single rows of styled text. For each reply it builds the replier's
 * name and, for one reply type, the name of the person replied to, adding a role suffix to each.
 * It formats them with the reply content through one of two string resources. The name parts are
 * then colored with a color read once in the constructor. Rows reuse a holder filled by xUtils
 * view injection and kept in the view tag.
 */
package com.melnovik.cimp.ui.outpatient.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.beans.response.CourseListRespBean;
import com.melnovik.common.util.StringUtil;

import java.util.List;

/**
 * 回复列表
 */
public class ReplyListAdapter extends BaseAdapter {

    protected Context                                                       context   = null;
    protected LayoutInflater                                                inflater  = null;
    protected List<CourseListRespBean.ResultJsonBean.DataBean.ReplyListBean> replies = null;

    /**
     * 回复文本颜色
     */
    private int replyColor;

    public ReplyListAdapter(Context context, List<CourseListRespBean.ResultJsonBean.DataBean.ReplyListBean> replies) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.replies = replies;
        // Read once here so every bind reuses the same color value.
        replyColor = context.getResources().getColor(R.color.color_ED5565);
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ReplyViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_reply, null);
            // The holder constructor injects its annotated view and also sets itself as the view's
            // tag.
            holder = new ReplyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }

        CourseListRespBean.ResultJsonBean.DataBean.ReplyListBean replyListBean = replies.get(position);

        // A null entry clears the row's text and returns the view.
        if (replyListBean == null) {
            holder.replyText.setText("");
            return convertView;
        }

        /**----------------------------回复人昵称--------------------------------*/
        replyListBean.getOldDataCreaterCid();
        String fromUserName = replyListBean.getReplyerNickname();
        int fromUserRole = replyListBean.getReplyerType();
        // Replier types 1 and 3 get a role suffix and other types keep the bare nickname; the
        // length taken below includes the suffix, so the colored span covers it too.
        if (fromUserRole == 1) {
            fromUserName = fromUserName + "医生";
        } else if (fromUserRole == 3) {
            fromUserName = fromUserName + "助手";
        }
        int fromUserNameLength = StringUtil.isEmpty(fromUserName) ? 0 : fromUserName.length();

        /**----------------------------被回复人昵称--------------------------------*/

        String oldDataCreaterNickname = replyListBean.getOldDataCreaterNickname();
        int oldDataCreaterDoctype = replyListBean.getOldDataCreaterType();
        // Same suffix rule for the person being replied to; its length below also includes the
        // suffix.
        if (oldDataCreaterDoctype == 1) {
            oldDataCreaterNickname = oldDataCreaterNickname + "医生";
        } else if (oldDataCreaterDoctype == 3) {
            oldDataCreaterNickname = oldDataCreaterNickname + "助手";
        }

        int oldDataCreaterNicknameNickLength = StringUtil.isEmpty(oldDataCreaterNickname) ? 0 : oldDataCreaterNickname.length();

        String replyContent = replyListBean.getReplyContent();
        int oldDataType = replyListBean.getOldDataType();

        /**----------------------------回复内容--------------------------------*/
        String replyText = "";
        // oldDataType 1 formats the replier and the content, and 2 adds the replied-to name; any
        // other value leaves the text empty, so the row shows blank text and no spans are set.
        if (oldDataType == 1) {

            replyText = String.format(context.getString(R.string.reply_one_person), fromUserName, replyContent);
        } else if (oldDataType == 2) {

            replyText = String.format(context.getString(R.string.reply_two_person), fromUserName, oldDataCreaterNickname, replyContent);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(replyText);

        if (!StringUtil.isEmpty(replyText)) {
            // The first span always starts at index 0, so the replier name must open the formatted
            // resource text.
            if (fromUserNameLength > 0) {
                //xxx变色
                builder.setSpan(new ForegroundColorSpan(replyColor), 0, fromUserNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (oldDataType == 2) {
                // This span starts two characters after the end of the replier name and ends one
                // character past the replied-to name's length. Example: replier name length 4 and
                // replied-to name length 3 color indexes 6 up to 10, exclusive.
                builder.setSpan(new ForegroundColorSpan(replyColor), fromUserNameLength + 2, fromUserNameLength + 2 + oldDataCreaterNicknameNickLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        holder.replyText.setText(builder);

        return convertView;
    }

    static class ReplyViewHolder {

        @ViewInject(R.id.replyTv)
        TextView replyText;

        ReplyViewHolder(View view) {
            // xUtils fills the annotated replyText field from the view before the tag is set.
            ViewUtils.inject(this, view);
            view.setTag(this);
        }
    }
}
