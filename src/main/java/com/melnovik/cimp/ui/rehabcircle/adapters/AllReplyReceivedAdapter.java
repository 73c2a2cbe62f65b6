/*
 * Binds received replies and likes, each with a preview of the post it belongs to, into list rows,
 * and opens the post or a doctor's page when part of a row is tapped. getView fills a recycled
 * AllReplyViewHolder and sets the shared field curCardYear. Only then does it ask isFirstInYear
 * whether to show a year header. isFirstInYear reads curCardYear and keeps firstCardYear and
 * yearPositions between calls, so header decisions depend on the order rows are bound. The row and
 * head views carry their position as a tag and share this adapter as click listener, and onClick
 * reads the tag back to find the data item.
 */
package com.melnovik.cimp.ui.rehabcircle.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.doctor.activitys.PersonalInformationToDoctorActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.MyPostAllReplyActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.PatientPostsdetailsActivity;
import com.melnovik.cimp.ui.rehabcircle.beans.response.AllReplyIReceivedResBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.CardPostBean;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;

/**
 * 所有收到的回复列表适配器
 *
 */
@SuppressLint("InflateParams")
@NBSInstrumented
public class AllReplyReceivedAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = AllReplyReceivedAdapter.class.getSimpleName();
    private Context context = null;
    private LayoutInflater inflater = null;
    private DisplayImageOptions headOptions, cardImageOptions, linkIconOptions;

    private String curCardYear = "";//当前条目的帖子年份
    private String firstCardYear = "";//第一条的帖子年份
    /**
     * Maps a year string to the position at which isFirstInYear first saw it; later binds of that
     * year show the header only at this stored position.
     */
    private HashMap<String, Integer> yearPositions = new HashMap<>();

    /**
     * The constructor stores the caller's list reference itself, so getView and onClick always
     * index into whatever that list holds at the time.
     */
    private List<AllReplyIReceivedResBean.ResultJsonBean.DataBean> dataList = null;

    /**
     * The three image option sets are built once, each from a different default drawable, so
     * getView does not rebuild them for every row.
     */
    public AllReplyReceivedAdapter(Context context, List<AllReplyIReceivedResBean.ResultJsonBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(this.context);
        headOptions = ImageOptionsUtil.getImageOptions(R.drawable.ico_morentouxiang);
        linkIconOptions = ImageOptionsUtil.getImageOptions(R.drawable.v270_icon_url_120px);
        cardImageOptions = ImageOptionsUtil.getImageOptions(R.drawable.v1231_btn_moren);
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
        // The id is the position itself, or 0 when there is no list.
        return dataList == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AllReplyViewHolder allReplyViewHolder;

        // A holder is built only for a newly inflated row; a recycled row already carries its
        // holder in the tag set by the AllReplyViewHolder constructor.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.all_reply_reveived_item_layout, null);
            allReplyViewHolder = new AllReplyViewHolder(convertView);
        } else {
            allReplyViewHolder = (AllReplyViewHolder) convertView.getTag();
        }

        // Listener and position tag are reset on every bind because a recycled row would otherwise
        // still carry the tag of the position it showed before.
        allReplyViewHolder.itemLayout.setOnClickListener(this);
        allReplyViewHolder.itemLayout.setTag(position);

        AllReplyIReceivedResBean.ResultJsonBean.DataBean dataBean = dataList.get(position);
        // curCardYear must be set before isFirstInYear runs, because that method reads this field
        // rather than taking the year as a parameter.
        curCardYear = dataBean.getCardYear();
        CMLog.d(TAG, "position= " + position + ", curCardYear= " + curCardYear);
        if (isFirstInYear(position)) {
            allReplyViewHolder.yearText.setText(String.format("%s年", curCardYear));
            allReplyViewHolder.yearText.setVisibility(View.VISIBLE);
        } else {
            allReplyViewHolder.yearText.setVisibility(View.GONE);
        }

        allReplyViewHolder.replyerHead.setOnClickListener(this);
        allReplyViewHolder.replyerHead.setTag(position);

        // Type 6 hides the replier behind a fixed anonymous name and image; any other type shows
        // the nickname and loads the head URL.
        int roleType = dataBean.getReplyerType();
        if (roleType == 6) {
            allReplyViewHolder.nickname.setText("匿名用户");
            // Cancelling the pending load stops a download started earlier for this recycled
            // ImageView from later replacing the anonymous image.
            ImageLoader.getInstance().cancelDisplayTask(allReplyViewHolder.replyerHead);
            allReplyViewHolder.replyerHead.setImageResource(R.drawable.v270_img_niming_80px);
        } else {
            allReplyViewHolder.nickname.setText(dataBean.getReplyerNickname());
            ImageLoader.getInstance().displayImage(dataBean.getReplyHeadUrl(), allReplyViewHolder.replyerHead, headOptions);
        }

        // Only types 1, 3 and 5 get a label drawable; type 7, type 6 and every other value leave
        // typeIcon at 0, which hides the label.
        int typeIcon = 0;
        switch (roleType) {
            case 1:
                typeIcon = R.drawable.v270_label_doctor;
                break;
            case 3:
                typeIcon = R.drawable.v270_label_assistant;
                break;
            case 5:
                typeIcon = R.drawable.v270_label_admin;
                break;
            case 7:
                typeIcon = 0;
                break;
            default:
                break;
        }
        //用户角色标签
        if (typeIcon != 0) {
            allReplyViewHolder.replyerType.setBackgroundResource(typeIcon);
            allReplyViewHolder.replyerType.setVisibility(View.VISIBLE);
        } else {
            allReplyViewHolder.replyerType.setVisibility(View.GONE);
        }

        // A like shows only the heart image; otherwise dataStatus 1 shows the deleted-content text
        // instead of the reply, and every other case shows the reply text. Each branch sets all
        // three views because a recycled row keeps the visibility left by the previous row.
        if (dataBean.getReplyType() == 2) {
            //2代表点赞
            allReplyViewHolder.replyContent.setVisibility(View.GONE);
            allReplyViewHolder.deletedContent.setVisibility(View.GONE);
            allReplyViewHolder.loveImage.setVisibility(View.VISIBLE);
        } else if (dataBean.getDataStatus() == 1){
            allReplyViewHolder.replyContent.setVisibility(View.GONE);
            allReplyViewHolder.deletedContent.setVisibility(View.VISIBLE);
            allReplyViewHolder.loveImage.setVisibility(View.GONE);
        }else {
            allReplyViewHolder.replyContent.setText(dataBean.getReplyContent());
            allReplyViewHolder.replyContent.setVisibility(View.VISIBLE);
            allReplyViewHolder.deletedContent.setVisibility(View.GONE);
            allReplyViewHolder.loveImage.setVisibility(View.GONE);
        }

        // The reply time arrives as a long and is turned into display text by
        // DateFormatUtils.getDynamicTime2.
        long datetimeLong = dataBean.getReplyDatetime();
        allReplyViewHolder.replyTime.setText(DateFormatUtils.getDynamicTime2(datetimeLong));

        String linkIcon = dataBean.getLinkIcon();
        String cardImgUrl = dataBean.getCardImgAccessUrl();
        String cardContent = dataBean.getCardContent();
        // Preview priority: a link icon wins over a post image, and a post image wins over post
        // text, so at most one of the three child views is visible. With none of the three, the
        // whole preview area is hidden.
        if (!StringUtil.isEmpty(linkIcon)) {
            ImageLoader.getInstance().displayImage(linkIcon, allReplyViewHolder.linkIcon, linkIconOptions);
            allReplyViewHolder.linkIcon.setVisibility(View.VISIBLE);
            allReplyViewHolder.cardImage.setVisibility(View.GONE);
            allReplyViewHolder.cardContent.setVisibility(View.GONE);
            allReplyViewHolder.cardContentLayout.setVisibility(View.VISIBLE);
        } else if (!StringUtil.isEmpty(cardImgUrl)) {
            ImageLoader.getInstance().displayImage(cardImgUrl, allReplyViewHolder.cardImage, cardImageOptions);
            allReplyViewHolder.linkIcon.setVisibility(View.GONE);
            allReplyViewHolder.cardImage.setVisibility(View.VISIBLE);
            allReplyViewHolder.cardContent.setVisibility(View.GONE);
            allReplyViewHolder.cardContentLayout.setVisibility(View.VISIBLE);
        } else if (!StringUtil.isEmpty(cardContent)) {
            allReplyViewHolder.linkIcon.setVisibility(View.GONE);
            allReplyViewHolder.cardImage.setVisibility(View.GONE);
            allReplyViewHolder.cardContent.setText(cardContent);
            allReplyViewHolder.cardContent.setVisibility(View.VISIBLE);
            allReplyViewHolder.cardContentLayout.setVisibility(View.VISIBLE);
        } else {
            allReplyViewHolder.cardContentLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The networkbench trace engine brackets the handler; the exit call at the end runs after
        // every branch, including when no case matches.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.itemLinear:
                // getView set this tag to the row position, so it unboxes to an int index into
                // dataList.
                int position = (int) v.getTag();
                AllReplyIReceivedResBean.ResultJsonBean.DataBean dataBean = dataList.get(position);
                // The detail page is started for a result with request code 101. The cast below
                // requires this adapter's context to be a MyPostAllReplyActivity; with any other
                // context the click throws ClassCastException.
                Intent intent = new Intent(context, PatientPostsdetailsActivity.class);
                // The CardPostBean only carries the card cid across; the extra named cardBean
                // holds that cid, not the bean.
                CardPostBean cardPostBean = new CardPostBean();
                cardPostBean.setCardCid(dataBean.getCardCid());
                intent.putExtra("cardBean", cardPostBean.getCardCid());
                ((MyPostAllReplyActivity) context).startActivityForResult(intent, 101);
                break;
            case R.id.circleImageView:
                int pos = (int) v.getTag();
                AllReplyIReceivedResBean.ResultJsonBean.DataBean dataBean2 = dataList.get(pos);
                // Only a replier of type 1 opens a profile page, with the replier cid passed as
                // doctorCid; taps on the heads of other types do nothing.
                switch (dataBean2.getReplyerType()) {
                    case 1://医生
                        Intent doctor = new Intent(context, PersonalInformationToDoctorActivity.class);
                        doctor.putExtra("doctorCid", dataBean2.getReplyerCid());
                        context.startActivity(doctor);
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    class AllReplyViewHolder {

        @ViewInject(R.id.circleImageView)
        CircleImageView replyerHead;

        @ViewInject(R.id.nameTv)
        TextView nickname;

        @ViewInject(R.id.replyerTypeTv)
        TextView replyerType;

        @ViewInject(R.id.replyContentTv)
        TextView replyContent;

        @ViewInject(R.id.replyContentDeletedTv)
        TextView deletedContent;

        @ViewInject(R.id.loveImg)
        ImageView loveImage;

        @ViewInject(R.id.replyDatetimeTv)
        TextView replyTime;

        @ViewInject(R.id.linkIcon)
        ImageView linkIcon;

        @ViewInject(R.id.cardImg)
        ImageView cardImage;

        @ViewInject(R.id.cardContentTv)
        TextView cardContent;//帖子内容

        @ViewInject(R.id.cardContentLinear)
        LinearLayout cardContentLayout;//帖子内容布局

        @ViewInject(R.id.itemLinear)
        LinearLayout itemLayout;

        @ViewInject(R.id.yearTv)
        TextView yearText;

        /**
         * The holder stores itself as the row's tag so getView can fetch it when the row is
         * recycled, and inject then fills the annotated fields.
         */
        AllReplyViewHolder(View view) {
            view.setTag(this);
            ViewUtils.inject(this, view);
        }
    }

    /**
     * Decides whether a row starts a new year group. Position 0 only records its year in
     * firstCardYear and returns false, and any row whose year equals firstCardYear also returns
     * false, so the first year group gets no header. For any other year, the first position seen
     * is stored in yearPositions and returns true, and later calls return true only for that
     * stored position. Example: years A, A, B, B at positions 0 to 3 give false, false, true
     * (storing B at 2), false; binding position 2 again finds B at 2 and returns true.
     */
    private boolean isFirstInYear(int position) {
        boolean flag = false;
        if (position == 0) {
            firstCardYear = dataList.get(0).getCardYear();
        } else if (!StringUtil.isEquals(curCardYear, firstCardYear)) {
            // A linear scan over the known years; a match returns at once whether this position is
            // the one stored for that year.
            for (String year : yearPositions.keySet()) {
                if (StringUtil.isEquals(curCardYear, year)) {
                    flag = position == yearPositions.get(year);
                    return flag;
                }
            }

            flag = true;
            yearPositions.put(curCardYear, position);
            return flag;
        }

        return flag;
    }
}
