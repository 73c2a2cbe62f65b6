/*
 * Shows one bottom clear prompt whose action text the caller sets, from a lazily created shared
 * instance with its own dialog field. It uses the same layout and window settings as
 * ChooseDialogManager.showClearDialog. The two managers track their dialogs separately, so opening
 * one does not close a dialog opened by the other.
 */
package com.melnovik.cimp.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class ClearDialogManager {
    static ClearDialogManager instance = null;
    private Dialog dialog = null;

    public static ClearDialogManager getInstance() {
        if (instance == null) {
            instance = new ClearDialogManager();
        }
        return instance;
    }

    /**
     * 功能描述: 显示底部清除对话框
     */
    public void showClearDialog(Context context, String textStr, View.OnClickListener texListener) {
        dismissDialog();
        dialog = new Dialog(context, R.style.image_select_dialog);
        dialog.setContentView(R.layout.clear_dialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setWindowAnimations(R.style.dialog_two_style);
        TextView clearNotice = (TextView) dialog.findViewById(R.id.clearNotice);
        // The text is set before the click listener is attached. On that tap only the caller's
        // listener runs, and nothing here dismisses the dialog for it.
        clearNotice.setText(textStr);
        TextView cancelNotice = (TextView) dialog.findViewById(R.id.cancelNotice);
        clearNotice.setOnClickListener(texListener);
        cancelNotice.setOnClickListener(new CancelClickListener(dialog));
        dialog.show();
    }

    @NBSInstrumented
    class CancelClickListener implements View.OnClickListener {
        private Dialog dialog;

        public CancelClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.cancelNotice:
                    dialog.dismiss();
                    // The field is cleared only when it still holds this dialog, so cancelling an
                    // older dialog keeps the reference to a newer one.
                    if (ClearDialogManager.this.dialog == dialog) {
                        ClearDialogManager.this.dialog = null;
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
        // A dialog closed another way is no longer showing, so the field keeps it until the next
        // showClearDialog overwrites it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
