/*
 * Shows the day's office list and drives a countdown in the adapter. The countdown restarts from
 * the current time each time a list is shown. A broadcast receiver registered when the activity is
 * created listens for two status actions. On each one it changes the reservation state of the
 * entry whose clinic id matches and redraws the list. Destroying the fragment cancels the
 * adapter's timer and unregisters the receiver.
 */
package com.melnovik.cimp.ui.office.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.office.beans.response.OfficeListBean;

import java.util.Calendar;

/**
 * Package: com.melnovik.cimp.ui.office.fragments</br>
 * Description: 当日信息页面</br>
 */
public class ToDateFragment extends BaseOfficeFragment {

    /**
     * A non-null value means the receiver is already registered. This guards against registering
     * it twice if onActivityCreated runs again.
     */
    ToDateFragment.StatusReceiver receiver = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (receiver != null) {
            return;
        }
        receiver = new ToDateFragment.StatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CimpConstants.BroadcastActions.removeEndOfficeReceiver);
        filter.addAction(CimpConstants.BroadcastActions.endOfficeReceiver);
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void showOfficeList(OfficeListBean.Data list) {
        super.showOfficeList(list);
        // Each newly shown list restarts the countdown from the current time in milliseconds.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        adapter.startCountDown(currentTime);
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so it stops ticking once the fragment is gone.
        if (null != adapter && null != adapter.getCountDownTimer()) {
            adapter.getCountDownTimer().cancel();
        }
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * Updates only the first entry whose clinic id equals the "officeCid" extra. The remove action
     * sets reservation 3 and row number 0, and the end action sets reservation 4 only. The loop
     * variable shares the field's name, so inside each loop checkList means the entry. Nothing
     * happens before both the list and the adapter exist.
     */
    class StatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != checkList && null != adapter) {
                String officeCid = intent.getStringExtra("officeCid");
                if (CimpConstants.BroadcastActions.removeEndOfficeReceiver.equals(intent.getAction())) {
                    for (OfficeListBean.CheckList checkList : checkList) {
                        if (TextUtils.equals(checkList.getClinicCid(), officeCid)) {
                            checkList.setReservation(3);
                            checkList.setRowNumber(0);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                else if (CimpConstants.BroadcastActions.endOfficeReceiver.equals(intent.getAction())) {
                    for (OfficeListBean.CheckList checkList : checkList) {
                        if (TextUtils.equals(checkList.getClinicCid(), officeCid)) {
                            checkList.setReservation(4);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }
}
