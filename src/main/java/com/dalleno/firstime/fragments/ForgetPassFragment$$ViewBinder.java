/*
 * Wires the forgot-password fragment's title, back icon, username label and new-password field to
 * its layout. It also attaches click listeners to the back icon and the confirm button. bind must
 * run before the fragment uses these fields.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalleno.firstime.R;

public class ForgetPassFragment$$ViewBinder<T extends ForgetPassFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new ForgetPassBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.et_newpass, "field 'etNewpass'");
    target.etNewpass = finder.castView(view, R.id.et_newpass, "field 'etNewpass'");
    // The confirm button is not kept in a field, only given a listener, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view.setOnClickListener(new ForgetPassConfirmClickListener(this, target));
  }

  /**
   * Only the four bound fields are nulled; listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.tvUsername = null;
    target.etNewpass = null;
  }
}
