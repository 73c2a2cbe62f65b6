/*
 * Builds each comment row's text as one styled string. It starts with the replier nickname in blue
 * and an optional role badge image. Then comes either the reply content, or, for a reply to an
 * earlier reply, the word 回复, the earlier author's nickname in blue with an optional badge, and
 * the content. getView chooses between the two layouts by oldDataType and reads every field from
 * replyList at the position. Each badge is made by decoding a label drawable, scaling it and
 * laying an ImageSpan over the placeholder text "[smile]", so the placeholder characters are drawn
 * as the image. setData only swaps the list reference.
 */
package com.melnovik.cimp.ui.rehabcircle.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.rehabcircle.beans.response.PostDetailsDataBean;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 帖子回复
 *
 */
@SuppressLint("InflateParams")
@NBSInstrumented
public class PostCommentAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * getView reads this list by position, and setData replaces it as a whole.
     */
    private List<PostDetailsDataBean.ReplyListBean> replyList = null;
    private DisplayImageOptions headOptions;

    public PostCommentAdapter(Context context, List<PostDetailsDataBean.ReplyListBean> replyList) {
        this.context = context;
        this.replyList = replyList;
        inflater = LayoutInflater.from(this.context);
        headOptions = ImageOptionsUtil.getImageOptions(R.drawable.ico_morentouxiang);
    }

    @Override
    public int getCount() {
        return replyList == null ? 0 : replyList.size();
    }

    @Override
    public Object getItem(int position) {
        return replyList == null ? null : replyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return replyList == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder commentViewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.posts_circle_comment_item270, null);
            commentViewHolder = new CommentViewHolder(convertView);
        } else {
            commentViewHolder = (CommentViewHolder) convertView.getTag();
        }

        // The nickname occupies indices 0 up to its length and is colored blue; every badge offset
        // below is counted from this length.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(replyList.get(position).getReplyerNickname());
        spanBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 0, replyList.get(position).getReplyerNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // oldDataType 1 builds "nickname [badge]：content"; any other value builds "nickname
        // [badge] 回复 earlier nickname [badge]：content".
        if (replyList.get(position).getOldDataType() == 1) {
            // Only replier types 1 and 3 get a badge; for other types nothing is added, and the
            // colon follows the nickname directly.
            switch (replyList.get(position).getReplyerType()) {
                case 1: //医生回复
                    // The space and placeholder are appended before the span is set so the span
                    // can cover them. For a 4-character nickname the space sits at index 4, and
                    // the 7-character placeholder takes 5 to 12, the range passed to setSpan
                    // below.
                    spanBuilder.append(" " + "[smile]");
                    Resources res = context.getResources();
                    // The label drawable is decoded through the networkbench BitmapFactory
                    // wrapper, and this is done anew on every bind that reaches this branch.
                    Bitmap doctorIcon = NBSBitmapFactoryInstrumentation.decodeResource(res, R.drawable.v270_label_doctor_30px);
                    int width = doctorIcon.getWidth();
                    int height = doctorIcon.getHeight();
                    // 取得想要缩放的matrix参数
                    Matrix matrix = new Matrix();
                    // A scale of 0.8333333 shrinks the badge to five sixths of its size, so a 36
                    // by 36 pixel bitmap becomes 30 by 30.
                    matrix.postScale(0.8333333F, 0.8333333F);

                    // createBitmap applies the matrix with filtering and returns the scaled bitmap
                    // that the ImageSpan draws on the text baseline.
                    doctorIcon = Bitmap.createBitmap(doctorIcon, 0, 0, width,
                            height, matrix, true);
                    ImageSpan doctorSpan = new ImageSpan(context,
                            doctorIcon, ImageSpan.ALIGN_BASELINE);
                    // The span start skips the space after the nickname, and the end is that start
                    // plus the placeholder length.
                    spanBuilder.setSpan(doctorSpan, replyList.get(position).getReplyerNickname().length() + 1, replyList.get(position).getReplyerNickname().length() + 1 + "[smile]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                // The same steps as type 1, using the assistant label drawable.
                case 3: //助理回复
                    spanBuilder.append(" " + "[smile]");
                    Resources res1 = context.getResources();
                    Bitmap assistantIcon = NBSBitmapFactoryInstrumentation.decodeResource(res1, R.drawable.v270_label_assistant_30px);
                    int width1 = assistantIcon.getWidth();
                    int height1 = assistantIcon.getHeight();
                    // 取得想要缩放的matrix参数
                    Matrix matrix1 = new Matrix();
                    matrix1.postScale(0.8333333F, 0.8333333F);

                    assistantIcon = Bitmap.createBitmap(assistantIcon, 0, 0, width1,
                            height1, matrix1, true);
                    ImageSpan assistantSpan = new ImageSpan(context,
                            assistantIcon, ImageSpan.ALIGN_BASELINE);
                    spanBuilder.setSpan(assistantSpan, replyList.get(position).getReplyerNickname().length() + 1, replyList.get(position).getReplyerNickname().length() + 1 + "[smile]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
            // The full-width colon and the content are appended after any badge, with no span, so
            // they keep the TextView's own style.
            spanBuilder.append("：" + replyList.get(position).getReplyContent());
            commentViewHolder.contentText.setText(spanBuilder);
        } else {
            switch (replyList.get(position).getReplyerType()) {
                case 1: //医生
                    // In this layout a trailing space follows the placeholder to separate the
                    // badge from 回复; the span range is the same as in the other layout and leaves
                    // that space uncovered.
                    spanBuilder.append(" " + "[smile]" + " ");
                    Resources res = context.getResources();
                    Bitmap doctorIcon = NBSBitmapFactoryInstrumentation.decodeResource(res, R.drawable.v270_label_doctor_30px);
                    int width = doctorIcon.getWidth();
                    int height = doctorIcon.getHeight();
                    // 取得想要缩放的matrix参数
                    Matrix matrix = new Matrix();
                    matrix.postScale(0.8333333F, 0.8333333F);

                    doctorIcon = Bitmap.createBitmap(doctorIcon, 0, 0, width,
                            height, matrix, true);
                    ImageSpan doctorSpan = new ImageSpan(context,
                            doctorIcon, ImageSpan.ALIGN_BASELINE);
                    spanBuilder.setSpan(doctorSpan, replyList.get(position).getReplyerNickname().length() + 1, replyList.get(position).getReplyerNickname().length() + 1 + "[smile]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 3: //助理
                    spanBuilder.append(" " + "[smile]" + " ");
                    Resources res1 = context.getResources();
                    Bitmap assistantIcon = NBSBitmapFactoryInstrumentation.decodeResource(res1, R.drawable.v270_label_assistant_30px);
                    int width1 = assistantIcon.getWidth();
                    int height1 = assistantIcon.getHeight();
                    // 取得想要缩放的matrix参数
                    Matrix matrix1 = new Matrix();
                    matrix1.postScale(0.8333333F, 0.8333333F);

                    assistantIcon = Bitmap.createBitmap(assistantIcon, 0, 0, width1,
                            height1, matrix1, true);
                    ImageSpan assistantSpan = new ImageSpan(context,
                            assistantIcon, ImageSpan.ALIGN_BASELINE);
                    spanBuilder.setSpan(assistantSpan, replyList.get(position).getReplyerNickname().length() + 1, replyList.get(position).getReplyerNickname().length() + 1 + "[smile]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
            spanBuilder.append("回复");
            // For earlier authors of types 1 and 3 a badge follows the blue nickname; every other
            // type, including the default, only colors the nickname.
            switch (replyList.get(position).getOldDataCreaterType()) {
                case 1://医生
                    spanBuilder.append(replyList.get(position).getOldDataCreaterNickname());
                    // The blue span is measured back from the builder's end: it covers the last n
                    // characters just appended, where n is the earlier author's nickname length.
                    spanBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), spanBuilder.length() - replyList.get(position).getOldDataCreaterNickname().length(), spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanBuilder.append(" " + "[smile]");
                    Resources res2 = context.getResources();
                    Bitmap doctorIcon1 = NBSBitmapFactoryInstrumentation.decodeResource(res2, R.drawable.v270_label_doctor_30px);
                    int width2 = doctorIcon1.getWidth();
                    int height2 = doctorIcon1.getHeight();
                    // 取得想要缩放的matrix参数
                    Matrix matrix2 = new Matrix();
                    matrix2.postScale(0.8333333F, 0.8333333F);

                    doctorIcon1 = Bitmap.createBitmap(doctorIcon1, 0, 0, width2,
                            height2, matrix2, true);
                    ImageSpan doctorSpan1 = new ImageSpan(context,
                            doctorIcon1, ImageSpan.ALIGN_BASELINE);
                    // The badge covers the last 7 characters, which are the placeholder appended
                    // just above.
                    spanBuilder.setSpan(doctorSpan1, spanBuilder.length() - "[smile]".length(), spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 2:
                    spanBuilder.append(replyList.get(position).getOldDataCreaterNickname());
                    spanBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), spanBuilder.length() - replyList.get(position).getOldDataCreaterNickname().length(), spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 3: //助理
                    spanBuilder.append(replyList.get(position).getOldDataCreaterNickname());
                    spanBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), spanBuilder.length() - replyList.get(position).getOldDataCreaterNickname().length(), spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanBuilder.append(" " + "[smile]");
                    Resources res3 = context.getResources();
                    Bitmap assistantIcon1 = NBSBitmapFactoryInstrumentation.decodeResource(res3, R.drawable.v270_label_assistant_30px);
                    int width3 = assistantIcon1.getWidth();
                    int height3 = assistantIcon1.getHeight();
                    // 取得想要缩放的matrix参数
                    Matrix matrix3 = new Matrix();
                    matrix3.postScale(0.8333333F, 0.8333333F);

                    assistantIcon1 = Bitmap.createBitmap(assistantIcon1, 0, 0, width3,
                            height3, matrix3, true);
                    ImageSpan assistantSpan1 = new ImageSpan(context,
                            assistantIcon1, ImageSpan.ALIGN_BASELINE);
                    // As in the type 1 case, the span covers the placeholder just appended at the
                    // end.
                    spanBuilder.setSpan(assistantSpan1, spanBuilder.length() - "[smile]".length(), spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 4:
                    spanBuilder.append(replyList.get(position).getOldDataCreaterNickname());
                    spanBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), spanBuilder.length() - replyList.get(position).getOldDataCreaterNickname().length(), spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 5: //管理员
                    spanBuilder.append(replyList.get(position).getOldDataCreaterNickname());
                    spanBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), spanBuilder.length() - replyList.get(position).getOldDataCreaterNickname().length(), spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 6: //匿名用户
                    spanBuilder.append(replyList.get(position).getOldDataCreaterNickname());
                    spanBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), spanBuilder.length() - replyList.get(position).getOldDataCreaterNickname().length(), spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 7:
                    spanBuilder.append(replyList.get(position).getOldDataCreaterNickname());
                    spanBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), spanBuilder.length() - replyList.get(position).getOldDataCreaterNickname().length(), spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                default: //其他
                    spanBuilder.append(replyList.get(position).getOldDataCreaterNickname());
                    spanBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), spanBuilder.length() - replyList.get(position).getOldDataCreaterNickname().length(), spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
            // The colon and content are added afterwards with TextView.append, unstyled, after the
            // styled builder has been set.
            commentViewHolder.contentText.setText(spanBuilder);
            commentViewHolder.contentText.append("：" + replyList.get(position).getReplyContent());
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The networkbench trace engine is told when click handling starts and ends.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.circleImageView:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Holds the single TextView that a row's styled comment is written to; it is found once per
     * inflated row.
     */
    class CommentViewHolder {
        TextView contentText;

        CommentViewHolder(View view) {
            contentText = (TextView) view.findViewById(R.id.CommentPosterContent);
            // The holder is stored in the row's tag so recycled rows skip findViewById.
            view.setTag(this);
        }
    }

    /**
     * 设置数据更新
     *
     * @param replyList 新的回复列表
     */
    public void setData(List<PostDetailsDataBean.ReplyListBean> replyList) {
        // Only the reference changes; the owner must call notifyDataSetChanged so the rows rebind
        // from the new list.
        this.replyList = replyList;
    }
}
