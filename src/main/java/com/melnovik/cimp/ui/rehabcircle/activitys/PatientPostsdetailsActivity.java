/*
 * Shows one post with its comment list, and lets the user comment on the post, reply to a comment,
 * delete their own post or comment, or open the report screen. onCreate reads the post cid from
 * the intent and calls loadDetails. The loaded bean fills the header and images, and it refills
 * the shared replies list that commentAdapter draws. replyTarget decides whether the next send
 * goes to the post or to a chosen comment: a tap on a comment sets it, and a successful send
 * clears it. After a successful comment or comment deletion the activity sets result 111 and
 * reloads the whole post instead of patching the list.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.presenter.CardReplyPresenter;
import com.melnovik.cimp.ui.rehabcircle.activitys.presenter.CommentPresenter;
import com.melnovik.cimp.ui.rehabcircle.activitys.presenter.PostDetailsPresenter;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.CommentView;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.PostDetailsView;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.ReplyNewCallbackAdapter;
import com.melnovik.cimp.ui.rehabcircle.adapters.PostCommentAdapter;
import com.melnovik.cimp.ui.rehabcircle.beans.request.CommentReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.request.DelectCardReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.request.DelectReplyReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.request.PostDetailsReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.CardPostBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.PostDetailsDataBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情：评论、回复评论，删除自己的帖子或回复。Intent的"cardBean"为帖子cid
 */
