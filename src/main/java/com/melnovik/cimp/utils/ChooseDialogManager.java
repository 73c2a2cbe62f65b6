/*
 * Shows bottom-anchored dialogs from one lazily created shared instance: a clear prompt and a
 * contact-group picker. Both show methods use the single dialog field and first dismiss the one
 * still showing, so opening either closes the other. Each cancel listener dismisses the dialog it
 * was built with. It clears the field only when the field still points to that dialog, so
 * cancelling an older dialog cannot drop the reference to a newer one.
 */
package com.melnovik.cimp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.adapters.WorkContactsGroupAdapter;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDataDao;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 选择框管理类
 */
public class ChooseDialogManager {
    /**
     * The instance is created on the first getInstance call; every later call returns that same
     * object.
     */
    static ChooseDialogManager instance = null;
    /**
     * Holds the dialog most recently shown by either method, or null after dismissDialog or a
     * matching cancel.
     */
    private Dialog dialog = null;

    public static ChooseDialogManager getInstance() {
        if (instance == null) {
            instance = new ChooseDialogManager();
        }
        return instance;
    }

    /**
     * 功能描述: 显示底部清除对话框
     */
    public void showClearDialog(Context context, View.OnClickListener texListener) {
        dismissDialog();
        dialog = new Dialog(context, R.style.image_select_dialog);
        dialog.setContentView(R.layout.clear_dialog);
        // Width, height and gravity are set on the window's attribute object before show. The
        // result is a full-width sheet at the screen bottom whose height follows its content.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setWindowAnimations(R.style.dialog_two_style);
        TextView clearNotice = (TextView) dialog.findViewById(R.id.clearNotice);
        TextView cancelNotice = (TextView) dialog.findViewById(R.id.cancelNotice);
        clearNotice.setOnClickListener(texListener);
        cancelNotice.setOnClickListener(new CancelNoticeListener(dialog));
        dialog.show();
    }

    @NBSInstrumented
    class CancelNoticeListener implements View.OnClickListener {
        private Dialog dialog;

        public CancelNoticeListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Only the cancelNotice view reacts. The trace enter and exit calls bracket the click
            // either way.
            switch (v.getId()) {
                case R.id.cancelNotice:
                    dialog.dismiss();
                    if (ChooseDialogManager.this.dialog == dialog) {
                        ChooseDialogManager.this.dialog = null;
                    }
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * 功能描述: 显示通讯录群组选择dialog
     */
    public void showGroupDialog(Context context, AdapterView.OnItemClickListener itemClickListener) {
        dismissDialog();
        dialog = new Dialog(context, R.style.image_select_dialog);
        dialog.setContentView(R.layout.choosegroup_dialog);

        // The cast means this method needs an Activity context; any other Context throws
        // ClassCastException here.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is one third of the display height. For example, 1920 pixels gives 640, and
        // integer division drops any remainder.
        lp.height = display.getHeight() / 3;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setWindowAnimations(R.style.dialog_two_style);
        ListView groupListLv = (ListView) dialog.findViewById(R.id.grouplistlv);
        // Item clicks go straight to the caller's listener. Nothing here closes the dialog on a
        // pick.
        groupListLv.setOnItemClickListener(itemClickListener);

        WorkContactsDataDao workContactsDataDao = new WorkContactsDataDao(context);
        // The DAO returns the non-system groups. A null result is replaced by an empty list, so
        // the adapter always receives a list.
        List<WorkContactsData> groupInfoList = workContactsDataDao.queryNonSystemGroups();
        if (groupInfoList == null) {
            groupInfoList = new ArrayList<WorkContactsData>();
        }

        WorkContactsGroupAdapter adapter = new WorkContactsGroupAdapter(context, groupInfoList);
        groupListLv.setAdapter(adapter);

        TextView cancelGroup = (TextView) dialog.findViewById(R.id.cancelGroup);
        cancelGroup.setOnClickListener(new CancelGroupListener(dialog));
        dialog.show();
    }

    @NBSInstrumented
    class CancelGroupListener implements View.OnClickListener {
        private Dialog dialog;

        public CancelGroupListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.cancelGroup:
                    dialog.dismiss();
                    if (ChooseDialogManager.this.dialog == dialog) {
                        ChooseDialogManager.this.dialog = null;
                    }
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * 描述：关闭Dialog
     */
    public void dismissDialog() {
        // The field is cleared only when the dialog is still showing. A dialog closed some other
        // way stays referenced until the next show call replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
