/*
 * Shows the user's rehab-circle messages and lets them reply to one message or open the post it
 * refers to. onCreate builds the list and header, registers a receiver for post-deletion
 * broadcasts, then asks RehabMsgPresenter for messages. The presenter answers through
 * onRehabMsgLoaded or onRehabMsgFail, which switch between the list, the no-data view and the fail
 * view. A reply tap stores the row index in replyPosition. The send button then builds a
 * CommentReqBean for CommentPresenter, whose outcome comes back through the CommentView callbacks.
 * msgList is shared by the adapter, the reply logic and the receiver.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.CommentView;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.RehabMsgView;
import com.melnovik.cimp.ui.rehabcircle.activitys.presenter.CommentPresenter;
import com.melnovik.cimp.ui.rehabcircle.activitys.presenter.RehabMsgPresenter;
import com.melnovik.cimp.ui.rehabcircle.adapters.RehabMsgAdapter;
import com.melnovik.cimp.ui.rehabcircle.beans.request.CommentReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.request.RehabMsgReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.CardPostBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.RehabMsgBean;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */
@SuppressLint("InflateParams")
@NBSInstrumented
public class RehabMsgActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CommentView, RehabMsgView {

    private Context context;

    @ViewInject(R.id.back)
    private LinearLayout backLayout;

    @ViewInject(R.id.commentPostContentEdt)
    private EditText commentEdit;

    @ViewInject(R.id.msg_container)
    private LinearLayout msgContainer;

    @ViewInject(R.id.msgListView)
    private ListView msgListView;
    private RehabMsgAdapter msgAdapter;
    /**
     * Backing list handed to msgAdapter. onRehabMsgLoaded refills it in place and the deletion
     * receiver removes from it, so row indices in view tags point into it.
     */
    List<RehabMsgBean> msgList;
    private LinearLayout headView;

    @ViewInject(R.id.commonFailView)
    private LinearLayout failView;

    @ViewInject(R.id.commonNoDataView)
    private LinearLayout noDataView;

    @ViewInject(R.id.commonNoDataTxt)
    private TextView noDataTxt;

    @ViewInject(R.id.postCommentSendMsg)
    private TextView sendMsgView;

