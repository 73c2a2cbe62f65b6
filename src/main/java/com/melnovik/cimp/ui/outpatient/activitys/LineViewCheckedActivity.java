/*
 * Shows one tab per checked option passed in the launching intent, and swaps in a line-chart
 * fragment below the tab strip when a tab is tapped. onCreate reads the option list, and
 * initLabels builds the tab views and the tags list of option ids, then opens the first tab. Every
 * tab change runs showTab, which highlights the tab and calls switchTab. switchTab hides the other
 * known fragments, shows, re-attaches or adds the chosen one, and commits. All of these steps
 * share one pending transaction held in a field: it is opened lazily and set back to null after
 * each commit, so they must run in that order.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.beans.response.CasePageCourseRespBean;
import com.melnovik.cimp.ui.outpatient.fragment.LineChatViewFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:指标项折线图
 */
public class LineViewCheckedActivity extends BaseActivity {

    LinearLayout labelLayout;
    /**
     * Option list from the intent. Its order fixes the order of tags, tabViews and tabLines, so
     * index i means the same option in all four lists.
     */
    List<CasePageCourseRespBean.ResultJsonBean.DataBean.CheckedOptionListBean> checkedOptions;
    List<TextView> tabViews;
    List<View> tabLines;
    private Context context;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;

    private String currentTag;
    private String fragmentTagPrefix = "tag";
    /**
     * Option ids in tab order. Each id is also the fragment manager tag and the fragment's
     * "checkCid" argument.
     */
    private List<String> tags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        labelLayout = (LinearLayout) findViewById(R.id.labelLinear);
        fragmentManager = getSupportFragmentManager();
        setTitleText("指标趋势");
        checkedOptions = (List<CasePageCourseRespBean.ResultJsonBean.DataBean.CheckedOptionListBean>) this.getIntent().getSerializableExtra("INTENT_COURSE_DATA_BEAN");
        // initLabels appends to tags, so the list must start empty for entry i to match tab i.
        tags.clear();
        initLabels();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_lineviewchecked;
    }

    private void showFirstTab() {
        // showFirstTab is only reached when at least one option exists, so index 0 is present.
        currentTag = tags.get(0);                                       //tags在initLabels()方法中添加了数值
        // ensureTransaction only opens a transaction when the field is null, so the hide and show
        // steps of the first switch reuse this one, and the transition set in ensureTransaction is
        // not applied to it.
        fragmentTransaction = fragmentManager.beginTransaction();
        showTab(tags.get(0));
    }

    /**
     * The loop only finds the tag's index so the matching tab can be highlighted. A tag not in
     * tags highlights nothing but still reaches switchTab.
     */
    public void showTab(String tag) {
        for (int i = 0; i < tags.size(); i++) {
            if (TextUtils.equals(tag, tags.get(i))) {
                highlightTab(i);
                LineChatViewFragment fragment = (LineChatViewFragment) fragmentManager.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new LineChatViewFragment();
                    Bundle bd = new Bundle();
                    bd.putString("checkCid", tag);
                    fragment.setArguments(bd);
                }
            }
        }
        switchTab(tag);
    }

    /**
     * Returns the fragment already registered under the tag, or a new one carrying the tag as
     * "checkCid" when the tag is in tags. An unknown tag with no registered fragment yields null,
     * which attachFragment ignores.
     */
    private LineChatViewFragment getFragment(String tag) {
        LineChatViewFragment fragment = (LineChatViewFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            for (int i = 0; i < tags.size(); i++) {
                if (TextUtils.equals(tag, tags.get(i))) {
                    fragment = new LineChatViewFragment();
                    Bundle bd = new Bundle();
                    bd.putString("checkCid", tag);
                    fragment.setArguments(bd);
                }
            }
        }
        return fragment;
    }

    /**
     * tabNo indexes tabViews and tabLines together, so both lists must line up with tags.
     */
    private void highlightTab(int tabNo) {
        resetTabs();
        tabViews.get(tabNo).setTextColor(getResources().getColor(R.color.blue));
        tabLines.get(tabNo).setVisibility(View.VISIBLE);
    }

    private void switchTab(String tag) {
        hideOtherFragments(tag);
        // Runs earlier commits first, so the findFragmentByTag call in getFragment sees fragments
        // added by a previous switch instead of creating a second one under the same tag.
        getSupportFragmentManager().executePendingTransactions();
        attachFragment(R.id.labelfragment, getFragment(tag), tag);
        this.currentTag = tag;
        commitTransaction();
    }

    /**
     * Only a non-empty transaction is committed and nulled. For example, re-tapping the tab
     * already shown queues no hide and no show, so nothing is committed and the same transaction
     * stays open for the next switch.
     */
    private void commitTransaction() {
        if (fragmentTransaction != null && !fragmentTransaction.isEmpty()) {
            fragmentTransaction.commit();
            fragmentTransaction = null;
        }
    }

    /**
     * At most one action per fragment: a hidden one is shown, a detached one is re-attached, and
     * one never added is added into the layout under its tag. A fragment that is already visible
     * gets no action.
     */
    private void attachFragment(int layout, LineChatViewFragment f, String tag) {
        if (f != null) {
            if (f.isHidden())
                fragmentTransaction.show(f);
            else if (f.isDetached())
                fragmentTransaction.attach(f);
            else if (!f.isAdded())    // 进入另一界面，重新加入另一界面
                fragmentTransaction.add(layout, f, tag);
        }
    }

    /**
     * The parameter shadows the field of the same name. Tags whose fragment has not been created
     * yet are skipped.
     */
    private void hideOtherFragments(String currentTag) {
        ensureTransaction();
        for (int i = 0; i < tags.size(); i++) {
            LineChatViewFragment fragment = (LineChatViewFragment) fragmentManager.findFragmentByTag(tags.get(i));
            if (fragment != null && !fragment.isDetached() && !TextUtils.equals(currentTag, tags.get(i)))
                fragmentTransaction.hide(fragment);
        }
    }

    /**
     * Reusing the open transaction puts every hide and show of one switch into a single commit.
     */
    private FragmentTransaction ensureTransaction() {
        if (fragmentTransaction == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            // 淡入淡出的切换效果
            fragmentTransaction.setTransition(4099);
        }
        return fragmentTransaction;
    }

    /**
     * Inflates one label item per option and gives its click listener the item's index. The first
     * tab is colored here, and showFirstTab then highlights it again through showTab. A null or
     * empty option list leaves the strip empty and shows no fragment.
     */
    void initLabels() {
        labelLayout.removeAllViews();
        tabViews = new ArrayList<>();
        tabLines = new ArrayList<>();
        tabViews.clear();
        tabLines.clear();
        if (checkedOptions != null) {
            for (int i = 0; i < checkedOptions.size(); i++) {
                tags.add(checkedOptions.get(i).getCheckOptionCid());                                                        //添加checkOptionCid到List
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.checked_label_item, null);
                TextView textView = (TextView) linearLayout.findViewById(R.id.labelName);
                View view = linearLayout.findViewById(R.id.labelLine);
                textView.setText(checkedOptions.get(i).getCheckOptionName());
                textView.setTag(i);
                textView.setOnClickListener(new TabClickListener(i));
                labelLayout.addView(linearLayout);
                tabViews.add(textView);
                tabLines.add(view);

                if (i == 0) {
                    tabViews.get(i).setTextColor(getResources().getColor(R.color.blue));
                    tabLines.get(i).setVisibility(View.VISIBLE);
                }
            }
            if (checkedOptions.size() > 0) {
                showFirstTab();
            }
        }
    }

    /**
     * Sets every tab to black text with an invisible underline. INVISIBLE keeps the underline's
     * space, so the labels do not shift when a tab is selected.
     */
    void resetTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(getResources().getColor(R.color.black));
            tabLines.get(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Keeps the index captured at build time and maps it to tags.get(position) on each click, so
     * tags must not be reordered after initLabels.
     */
    @NBSInstrumented
    class TabClickListener implements View.OnClickListener {

        private int position = 0;

        TabClickListener(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View view) {
            // The enter and exit calls bracket the click for the tracing agent, so showTab runs
            // between them.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // 根据位置得到对应的Fragment
            showTab(tags.get(position));
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
