/*
 * Shows the friend-application notices stored for the signed-in user and opens the matching friend
 * screen when one is tapped. onResume reloads the list from ApplyNoticeDao into the adapter's own
 * list, restores the remembered scroll offsets and marks all notices read. The broadcast receiver
 * and the clear action both reuse onResume for this reload. The paused flag, set in onPause and
 * cleared in onResume, keeps broadcasts from reloading the list while the screen is not in front.
 */
package com.melnovik.cimp.ui.chat.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.chat.adapter.FriendsNoticeAdapter;
import com.melnovik.cimp.ui.outpatient.activitys.DoctorFriendActivity;
import com.melnovik.cimp.ui.outpatient.activitys.PatientFriendActivity;
import com.melnovik.cimp.ui.outpatient.beans.ApplyNotice;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.dao.ApplyNoticeDao;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.utils.ChooseDialogManager;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请消息
 */
@NBSInstrumented
public class FriendsNoticeActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.friendsnotice_list_lv)
    ListView            listView;
    FriendsNoticeAdapter adapter;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    FriendsNoticeActivity.NoticeReceiver receiver;
    List<ApplyNotice> notices = null;
    ApplyNoticeDao    noticeDao = null;
    UserInfo    userInfo = null;
    UserInfoDao userInfoDao = null;
    /**
     * Scroll offsets last reported by onScroll; onResume scrolls back to them, and clearing the
     * list resets them to 0.
     */
    int scrollX          = 0;
    int scrollY          = 0;
    int firstVisibleItem = 0;
    boolean paused = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.workbench_friend_notice_string);
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonText(R.string.workbench_friend_notice_clear_string);
        // 注册接收广播
        receiver = new NoticeReceiver();
        IntentFilter intentFilter = new IntentFilter(CimpConstants.BroadcastActions.updateFriendNoticesAction);
        this.registerReceiver(receiver, intentFilter);
        userInfoDao = new UserInfoDao(this);
        userInfo = userInfoDao.findByCid(UserUtils.getUserCid(this));
        notices = new ArrayList<ApplyNotice>();
        noticeDao = new ApplyNoticeDao(this);
        adapter = new FriendsNoticeAdapter(this, notices);
        listView.setAdapter(adapter);
        setListeners();

    }

    private void setListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // The adapter holds this list object, so it is refilled in place rather than replaced.
        notices.clear();
        List<ApplyNotice> datas = noticeDao.queryByCurrentCid(UserUtils.getUserCid(this));
        if (null == datas) {
            datas = new ArrayList<ApplyNotice>();
        }
        notices.addAll(datas);
        adapter.notifyDataSetChanged();
        listView.scrollTo(scrollX, scrollY);

        // Called after every reload, including those triggered by a broadcast or by clearing.
        noticeDao.markAllRead();

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chat_friendsnotice;
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // With nothing listed, only a warning is shown and no confirm dialog opens.
        if (adapter.getCount() <= 0) {
            Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.no_friends_notice));
            return;
        }
        ChooseDialogManager.getInstance().showClearDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // After deleting, the offsets are zeroed and onResume reloads the now empty list
                // before the dialog closes.
                noticeDao.deleteAll();
                scrollY = 0;
                scrollX = 0;
                FriendsNoticeActivity.this.onResume();
                ChooseDialogManager.getInstance().dismissDialog();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.scrollX = view.getScrollX();
        this.scrollY = view.getScrollY();
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = null;
        // The notice's account type picks the screen. The doctor type constant opens
        // DoctorFriendActivity and 2 opens PatientFriendActivity. Any other type shows an error
        // and returns, closing the click trace first so enter and exit stay paired.
        if (this.notices.get(position).getAccountType() == CimpConstants.DOCTOR_ACCOUNT_TYPE) {
            intent = new Intent(this, DoctorFriendActivity.class);
        } else if (this.notices.get(position).getAccountType().intValue() == 2) {
            intent = new Intent(this, PatientFriendActivity.class);
        } else {
            Alert.getInstance(activityContext).showFailure("ERROR");
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        Bundle bundle = new Bundle();
        // The target screen receives the notice's apply cid as "replyCid", its own cid as
        // "userCid" and its processed flag as "isProcess".
        bundle.putString("replyCid", this.notices.get(position).getApplyCid());
        bundle.putString("userCid", this.notices.get(position).getCid());
        bundle.putInt("isProcess", this.notices.get(position).getIsProcess());
        intent.putExtras(bundle);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            this.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    class NoticeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {//更新数据列表
            // Only the friend-notice update action triggers a reload, and only while this screen is in the foreground.
            if (CimpConstants.BroadcastActions.updateFriendNoticesAction.equals(intent.getAction()) && !paused) {
                FriendsNoticeActivity.this.onResume();
            }
        }
    }
}
