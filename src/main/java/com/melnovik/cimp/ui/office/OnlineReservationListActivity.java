/*
 * Shows online clinic reservations under three tabs that share one container. onCreate opens the
 * today tab, and every tap on a tab view calls showTab. showTab builds a fresh fragment, marks
 * only the matching tab as selected, and passes that tab's date type to the fragment as the
 * "dateType" int argument.
 */
package com.melnovik.cimp.ui.office;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.office.beans.request.OfficeListReqBean;
import com.melnovik.cimp.ui.office.fragments.AcquiredFragment;
import com.melnovik.cimp.ui.office.fragments.ToDateFragment;
import com.melnovik.cimp.ui.office.fragments.TomorrowFragment;

/**
 * 在线门诊预约列表：当日、明日、已预约三个页签
 */
public class OnlineReservationListActivity extends BaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_online_reservation_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.offices_online_title_string);
        showTab(R.id.linear_today);
    }

    @OnClick({R.id.linear_today, R.id.linear_tomorrow, R.id.linear_acquired})
    public void onTabClick(View view) {
        showTab(view.getId());
    }

    /**
     * 显示页签对应的列表，dateType取自OfficeListReqBean.DateType
     */
    private void showTab(int tabId) {
        Fragment fragment;
        OfficeListReqBean.DateType dateType;
        // Any id other than tomorrow or acquired falls through to today, so an unknown id still
        // shows the today list.
        if (tabId == R.id.linear_tomorrow) {
            fragment = new TomorrowFragment();
            dateType = OfficeListReqBean.DateType.tomorrow;
        } else if (tabId == R.id.linear_acquired) {
            fragment = new AcquiredFragment();
            dateType = OfficeListReqBean.DateType.acquired;
        } else {
            fragment = new ToDateFragment();
            dateType = OfficeListReqBean.DateType.today;
        }
        // Exactly one of the three views ends up selected when tabId is one of them.
        findViewById(R.id.linear_today).setSelected(tabId == R.id.linear_today);
        findViewById(R.id.linear_tomorrow).setSelected(tabId == R.id.linear_tomorrow);
        findViewById(R.id.linear_acquired).setSelected(tabId == R.id.linear_acquired);
        Bundle bundle = new Bundle();
        bundle.putInt("dateType", dateType.getDateType());
        fragment.setArguments(bundle);
        // replace removes whatever fragment the container held, so tapping the open tab again
        // rebuilds its list from scratch. commit queues the change rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.online_reservation_container, fragment).commit();
    }
}
