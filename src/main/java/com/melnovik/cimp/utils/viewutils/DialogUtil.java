/*
 * Builds and shows the app's standard dialogs: one-button and two-button confirm dialogs, an app
 * update prompt, a dialog with custom buttons, a link entry dialog, and a disclaimer that can be
 * suppressed per target class. The builders inflate a layout, fill its texts from a DialogConfig,
 * AppUpdateInfo or BaseDialogHelper, and wrap the view in a Dialog with the dialog style. They
 * wire buttons that close the dialog and call back into that object, then show and return it. Most
 * builders also pass null to LiveServiceManager.setDialog when their dialog is dismissed. The
 * two-button builders share currentDialog.
 */
package com.melnovik.cimp.utils.viewutils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.service.live.LiveServiceManager;
import com.melnovik.cimp.utils.AppUpdateInfo;
import com.melnovik.cimp.utils.BaseDialogHelper;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.StringCallback;
import com.melnovik.common.util.CMLog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * All builders are static and call show() before returning, so callers receive a dialog already on
 * screen. The one exception is a suppressed disclaimer.
 */
public class DialogUtil {

    /**
     * log标识
     */
    public static final String logTag = DialogUtil.class.getName();


    /**
     * 创建一个确认按钮对话框
     */
    public static Dialog createOneButtonTitleDialog(Context context, final DialogConfig config) {

        // The titled one-button variant. Confirm is the only button, so besides tapping it the
        // dialog can only be closed by back press, and only when isShowCancel allows it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_one_button_s102_title_layout, null);

        TextView contentView = (TextView) view.findViewById(R.id.content);
        TextView title = (TextView) view.findViewById(R.id.title);
        Button confirm = (Button) view.findViewById(R.id.confirm);

        confirm.setText(config.getConfirmText());
        // A non-empty label wins over the spanned message. TextUtils.isEmpty treats a null label
        // and a zero-length label alike, so either one falls back to getMessageSpanned().
        contentView.setText(TextUtils.isEmpty(config.getLabel()) ? config.getMessageSpanned() : config.getLabel());
        title.setText(config.getTitle());

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The dialog is dismissed before onConfirm runs, so the callback starts with this
                // dialog already closed.
                dialog.dismiss();
                config.onConfirm();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // isShowCancel decides only whether back press cancels. Outside touches are turned off
        // separately below.
        dialog.setCancelable(config.isShowCancel());
        if (config.isHtml()) {
            // Here isHtml() selects the system-alert window type, not how the text is rendered.
            // That window type needs the overlay permission.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, whether from the button, a back press or code.
                LiveServiceManager.getInstance().setDialog(null);
            }
        });

        dialog.show();
        // With false, outside touches never close the dialog, and the cancelable flag set above
        // stays unchanged.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;

    }

    /**
     * 创建一个确认按钮对话框
     *
     */
    public static Dialog createOneButtonDialog(Context context,
                                               final DialogConfig config) {


        // Same flow as the titled variant, but this layout has no title view, so config.getTitle()
        // is never read.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_one_button_s102_notitle_layout, null);

        TextView contentView = (TextView) view.findViewById(R.id.content);
        Button confirm = (Button) view.findViewById(R.id.confirm);

        confirm.setText(config.getConfirmText());
        contentView.setText((TextUtils.isEmpty(config.getLabel()) ? config.getMessageSpanned() : config.getLabel()));

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                config.onConfirm();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        dialog.setCancelable(config.isShowCancel());
        if (config.isHtml()) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                LiveServiceManager.getInstance().setDialog(null);
            }
        });

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * Holds only the most recent two-button dialog; the button handlers of both two-button
     * builders dismiss their own dialog and clear this field only while it still holds it.
     */
    public static Dialog currentDialog = null;

    /**
     * 关闭按钮所属的对话框；仍是当前对话框时清空 currentDialog
     */
    private static void dismissOwn(Dialog dialog) {
        // Compares by reference. If another two-button dialog was built since, currentDialog names
        // that one and is left alone. Example: dialog A is built, then B; tapping A's cancel
        // closes A, but currentDialog stays B.
        dialog.dismiss();
        if (currentDialog == dialog) {
            currentDialog = null;
        }
    }

    /**
     * 确认对话框：有标题时带标题，否则不带
     */
    public static Dialog showConfirmDialog(Context context, DialogConfig config) {
        // A null or empty title picks the untitled layout. Any other title picks the titled one,
        // which renders the title as HTML.
        return TextUtils.isEmpty(config.getTitle()) ? createTwoButtonDialog(context, config)
                : createTwoButtonTitleDialog(context, config);
    }

    /**
     * 创建一个确认和取消双按钮对话框
     *
     */
    synchronized public static Dialog createTwoButtonTitleDialog(final Context context, final DialogConfig config) {

        // Static synchronized, so it shares the class lock with createTwoButtonDialog and their
        // writes to currentDialog do not interleave.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_two_button_s102_title_layout, null);
        TextView contentView = (TextView) view.findViewById(R.id.content);
        TextView title = (TextView) view.findViewById(R.id.title);
        Button confirm = (Button) view.findViewById(R.id.confirm);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        confirm.setText(config.getConfirmText());
        cancel.setText(config.getCancelText());

        // Label and title keep the styled spans from Html.fromHtml. The untitled variant instead
        // flattens the label to plain text.
        contentView.setText(Html.fromHtml(config.getLabel()));

        title.setText(Html.fromHtml(config.getTitle()));

        currentDialog = null;
        currentDialog = new Dialog(context, R.style.dialog);
        currentDialog.setContentView(view);
        // The handlers capture this dialog through thisDialog, so they still close the right
        // dialog after a later call replaces currentDialog.
        final Dialog thisDialog = currentDialog;

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // When isCancelable() is false, confirm leaves the dialog open and only calls
                // onConfirm. The dialog then stays up until the callback, code or an allowed back
                // press closes it.
                if (config.isCancelable()) {
                    dismissOwn(thisDialog);
                }
                config.onConfirm();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Cancel always closes the dialog first, whatever isCancelable says, and only then
                // calls onCancel.
                dismissOwn(thisDialog);
                config.onCancel();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        if (config.isHtml()) {
            currentDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                LiveServiceManager.getInstance().setDialog(null);
            }
        });

        // isShowCancel controls back-press cancelling and is independent of isCancelable, which
        // only affects the confirm button.
        currentDialog.setCancelable(config.isShowCancel());
        if (config.isHtml()) {
            currentDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        currentDialog.show();
        currentDialog.setCanceledOnTouchOutside(false);
        return currentDialog;
    }

    /**
     * 创建一个确认和取消双按钮对话框
     *
     */
    synchronized  public static Dialog createTwoButtonDialog(final Context context,
                                               final DialogConfig config) {

        // Untitled two-button variant. It follows the same currentDialog and thisDialog rules as
        // the titled one.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_two_button_s102_notitle_layout, null);
        TextView contentView = (TextView) view.findViewById(R.id.content);
        Button confirm = (Button) view.findViewById(R.id.confirm);
        Button cancel = (Button) view.findViewById(R.id.cancel);

        confirm.setText(config.getConfirmText());
        cancel.setText(config.getCancelText());

        // toString() drops the spans Html.fromHtml produced, so markup such as bold shows as plain
        // text here.
        contentView.setText(Html.fromHtml(config.getLabel()).toString());
        currentDialog = null;
        currentDialog = new Dialog(context, R.style.dialog);
        currentDialog.setContentView(view);
        // Same capture as the titled variant, so the handlers below still close their own dialog
        // after later calls.
        final Dialog thisDialog = currentDialog;

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Confirm closes the dialog only when isCancelable() is true. onConfirm runs
                // either way.
                if (config.isCancelable()) {
                    dismissOwn(thisDialog);
                }
                config.onConfirm();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismissOwn(thisDialog);
                config.onCancel();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        if (config.isHtml()) {
            currentDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                LiveServiceManager.getInstance().setDialog(null);
            }
        });

        currentDialog.setCancelable(config.isShowCancel());
        if (config.isHtml()) {
            currentDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }


        currentDialog.show();
        currentDialog.setCanceledOnTouchOutside(false);
        return currentDialog;
    }

    /**
     * 创建一个客户端升级对话框
     */
    public static Dialog createAppUpdateDialog(Context context,
                       final AppUpdateInfo appUpdateInfo) {

        // A non-cancelable update hides the close icon, blocks back press and stays open after the
        // update button. The only way out is whatever onUpdate does.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_update_layout,
                null);

        final TextView appSizeTitle = (TextView) view.findViewById(R.id.app_size_title);
        final TextView appVersionTv = (TextView) view.findViewById(R.id.app_version_tv);
        final ImageView cancelImgView = (ImageView) view.findViewById(R.id.cancel_imageview);
        final Button updateApp = (Button) view.findViewById(R.id.btn_update_app_rightnow);

        appSizeTitle.setText(appUpdateInfo.getSizeTitle());

        // The version text is parsed as HTML and then flattened, so tags are stripped and no
        // styling survives.
        appVersionTv.setText(Html.fromHtml(appUpdateInfo.getVersionInfo()).toString());

        if (!appUpdateInfo.isCancelable()) {
            cancelImgView.setVisibility(View.GONE);
        }

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);

        updateApp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // For a cancelable update the dialog closes before onUpdate runs. Otherwise
                // onUpdate runs with the dialog still showing.
                if (appUpdateInfo.isCancelable()) {
                    dialog.dismiss();
                }
                appUpdateInfo.onUpdate();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        dialog.setCancelable(appUpdateInfo.isCancelable());
        // isSystemAlert() selects the overlay window type, which needs the overlay permission.
        if (appUpdateInfo.isSystemAlert()) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                LiveServiceManager.getInstance().setDialog(null);
            }
        });

        cancelImgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The close icon only dismisses and calls nothing on appUpdateInfo. The dismiss
                // listener above still runs.
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * BaseDialogHelper variant. Confirm dismisses and then calls onConfirm; cancel dismisses and
     * then calls onDismiss. A back press closes the dialog without calling either, because the
     * dismiss listener below is empty.
     */
    public static Dialog createCustomButtonDialog(Context context,
                             final BaseDialogHelper helper) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_customer_button_layout,
                null);
        TextView contentView = (TextView) view.findViewById(R.id.content1);
        TextView title = (TextView) view.findViewById(R.id.title);
        Button confirm = (Button) view.findViewById(R.id.confirm);
        Button cancel = (Button) view.findViewById(R.id.cancel);

        confirm.setText(helper.getConfirmText());
        cancel.setText(helper.getCancelText());

        // The message is flattened from HTML to plain text. The title is set as given, without
        // HTML parsing.
        contentView.setText(Html.fromHtml(helper.getMessage()).toString());
        title.setText(helper.getTitle());

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                helper.onConfirm();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                helper.onDismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // isDismissOnBack allows back-press cancelling, and isFullScreen selects the system-alert
        // window type.
        dialog.setCancelable(helper.isDismissOnBack());
        if (helper.isFullScreen()) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        dialog.setCancelable(helper.isDismissOnBack());
        if (helper.isFullScreen()) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 添加链接填写对话框
     * @param context
     * @param clipboardLink
     * @param callback
     */
    public static Dialog createAddLinkDialog(final Context context, String clipboardLink,
                                             final StringCallback callback) {
        // Lets the user type a link or fill it from the clipboard. Confirm passes the entered text
        // to callback.onResult, and cancel closes without a callback.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sendpost_add_link_layout, null);
        final TextView cancelTV = (TextView) view.findViewById(R.id.addlink_dialog_cancel_tv);
        final TextView confirmTV = (TextView) view.findViewById(R.id.addlink_dialog_confirm_tv);
        final TextView getTV = (TextView) view.findViewById(R.id.getaddlink_et);
        final TextView clipTipTV = (TextView) view.findViewById(R.id.check_has_clipbroad_link_tips_tv);
        final TextView clipToTV = (TextView) view.findViewById(R.id.dialog_clip_to_et_tv);
        final TextView howAddLinkTV = (TextView) view.findViewById(R.id.howto_clip_link_tv);
        final TextView knowLessAddLinkTV = (TextView) view.findViewById(R.id.knowless_addlink_tip_link_tv);

        getTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String uri = s.toString();
                if (TextUtils.isEmpty(uri)) {
                    confirmTV.setTextColor(context.getResources().getColor(R.color.color_AAB2BD));
                    confirmTV.setEnabled(false);
                } else {
                    confirmTV.setTextColor(context.getResources().getColor(R.color.color_00AFF0));
                    confirmTV.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Expands the hint: the short tip hides and the how-to text shows. Nothing in this dialog
        // hides it again.
        knowLessAddLinkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                knowLessAddLinkTV.setVisibility(View.GONE);
                howAddLinkTV.setVisibility(View.VISIBLE);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // With no clipboard link, the fill button is disabled and the tip is INVISIBLE, so it
        // keeps its space. With a link, the button gets the active style and a TextFillListener.
        // Filling the field fires the watcher above, which enables confirm.
        if (TextUtils.isEmpty(clipboardLink)) {
            clipToTV.setEnabled(false);
            clipTipTV.setVisibility(View.INVISIBLE);
        } else {
            clipTipTV.setVisibility(View.VISIBLE);
            clipToTV.setEnabled(true);
            clipToTV.setBackgroundResource(R.drawable.s260_btn_tianjiahuanzhe);
            clipToTV.setOnClickListener(new TextFillListener(clipboardLink, getTV));
            clipToTV.setTextColor(context.getResources().getColor(R.color.color_00AFF0));
        }

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);

        confirmTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Rechecks emptiness, so a tap on an empty field does nothing. The callback gets
                // the text exactly as entered, untrimmed.
                if (!TextUtils.isEmpty(getTV.getText().toString())) {
                    dialog.dismiss();
                    callback.onResult(getTV.getText().toString());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Cancel closes the dialog without calling callback, so callers get no signal for
                // a cancelled entry.
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * 用于将剪贴版中的文字填入编辑框
     */
    @NBSInstrumented
    static class TextFillListener implements View.OnClickListener {

        /**
         * Holds the text to insert. Each click replaces the whole content of textView with it
         * rather than appending.
         */
        String text = "";
        TextView textView;


        public TextFillListener(String text, TextView textView) {
            this.text = text;
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            textView.setText(text);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Disclaimer with a toggle whose choice is stored in the "Disclaimer" shared preferences. The
     * key is the target class's full name, so each target class is suppressed on its own.
     */
    public static class DisclaimerDialog {

        /**
         * 是否需要显示免责声明
         */
        private static boolean shouldShow(Context context, Class targetClass) {
            // A missing key reads as true, so a class sees the disclaimer until it is suppressed.
            // A null target class reads as false, meaning never show.
            if (targetClass != null) {
                SharedPreferences sp =
                        context.getSharedPreferences("Disclaimer", Context.MODE_PRIVATE);
                return sp.getBoolean(targetClass.getName(), true);
            } else {
                return false;
            }
        }

        private static void suppressDisclaimer(Context context, Class targetClass) {
            if (targetClass != null) {
                SharedPreferences.Editor editor = context.getSharedPreferences("Disclaimer",
                        Context.MODE_PRIVATE).edit();
                editor.putBoolean(targetClass.getName(), false);
                // commit() writes synchronously, so the next shouldShow call already reads false.
                editor.commit();
            }
        }

        /**
         * 免责声明
         *
         * @return
         */
        public static Dialog showDisclaimer(final Context context, final DialogConfig config) {

            // Stays null and is returned as null when context or config is null. In that case only
            // the error log runs.
            Dialog dialog = null;
            if (context != null && config != null) {

                View view = LayoutInflater.from(context).inflate(R.layout
                        .dialog_disclaimer_layout, null);
                TextView contentView = (TextView) view.findViewById(R.id.content);
                Button confirm = (Button) view.findViewById(R.id.confirm);

                final LinearLayout noTipLayout = (LinearLayout) view.findViewById(R.id.nextNoTipLayout);

                // Here isShowTitle() controls whether the toggle row is visible, not any title.
                if (!config.isShowTitle()) {
                    noTipLayout.setVisibility(View.GONE);
                }

                // The tag holds the toggle state and starts true. On confirm, a true tag saves the
                // suppression.
                noTipLayout.setTag(true);

                noTipLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // Each tap flips the tag and sets the drawable on the row's first child:
                        // btn_gouxuan_s when the tag becomes false, btn_gouxuan when it becomes
                        // true.
                        TextView textView = (TextView) noTipLayout.getChildAt(0);
                        if ((boolean) view.getTag()) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.btn_gouxuan_s);
                            // setCompoundDrawables uses the drawable's own bounds, so they are set
                            // to its minimum size first. Without bounds, nothing is drawn.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            textView.setCompoundDrawables(drawable, null, null, null);
                            view.setTag(false);
                        } else {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.btn_gouxuan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            textView.setCompoundDrawables(drawable, null, null, null);
                            view.setTag(true);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });


                confirm.setText(config.getConfirmText());
                contentView.setText((TextUtils.isEmpty(config.getLabel()) ? config.getMessageSpanned() : config.getLabel()));

                dialog = new Dialog(context, R.style.dialog);
                dialog.setContentView(view);

                final Dialog disclaimerDialog = dialog;

                confirm.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        disclaimerDialog.dismiss();

                        // The choice is saved before onConfirm runs, so a disclaimer opened from
                        // inside the callback already sees it suppressed.
                        if ((boolean) noTipLayout.getTag()) {
                            suppressDisclaimer(context, config.getTargetClass());
                        }
                        config.onConfirm();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                dialog.setCancelable(config.isShowCancel());
                if (config.isHtml()) {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                // When the disclaimer is suppressed or the target class is null, the dialog is
                // built but not shown. onConfirm runs at once, and the unshown dialog is still
                // returned.
                if (shouldShow(context, config.getTargetClass())) {
                    dialog.show();
                } else {
                    config.onConfirm();
                }
                dialog.setCanceledOnTouchOutside(false);
            } else {
                CMLog.e(logTag, "context is null or DialogCallBack is null.");
            }
            return dialog;
        }
    }
}
