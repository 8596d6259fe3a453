/*
 * Wires the feedback fragment's fields to its layout views. It attaches click listeners to the
 * back icon, the title bar and the send button. bind must run before the fragment reads those
 * fields. unbind nulls them afterwards.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalleno.firstime.R;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The three views described with method 'onClick' each get their own listener class; the other
    // views are bound as fields only.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new FeedbackBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rlyt_title, "field 'rlytTitle' and method 'onClick'");
    target.rlytTitle = finder.castView(view, R.id.rlyt_title, "field 'rlytTitle'");
    view.setOnClickListener(new FeedbackTitleClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view.setOnClickListener(new FeedbackSendClickListener(this, target));
    // The input and list are bound after the clickable views, but the order has no effect since
    // each lookup is independent.
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'");
    target.etFeedback = finder.castView(view, R.id.et_feedback, "field 'etFeedback'");
    view = finder.findRequiredView(source, R.id.lv_feedback, "field 'lvFeedback'");
    target.lvFeedback = finder.castView(view, R.id.lv_feedback, "field 'lvFeedback'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.rlytTitle = null;
    target.btnSend = null;
    target.etFeedback = null;
    target.lvFeedback = null;
  }
}
