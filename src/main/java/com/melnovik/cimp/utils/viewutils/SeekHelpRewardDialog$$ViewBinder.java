/*
 * ButterKnife view binder for SeekHelpRewardDialog: ButterKnife.bind(dialog) uses it to fill the
 * dialog's view fields from the dialog's content view, and unbind clears them again. It writes the
 * fields directly, so every field it touches must stay non-private in the same package, and any id
 * it looks up must exist in the dialog's layout.
 */
package com.melnovik.cimp.utils.viewutils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnovik.cimp.R;

public class SeekHelpRewardDialog$$ViewBinder<T extends com.melnovik.cimp.utils.viewutils.SeekHelpRewardDialog>
        implements ButterKnife.ViewBinder<T> {

  /**
   * Each field is filled in two steps: findRequiredView looks the id up in source and fails with
   * the quoted field name in its message when the id is absent, then castView casts it to the
   * field's declared type. All 19 ids are required, so both dialog layouts must contain every one
   * of them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seekHelpDialogCancelBtn, "field 'seekHelpDialogCancelBtn'");
    target.seekHelpDialogCancelBtn = (TextView) finder.castView(view, R.id.seekHelpDialogCancelBtn, "field 'seekHelpDialogCancelBtn'");
    view = finder.findRequiredView(source, R.id.seekHelpDialogConfirmBtn, "field 'seekHelpDialogConfirmBtn'");
    target.seekHelpDialogConfirmBtn = (TextView) finder.castView(view, R.id.seekHelpDialogConfirmBtn, "field 'seekHelpDialogConfirmBtn'");
    view = finder.findRequiredView(source, R.id.twoBtnLayout, "field 'twoBtnLayout'");
    target.twoBtnLayout = (LinearLayout) finder.castView(view, R.id.twoBtnLayout, "field 'twoBtnLayout'");
    view = finder.findRequiredView(source, R.id.layout0, "field 'layout0'");
    target.layout0 = (LinearLayout) finder.castView(view, R.id.layout0, "field 'layout0'");
    view = finder.findRequiredView(source, R.id.layout50, "field 'layout50'");
    target.layout50 = (LinearLayout) finder.castView(view, R.id.layout50, "field 'layout50'");
    view = finder.findRequiredView(source, R.id.layout100, "field 'layout100'");
    target.layout100 = (LinearLayout) finder.castView(view, R.id.layout100, "field 'layout100'");
    view = finder.findRequiredView(source, R.id.layout150, "field 'layout150'");
    target.layout150 = (LinearLayout) finder.castView(view, R.id.layout150, "field 'layout150'");
    view = finder.findRequiredView(source, R.id.layout200, "field 'layout200'");
    target.layout200 = (LinearLayout) finder.castView(view, R.id.layout200, "field 'layout200'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = (RelativeLayout) finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.tip1, "field 'tip1'");
    target.tip1 = (TextView) finder.castView(view, R.id.tip1, "field 'tip1'");
    view = finder.findRequiredView(source, R.id.tip2, "field 'tip2'");
    target.tip2 = (TextView) finder.castView(view, R.id.tip2, "field 'tip2'");
    view = finder.findRequiredView(source, R.id.rewardMoneyRG, "field 'rewardMoneyRG'");
    target.rewardMoneyRG = (RadioGroup) finder.castView(view, R.id.rewardMoneyRG, "field 'rewardMoneyRG'");
    view = finder.findRequiredView(source, R.id.money0, "field 'money0'");
    target.money0 = (TextView) finder.castView(view, R.id.money0, "field 'money0'");
    view = finder.findRequiredView(source, R.id.money50, "field 'money50'");
    target.money50 = (TextView) finder.castView(view, R.id.money50, "field 'money50'");
    view = finder.findRequiredView(source, R.id.money100, "field 'money100'");
    target.money100 = (TextView) finder.castView(view, R.id.money100, "field 'money100'");
    view = finder.findRequiredView(source, R.id.money150, "field 'money150'");
    target.money150 = (TextView) finder.castView(view, R.id.money150, "field 'money150'");
    view = finder.findRequiredView(source, R.id.money200, "field 'money200'");
    target.money200 = (TextView) finder.castView(view, R.id.money200, "field 'money200'");
    view = finder.findRequiredView(source, R.id.tip3, "field 'tip3'");
    target.tip3 = (TextView) finder.castView(view, R.id.tip3, "field 'tip3'");
    view = finder.findRequiredView(source, R.id.confirmRewardBtn, "field 'confirmRewardBtn'");
    target.confirmRewardBtn = (TextView) finder.castView(view, R.id.confirmRewardBtn, "field 'confirmRewardBtn'");
  }

  /**
   * Sets exactly the 19 fields set by bind back to null, so after this call the dialog's view
   * fields are null again.
   */
  @Override public void unbind(T target) {
    target.seekHelpDialogCancelBtn = null;
    target.seekHelpDialogConfirmBtn = null;
    target.twoBtnLayout = null;
    target.layout0 = null;
    target.layout50 = null;
    target.layout100 = null;
    target.layout150 = null;
    target.layout200 = null;
    target.header = null;
    target.tip1 = null;
    target.tip2 = null;
    target.rewardMoneyRG = null;
    target.money0 = null;
    target.money50 = null;
    target.money100 = null;
    target.money150 = null;
    target.money200 = null;
    target.tip3 = null;
    target.confirmRewardBtn = null;
  }
}
