/*
 * Shows an inflated layout in a dialog pinned to the bottom of the screen, stretched to full width
 * with its height wrapping the content. The layout must contain tvTitle, btnSubmit and btnCancel.
 * Both buttons send their clicks to this object's onClick. Subclasses pass their layout id to the
 * constructor and implement onSubmit. A submit click runs onSubmit and then dismisses the dialog,
 * while a cancel click only dismisses it.
 */
package com.melnovik.common.util.view.time;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.melnovik.cimp.R;

/**
 * 底部弹出的选择器：顶栏有取消、标题、确定，确定时回调 onSubmit()
 */
public abstract class BasePickerView implements View.OnClickListener {

    protected Context context;
    protected View contentView;
    private Dialog dialog;
    private TextView titleView;

    protected BasePickerView(Context context, int layoutId) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        titleView = (TextView) contentView.findViewById(R.id.tvTitle);
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(this);
        contentView.findViewById(R.id.btnCancel).setOnClickListener(this);
        dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above the next line.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // getWindow can return null, so the gravity and width are applied only when a window
        // exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * One flag covers both the back key and a tap outside the dialog.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // onSubmit runs while the dialog is still showing, so subclasses can read their pickers
        // before dismiss.
        if (v.getId() == R.id.btnSubmit) {
            onSubmit();
        }
        dismiss();
    }

    /**
     * 点击确定
     */
    protected abstract void onSubmit();
}
