/*
 * Copies the row layout's views into a ViewHolder's fields and routes taps on four of them to its
 * single onClick, then clears those fields on unbind. bind looks up each id inside source and
 * casts the found View to the field's declared type. findRequiredView throws when the id is
 * missing from the layout, so a renamed or removed id fails at bind time rather than later. unbind
 * nulls the same nineteen fields that bind sets, so the two methods must be changed together.
 */
package com.melnovik.cimp.ui.seek_help.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovik.cimp.R;

public class MySeekHelpListAdapter$ViewHolder$$ViewBinder<T extends MySeekHelpListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row handed over by ButterKnife.bind in the ViewHolder constructor. The
   * quoted description next to each id is used only in the error message when lookup or cast
   * fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rewardMoney, "field 'rewardMoney'");
    target.rewardMoney = finder.castView(view, R.id.rewardMoney, "field 'rewardMoney'");
    view = finder.findRequiredView(source, R.id.title_top_layout, "field 'titleTopLayout'");
    target.titleTopLayout = finder.castView(view, R.id.title_top_layout, "field 'titleTopLayout'");
    view = finder.findRequiredView(source, R.id.writeTime, "field 'writeTime'");
    target.writeTime = finder.castView(view, R.id.writeTime, "field 'writeTime'");
    view = finder.findRequiredView(source, R.id.responseStatus, "field 'responseStatus'");
    target.responseStatus = finder.castView(view, R.id.responseStatus, "field 'responseStatus'");
    view = finder.findRequiredView(source, R.id.helpTitleLayout, "field 'helpTitleLayout'");
    target.helpTitleLayout = finder.castView(view, R.id.helpTitleLayout, "field 'helpTitleLayout'");
    view = finder.findRequiredView(source, R.id.myRequirement, "field 'myRequirement'");
    target.myRequirement = finder.castView(view, R.id.myRequirement, "field 'myRequirement'");
    view = finder.findRequiredView(source, R.id.expect, "field 'expect'");
    target.expect = finder.castView(view, R.id.expect, "field 'expect'");
    view = finder.findRequiredView(source, R.id.contacts, "field 'contacts'");
    target.contacts = finder.castView(view, R.id.contacts, "field 'contacts'");
    view = finder.findRequiredView(source, R.id.responseTime, "field 'responseTime'");
    target.responseTime = finder.castView(view, R.id.responseTime, "field 'responseTime'");
    view = finder.findRequiredView(source, R.id.nameAndSex, "field 'nameAndSex'");
    target.nameAndSex = finder.castView(view, R.id.nameAndSex, "field 'nameAndSex'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    // The description names both field and method because this view is assigned to a field and
    // also given a click listener below.
    view = finder.findRequiredView(source, R.id.changeHelperBtn, "field 'changeHelperBtn' and method 'onClick'");
    target.changeHelperBtn = finder.castView(view, R.id.changeHelperBtn, "field 'changeHelperBtn'");
    // The debouncing listener ignores further clicks until its reset is posted to the main thread,
    // so a quick double tap reaches onClick once and opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    // Same pattern as changeHelperBtn: field assignment first, then the shared debounced listener
    // forwarding to onClick.
    view = finder.findRequiredView(source, R.id.updateMoney, "field 'updateMoney' and method 'onClick'");
    target.updateMoney = finder.castView(view, R.id.updateMoney, "field 'updateMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    // contactHelper also forwards to onClick, which tells the four buttons apart by view id.
    view = finder.findRequiredView(source, R.id.contactHelper, "field 'contactHelper' and method 'onClick'");
    target.contactHelper = finder.castView(view, R.id.contactHelper, "field 'contactHelper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    // oper is only assigned to its field; no listener is attached, matching its absence from the
    // @OnClick id list.
    view = finder.findRequiredView(source, R.id.oper, "field 'oper'");
    target.oper = finder.castView(view, R.id.oper, "field 'oper'");
    // cancelHelpBtn gets a listener even though getView may later mark it non-clickable for
    // finished or cancelled requests.
    view = finder.findRequiredView(source, R.id.cancelHelpBtn, "field 'cancelHelpBtn' and method 'onClick'");
    target.cancelHelpBtn = finder.castView(view, R.id.cancelHelpBtn, "field 'cancelHelpBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.moneyTip, "field 'moneyTip'");
    target.moneyTip = finder.castView(view, R.id.moneyTip, "field 'moneyTip'");
    view = finder.findRequiredView(source, R.id.spInfoLayout, "field 'spInfoLayout'");
    target.spInfoLayout = finder.castView(view, R.id.spInfoLayout, "field 'spInfoLayout'");
    view = finder.findRequiredView(source, R.id.helperHeader, "field 'helperHeader'");
    target.helperHeader = finder.castView(view, R.id.helperHeader, "field 'helperHeader'");
  }

  /**
   * Only the field references are cleared. The listeners attached in bind stay on the views, which
   * still hold the target through those listeners.
   */
  @Override public void unbind(T target) {
    target.rewardMoney = null;
    target.titleTopLayout = null;
    target.writeTime = null;
    target.responseStatus = null;
    target.helpTitleLayout = null;
    target.myRequirement = null;
    target.expect = null;
    target.contacts = null;
    target.responseTime = null;
    target.nameAndSex = null;
    target.location = null;
    target.changeHelperBtn = null;
    target.updateMoney = null;
    target.contactHelper = null;
    target.oper = null;
    target.cancelHelpBtn = null;
    target.moneyTip = null;
    target.spInfoLayout = null;
    target.helperHeader = null;
  }
}
