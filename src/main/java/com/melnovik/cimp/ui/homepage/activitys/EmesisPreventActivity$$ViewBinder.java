/*
 * ButterKnife binder for EmesisPreventActivity. bind finds four required views by id under source
 * and casts each one into the activity's package-private field of the same name. unbind sets all
 * four fields back to null.
 */
package com.melnovik.cimp.ui.homepage.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melnovik.cimp.R;

public class EmesisPreventActivity$$ViewBinder<T extends com.melnovik.cimp.ui.homepage.activitys.EmesisPreventActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field description goes into the error that ButterKnife raises when the id is
    // missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.emesisPreventWB, "field 'emesisPreventWB'");
    // castView fails with that same description when the view is not of the declared type.
    target.emesisPreventWB = (WebView) finder.castView(view, R.id.emesisPreventWB, "field 'emesisPreventWB'");
    view = finder.findRequiredView(source, R.id.FailView, "field 'FailView'");
    target.FailView = (RelativeLayout) finder.castView(view, R.id.FailView, "field 'FailView'");
    view = finder.findRequiredView(source, R.id.commonFailView, "field 'commonFailView'");
    target.commonFailView = (LinearLayout) finder.castView(view, R.id.commonFailView, "field 'commonFailView'");
    view = finder.findRequiredView(source, R.id.Failback, "field 'Failback'");
    target.Failback = (LinearLayout) finder.castView(view, R.id.Failback, "field 'Failback'");
  }

  /**
   * Clears each reference that bind set, so the activity no longer holds the views.
   */
  @Override
  public void unbind(T target) {
    target.emesisPreventWB = null;
    target.FailView = null;
    target.commonFailView = null;
    target.Failback = null;
  }
}