public class PatientPostsdetailsActivity extends BaseActivity implements PostDetailsView, CommentView,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @ViewInject(R.id.postDetailsNameTxt)
    private TextView nameTxt;

    @ViewInject(R.id.postDetailsTimeTxt)
    private TextView timeTxt;

    @ViewInject(R.id.postDetailsTitleTxt)
    private TextView titleTxt;

    @ViewInject(R.id.postDetailsContentTxt)
    private TextView contentTxt;

    @ViewInject(R.id.postDetailsImgLinear)
    private LinearLayout imgLinear;

    @ViewInject(R.id.postDetailsDeleteTxt)
    private TextView deleteTxt;

    @ViewInject(R.id.postDetailsReportTxt)
    private TextView reportTxt;

    @ViewInject(R.id.commentCount)
    private TextView commentCountTxt;

    @ViewInject(R.id.commentListView)
    private ListView commentListView;

    @ViewInject(R.id.commentPostContentEdt)
    private EditText commentEdt;

    @ViewInject(R.id.commentSendBtn)
    private TextView sendBtn;

    /**
     * Passed as the request tag on every presenter call in this activity.
     */
    private String tag = PatientPostsdetailsActivity.class.getSimpleName();
    /**
     * Post cid from the "cardBean" extra. It is null if the extra is absent and is then sent as is
     * in every request.
     */
    private String cardCid;
    /**
     * Last loaded post. It stays null until the first load finishes, which is why the report
     * branch checks it.
     */
    private PostDetailsDataBean details;
    /**
     * Backing list shared with commentAdapter. It is cleared and refilled in place and never
     * replaced, so the adapter always sees the same list object.
     */
    private List<PostDetailsDataBean.ReplyListBean> replies = new ArrayList<PostDetailsDataBean.ReplyListBean>();
    private PostCommentAdapter commentAdapter;
    // 被回复的评论，空为评论帖子
    private PostDetailsDataBean.ReplyListBean replyTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.post_details_title));
        cardCid = getIntent().getStringExtra("cardBean");
        commentAdapter = new PostCommentAdapter(this, replies);
        commentListView.setAdapter(commentAdapter);
        commentListView.setOnItemClickListener(this);
        commentListView.setOnItemLongClickListener(this);
        // The activity listens to these three views. onClick routes by view id and hands any other
        // id to BaseActivity.
        sendBtn.setOnClickListener(this);
        deleteTxt.setOnClickListener(this);
        reportTxt.setOnClickListener(this);
        loadDetails();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_post_details;
    }

    /**
     * Builds a details request from cardCid and the logged-in user's cid, then gives it to a new
     * presenter with this activity as the view. It runs at start, after a successful comment,
     * after a comment is deleted, and when the comment target is reported gone.
     */
    private void loadDetails() {
        PostDetailsReqBean reqBean = new PostDetailsReqBean(this);
        PostDetailsReqBean.JsonData data = reqBean.new JsonData();
        data.setCardCid(cardCid);
        data.setLoginUserCid(UserUtils.getUserCid(this));
        reqBean.setJsonData(data);
        new PostDetailsPresenter(this, this).getPostDetails(tag, reqBean);
    }

    @Override
    public void onPostDetailsLoaded(PostDetailsDataBean bean) {
        // Kept so the report button can copy the title, content and nickname later.
        details = bean;
        nameTxt.setText(bean.getDispatcherNickname());
        timeTxt.setText(DateFormatUtils.dateToString(bean.getCreateDatetime(), "yyyy-MM-dd HH:mm"));
        titleTxt.setText(bean.getCardTitle());
        // A non-empty link title goes on its own line after the content. For example, content "Day
        // 3" with link title "Knee video" shows as two lines.
        contentTxt.setText(StringUtil.isEmpty(bean.getLinkTitle()) ? bean.getCardContent()
                : bean.getCardContent() + "\n" + bean.getLinkTitle());
        // Images from the previous load are removed first, because this method runs again on every
        // reload.
        imgLinear.removeAllViews();
        if (bean.getCardImgAccessUrls() != null) {
            for (String url : bean.getCardImgAccessUrls()) {
                // Inflated against imgLinear with attachToRoot false so the item gets imgLinear's
                // layout params, then added explicitly below.
                ImageView img = (ImageView) getLayoutInflater().inflate(R.layout.posts_details_img_item, imgLinear, false);
                ImageLoader.getInstance().displayImage(url, img);
                imgLinear.addView(img);
            }
        }
        // The delete button shows only when the post's dispatcher cid equals the logged-in user's
        // cid.
        deleteTxt.setVisibility(isMine(bean.getDispatcherCid()) ? View.VISIBLE : View.GONE);
        // A null reply list from the server leaves the list empty, so the count below shows 0.
        replies.clear();
        if (bean.getReplyList() != null) {
            replies.addAll(bean.getReplyList());
        }
        commentAdapter.notifyDataSetChanged();
        commentCountTxt.setText(getString(R.string.post_details_comment_count, replies.size()));
    }

    /**
     * A null cid never counts as the user's own. Otherwise this is an exact string match with the
     * logged-in user's cid.
     */
    private boolean isMine(String cid) {
        return cid != null && cid.equals(UserUtils.getUserCid(this));
    }

    /** 帖子已删除 */
    @Override
    public void onPostDeleted() {
        Alert.getInstance(this).showWarning(getString(R.string.postsdetails_delected_string));
        finish();
    }

    @Override
    public void onLoadSysFail() {
        Alert.getInstance(this).showFailure(getString(R.string.operate_failed_operate_later));
    }

    @Override
    public void onLoadFail() {
        Alert.getInstance(this).showWarning(getString(R.string.network_error_operate_later));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commentSendBtn:
                sendComment();
                break;
            case R.id.postDetailsDeleteTxt:
                // Post deletion reports to deleteCallback rather than to this activity's
                // callbacks.
                DelectCardReqBean cardReq = new DelectCardReqBean(this);
                DelectCardReqBean.JsonData cardData = cardReq.new JsonData(this);
                cardData.setCardCid(cardCid);
                cardReq.setJsonData(cardData);
                new CardReplyPresenter(this, deleteCallback).deleteCard(tag, cardReq);
                break;
            case R.id.postDetailsReportTxt:
                // Before the first load finishes, details is null and tapping report does nothing.
                if (details != null) {
                    CardPostBean post = new CardPostBean();
                    post.setCardCid(cardCid);
                    post.setCardTitle(details.getCardTitle());
                    post.setCardContent(details.getCardContent());
                    post.setDispatcherNickname(details.getDispatcherNickname());
                    Intent intent = new Intent(this, ReportActivity.class);
                    intent.putExtra("reportDataBean", post);
                    // Sends report type 1 together with a CardPostBean built from the loaded
                    // post's fields.
                    intent.putExtra("reportType", 1);
                    startActivity(intent);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void sendComment() {
        // Input is trimmed first, so whitespace-only text counts as empty and only shows a
        // warning.
        String content = commentEdt.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            Alert.getInstance(this).showWarning(getString(R.string.post_details_comment_empty));
            return;
        }
        CommentReqBean reqBean = new CommentReqBean(this);
        CommentReqBean.JsonData data = reqBean.new JsonData(this);
        data.setReplyContent(content);
        // With no target the comment goes to the post (type 1, post cid). With a target it replies
        // to that comment (type 2, the comment's reply cid).
        if (replyTarget == null) {
            data.setDataCid(cardCid);
            data.setDataType(1);
        } else {
            data.setDataCid(replyTarget.getReplyCid());
            data.setDataType(2);
        }
        reqBean.setJsonData(data);
        // Text and target are not cleared here. onCommentSuccess clears them, so a failed send
        // keeps the user's input.
        new CommentPresenter(this, this).addComment(tag, reqBean);
    }

    /** 点一条评论：回复它 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped comment stays the reply target until a successful send or
        // onCommentTargetDeleted clears it. Tapping another comment replaces it.
        replyTarget = replies.get(position);
        commentEdt.setHint(getString(R.string.post_details_reply_hint, replyTarget.getReplyerNickname()));
        commentEdt.requestFocus();
    }

    /** 长按自己的评论：删除 */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves a long press on someone else's comment unhandled. For the user's
        // own comment, the delete request is sent straight away.
        if (!isMine(replies.get(position).getReplyerCid())) {
            return false;
        }
        DelectReplyReqBean reqBean = new DelectReplyReqBean(this);
        DelectReplyReqBean.JsonData data = reqBean.new JsonData(this);
        data.setReplyCid(replies.get(position).getReplyCid());
        reqBean.setJsonData(data);
        new CardReplyPresenter(this, deleteCallback).deleteReply(tag, reqBean);
        return true;
    }

    /**
     * Callback shared by post and comment deletion. It is a separate object, so these results do
     * not go through the activity's own view callbacks.
     */
    private ReplyNewCallbackAdapter deleteCallback = new ReplyNewCallbackAdapter() {
        /** 帖子已删除 */
        @Override
        public void onCardDeleted() {
            // Broadcasts the deleted post's cid before the screen closes.
            Intent intent = new Intent(CimpConstants.BroadcastActions.postActionDelCard);
            intent.putExtra("cardCid", cardCid);
            sendBroadcast(intent);
            Alert.getInstance(activityContext).showSuccess(getString(R.string.post_details_delete_success));
            finish();
        }

        /** 回复已删除 */
        @Override
        public void onReplyDeleted() {
            sendBroadcast(new Intent(CimpConstants.BroadcastActions.postActionDelReply));
            // Marks the result as changed, then reloads so the removed comment and the new count
            // appear.
            setResult(111);
            loadDetails();
        }

        @Override
        public void onFail(String url) {
            Alert.getInstance(activityContext).showWarning(getString(R.string.network_error_operate_later));
        }

        @Override
        public void onSysFail(int code, String url) {
            Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later));
        }
    };

    /** 评论成功（回调带回新评论cid） */
    @Override
    public void onCommentSuccess(String replyCid) {
        // Resets the input, the hint and the reply target so the next send goes to the post. It
        // then sets result 111 and reloads to show the new comment.
        commentEdt.setText("");
        commentEdt.setHint(R.string.post_details_comment_hint);
        replyTarget = null;
        setResult(111);
        loadDetails();
    }

    /** 网络异常 */
    @Override
    public void onNetworkError() {
        Alert.getInstance(this).showWarning(getString(R.string.network_error_operate_later));
    }

    /** 评论失败 */
    @Override
    public void onCommentFailed() {
        Alert.getInstance(this).showFailure(getString(R.string.operate_failed_operate_later));
    }

    /** 帖子或评论已删除 */
    @Override
    public void onCommentTargetDeleted() {
        Alert.getInstance(this).showWarning(getString(R.string.postsdetails_delected_string));
        // The target may be the item that was deleted, so it is dropped before the reload.
        replyTarget = null;
        loadDetails();
    }
}