    /**
     * Request tag passed to both presenters; initViews sets it to this class's simple name.
     */
    private String tag;
    /**
     * Index into msgList of the message being answered. It is set from the reply button's tag and
     * read by sendReply. Because it starts at 0, a send with no prior reply tap targets the first
     * message.
     */
    private int replyPosition = 0;

    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    private PostRefreshBroadcast refreshReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initViews();
        // initViews must run first because the load callbacks touch the adapter and views. The
        // dialog is dismissed in onRehabMsgLoaded or onRehabMsgFail.
        showLoadingDialog();
        loadMessages();
    }

    private void initViews() {
        setTitleText(getResources().getString(R.string.rehabmsg_title_string));
        noDataTxt.setText(getResources().getString(R.string.rehabmsg_not_msg_remind_string));
        tag = RehabMsgActivity.class.getSimpleName();

        msgList = new ArrayList<RehabMsgBean>();
        // This activity is given to the adapter. The msgReplyBtn and oldPostLinear cases in
        // onClick expect the clicked view's tag to hold an Integer index into msgList.
        msgAdapter = new RehabMsgAdapter(context, msgList, this);
        headView = (LinearLayout) ((LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.top_posts_headview, null);
        // The header is added before setAdapter, which older platform versions require.
        // isSelectable is false, so the header row takes no item clicks.
        msgListView.addHeaderView(headView, null, false);
        msgListView.setAdapter(msgAdapter);
        msgListView.setOnItemClickListener(this);

        backLayout.setOnClickListener(this);
        sendMsgView.setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        // Only post-deletion broadcasts are received, so messages about a deleted post can be
        // dropped from the list.
        filter.addAction(CimpConstants.BroadcastActions.postActionDelete);

        refreshReceiver = new PostRefreshBroadcast();
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initViews; without it the receiver would outlive the
        // activity.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_rehabmsg;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * JsonData is an inner-class instance bound to its request bean. The result arrives through
     * the RehabMsgView callbacks.
     */
    void loadMessages() {
        RehabMsgReqBean rehabMsgReqBean = new RehabMsgReqBean(context);
        rehabMsgReqBean.setJsonData(rehabMsgReqBean.new JsonData(context));
        RehabMsgPresenter presenter = new RehabMsgPresenter(context, this);
        presenter.requestRehabMsgList(tag, rehabMsgReqBean);
    }

    void sendReply() {
        CommentReqBean reqBean = new CommentReqBean(context);
        CommentReqBean.JsonData data = reqBean.new JsonData(context);
        data.setReplyContent(commentEdit.getText().toString());
        // The reply goes to the replyCid of the message chosen by the last reply tap.
        data.setDataCid(msgList.get(replyPosition).getReplyCid());
        data.setDataType(2);
        reqBean.setJsonData(data);
        CommentPresenter presenter = new CommentPresenter(context, this);
        presenter.addComment(tag, reqBean);
    }

    /**
     * 隐藏软件盘
     */
    private void hideSoftInput() {
        // Both the focused view and its window token are checked because hideSoftInputFromWindow
        // needs a token, and there may be no focused view.
        if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager in = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 显示软件盘
     */
    private void showSoftInput2() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Called right after requestFocus in onClick, so the comment field is the focused view
        // that the keyboard is shown for.
        imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                hideSoftInput();
                finish();
                break;

            // The fail view only gets this listener in onRehabMsgFail, so this retry path exists
            // only after a failed load.
            case R.id.commonFailView:
                showLoadingDialog();
                loadMessages();
                break;

            case R.id.postCommentSendMsg:
                // Empty text sends nothing and leaves the keyboard open.
                if (!StringUtil.isEmpty(commentEdit.getText().toString())) {
                    hideSoftInput();
                    showLoadingDialog();
                    sendReply();
                }
                break;

            case R.id.msgReplyBtn:
                commentEdit.setSelected(true);
                commentEdit.requestFocus();
                showSoftInput2();
                // The index is stored before the hint reads the nickname at that same index.
                replyPosition = (Integer) v.getTag();
                // Clearing the field and naming the replier in the hint shows which message the
                // next send answers.
                commentEdit.setText("");
                commentEdit.setHint("回复" + msgList.get(replyPosition).getReplyerNickname());
                break;

            case R.id.oldPostLinear:
                hideSoftInput();
                int position = (Integer) v.getTag();
                Intent intent = new Intent(context, PatientPostsdetailsActivity.class);
                CardPostBean cardBean = new CardPostBean();
                cardBean.setCardCid(msgList.get(position).getOldCardCid());
                cardBean.setCardTitle(msgList.get(position).getOldDataContent());
                // The extra named cardBean carries only the cid string, not the bean object.
                intent.putExtra("cardBean", cardBean.getCardCid());
                context.startActivity(intent);
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Row taps only dismiss the keyboard. Positions include the header row but are not used
        // here.
        hideSoftInput();
        NBSEventTraceEngine.onItemClickExit();
    }


    @Override
    public void onRehabMsgLoaded(List<RehabMsgBean> _rehabMsgsList) {
        dismissLoadingDialog();
        // Cleared and refilled in place because the adapter holds this same list instance.
        if (msgList != null) {
            msgList.clear();
        }
        if (_rehabMsgsList != null) {
            msgList.addAll(_rehabMsgsList);
        }

        // A null or zero-size result hides msgContainer and the list and shows noDataView. One or
        // more messages does the reverse. The fail view is hidden either way.
        if (_rehabMsgsList != null && _rehabMsgsList.size() >= 1) {
            msgContainer.setVisibility(View.VISIBLE);
            msgListView.setVisibility(View.VISIBLE);
            failView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
        } else {
            msgContainer.setVisibility(View.GONE);
            msgListView.setVisibility(View.GONE);
            failView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
        msgAdapter.setData(msgList);
        msgAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRehabMsgFail() {
        dismissLoadingDialog();
        msgContainer.setVisibility(View.GONE);
        msgListView.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
        // Setting the listener here turns the fail view into a retry button handled in onClick.
        failView.setOnClickListener(this);
    }


    @Override
    public void onCommentSuccess(String replyCid) {
        dismissLoadingDialog();
        // The field is cleared only on success; on failure the typed text stays for another try.
        commentEdit.setText("");
        hideSoftInput();
        Alert.getInstance(activityContext).showSuccess(getResources().getString(R.string.rehabmsg_send_msg_success_string));
    }

    @Override
    public void onNetworkError() {
        hideSoftInput();
        dismissLoadingDialog();
        Alert.getInstance(activityContext).showWarning(activityContext
                .getString(R.string.network_error_operate_later));
    }

    @Override
    public void onCommentFailed() {
        dismissLoadingDialog();
        Alert.getInstance(activityContext).showFailure(activityContext
                .getString(R.string.operate_failed_operate_later));
    }

    @Override
    public void onCommentTargetDeleted() {
        Alert.getInstance(activityContext).showFailure(activityContext
                .getString(R.string.postsdetails_reply_delected_string));
    }

    public class PostRefreshBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again before the cardCid extra is read.
            if (CimpConstants.BroadcastActions.postActionDelete.equals(intent.getAction())) {
                String cardCid = intent.getStringExtra("cardCid");
                for (int i = 0; i < msgList.size(); i++) {
                    // Every message whose original post cid matches the deleted post's cid is
                    // removed.
                    if (StringUtil.isEquals(cardCid, msgList.get(i).getOldCardCid())) {
                        msgList.remove(msgList.get(i));
                        // stay on this index, the next item has shifted into it
                        i--;
                    }
                }
                msgAdapter.setData(msgList);
                msgAdapter.notifyDataSetChanged();

                // Same visibility rule as onRehabMsgLoaded: removing the last message switches to
                // the no-data view.
                if (msgList != null && msgList.size() >= 1) {
                    msgContainer.setVisibility(View.VISIBLE);
                    msgListView.setVisibility(View.VISIBLE);
                    failView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                } else {
                    msgContainer.setVisibility(View.GONE);
                    msgListView.setVisibility(View.GONE);
                    failView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
