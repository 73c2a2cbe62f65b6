/*
 * Hosts two reply tabs, replies the user received and replies the user wrote, each shown by a
 * fragment found by tag or created once. onCreate reads the received-reply type from the intent,
 * builds the tab title map and opens the first tab; tab taps update the tab highlight and switch.
 * switchTab opens one transaction that hides the other tab's fragment and shows, attaches or adds
 * the current one, then commits. Fragment references kept in fields let onActivityResult refresh
 * the tab in view and selectReplyPage pass a page choice to the written-replies fragment.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.rehabcircle.fragments.IReplyFragment;
import com.melnovik.cimp.ui.rehabcircle.fragments.ReceivedReplyFragment;
import com.melnovik.cimp.utils.viewutils.MedicineLabelItemLinearLayout;
import com.melnovik.common.util.StringUtil;

import java.util.HashMap;

/**
 * 功能:处理全部回复的Activity，包括我收到的回复以及我回复的
 */
public class MyPostAllReplyActivity extends BaseActivity {

    private static final String TAG = MyPostAllReplyActivity.class.getSimpleName();

    /**
     * 资源集合，包括选项卡以及相关fragment的title
     */
    private String[] tabTitles;
    /**
     * 整个页面的上下文环境
     */
    private Context context;

    /**
     * 我收到的回复
     */
    @ViewInject(R.id.tab0)
    private MedicineLabelItemLinearLayout tab0Layout;

    /**
     * 我回复的
     */
    @ViewInject(R.id.tab1)
    private MedicineLabelItemLinearLayout tab1Layout;

    /**
     * 我回复的页面
     */
    IReplyFragment replyFragment;
    /**
     * fragment管理器
     */
    private FragmentManager fragmentManager;
    /**
     * fragment事务
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * 当前选项卡
     */
    private int currentTabId;
    /**
     * 选项卡标签map
     */
    private HashMap<Integer, String> tabTitleMap = new HashMap<Integer, String>();

    private ReceivedReplyFragment receivedReplyFragment;

    /**
     * 收到的回复的类型，传给ReceivedReplyFragment
     */
    int replyType = 1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.my_post_all_reply_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setTitleText("全部回复");
        Intent intent = getIntent();
        if (intent != null) {
            replyType = intent.getIntExtra("INTENT_RECEIVED_REPLY_TYPE", 1);
        }
        initTabs();
        currentTabId = R.id.tab0;
        // Shows the received-replies tab first.
        switchTab(currentTabId,false);
    }

    /**
     * 选项卡触发
     */
    @OnClick({R.id.tab0, R.id.tab1})
    public void onClickTab(View v) {
        // Bound to both tabs by the xUtils OnClick annotation; the highlight is set before the
        // fragment switch.
        switch (v.getId()) {
            case R.id.tab0:
                tab0Layout.setIsSelected(true);
                tab1Layout.setIsSelected(false);
                break;
            case R.id.tab1:
                tab0Layout.setIsSelected(false);
                tab1Layout.setIsSelected(true);
                break;
            default:
                super.onClick(v);
                break;
        }
        switchTab(v.getId(), true);
    }

    private void initTabs() {
        tabTitles = new String[] {
                getResources().getString(R.string.all_reply_i_received),
                getResources().getString(R.string.all_reply_i_replyed)};
        tabTitleMap.put(R.id.tab0, tabTitles[0]);
        tabTitleMap.put(R.id.tab1, tabTitles[1]);
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * 切换到选项卡对应的fragment
     */
    private void switchTab(int currentTabResId, boolean isAnimate) {
        // One transaction per switch, kept in a field so the hide and show helpers add to it
        // before the single commit.
        fragmentTransaction = fragmentManager.beginTransaction();
        String tabTitle = tabTitleMap.get(currentTabResId);
        hideOtherFragments(tabTitle);// 先影藏其它fragment
        showFragment(tabTitle);// 显示当前Tab对应的fragment
        currentTabId = currentTabResId;
        fragmentTransaction.commit();
    }

    /**
     * 影藏其他fragment
     */
    private void hideOtherFragments(String tabTitle) {
        for (int i = 0; i < tabTitles.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(tabTitles[i]);
            // The current tab's fragment and detached fragments are left alone.
            if (fragment != null && !fragment.isDetached() && !TextUtils.equals(tabTitle, tabTitles[i])) {
                fragmentTransaction.hide(fragment);//隐藏Fragment
            }
        }
    }

    /** 显示fragment */
    private void showFragment(String tabTitle) {
        Fragment fragment = getOrCreateFragment(tabTitle);
        if (fragment != null) {
            // A hidden fragment is shown, a detached one reattached, and a new one added under its
            // title so later tag lookups find it; one already added and visible needs no step.
            if (fragment.isHidden()) {
                fragmentTransaction.show(fragment);// 显示已经创建并加入事务的fragment
            } else if (fragment.isDetached()) {
                fragmentTransaction.attach(fragment);// Detach状态的Fragment恢复，会被同时加入到事务中
            } else if (!fragment.isAdded()){
                fragmentTransaction.add(R.id.contentFrameLayout, fragment, tabTitle);// 使用标题作为唯一标识找回
            }
        }
    }

    /**
     * 按标题查找fragment，没有则创建
     */
    private Fragment getOrCreateFragment(String tabTitle) {
        // The receivedReplyFragment and replyFragment fields are set when the fragment is
        // created here or found by tag.
        Fragment fragment = fragmentManager.findFragmentByTag(tabTitle);
        if (fragment instanceof IReplyFragment) {
            replyFragment = (IReplyFragment) fragment;
        } else if (fragment instanceof ReceivedReplyFragment) {
            receivedReplyFragment = (ReceivedReplyFragment) fragment;
        }
        // A new fragment is made only when none is found by tag; the received one carries
        // replyType in its arguments.
        if (fragment == null) {
            if (StringUtil.isEquals(tabTitle, tabTitles[0])) {
                receivedReplyFragment = new ReceivedReplyFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("INTENT_RECEIVED_REPLY_TYPE", replyType);
                receivedReplyFragment.setArguments(bundle);
                fragment = receivedReplyFragment;
            } else if (StringUtil.isEquals(tabTitle, tabTitles[1])) {
                replyFragment = new IReplyFragment();
                fragment = replyFragment;
            }
        }
        // An unknown title returns null, which showFragment skips.
        return fragment;
    }

    /**
     * Does nothing until the written-replies tab has been opened once.
     */
    public void selectReplyPage(int selectPage) {
        if (replyFragment != null) {
            replyFragment.selectPage(selectPage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request and result code pair refreshes, and only the fragment of the tab in
        // view.
        if (resultCode == 111 && requestCode == 101) {
            if (currentTabId == R.id.tab0) {
                if (receivedReplyFragment != null) {
                    receivedReplyFragment.refresh(true);
                }
            }  else {
                if (replyFragment != null) {
                    replyFragment.refresh(true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // No extra cleanup beyond the base class.
        super.onDestroy();
    }

}
