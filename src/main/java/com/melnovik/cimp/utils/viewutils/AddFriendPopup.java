/*
 * Shows a drop-down popup under an anchor view and makes a separate dimming view visible while it
 * is open. Tapping the popup's addFriendLinea row opens QRCodeScanActivity and closes the popup.
 * showPopup must run before any click, because onClick dismisses the popupWindow field that
 * showPopup creates. The dismiss listener hides the dimming view again however the popup closes.
 */
package com.melnovik.cimp.utils.viewutils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.activitys.QRCodeScanActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AddFriendPopup implements View.OnClickListener {
    private Context context;
    private PopupWindow popupWindow;
    private LinearLayout contentView;

    public AddFriendPopup(Context context){
        this.context = context;
    }

    /**
     * Each call inflates a fresh layout and replaces popupWindow, so onClick closes only the most
     * recently shown popup.
     */
    public void showPopup(View conditionView, final View imgBackground){
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.contacts_addfrid_popuwindow,null);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // An empty BitmapDrawable gives the focusable popup a background. On older platform
        // versions, outside touches only close a PopupWindow that has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(conditionView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        imgBackground.setVisibility(View.VISIBLE);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.addFriendLinea);
        linearLayout.setOnClickListener(this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (imgBackground != null) {
                    imgBackground.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.addFriendLinea:
                Intent intent = new Intent(context,QRCodeScanActivity.class);
                context.startActivity(intent);
                popupWindow.dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
