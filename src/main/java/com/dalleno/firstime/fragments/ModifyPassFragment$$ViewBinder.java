/*
 * Wires the password screen's views into a ModifyPassFragment: bind stores the title, back icon,
 * the three password fields and the confirm button on the target, attaching click listeners to the
 * back icon and confirm button, and unbind nulls those six fields.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalleno.firstime.R;

public class ModifyPassFragment$$ViewBinder<T extends ModifyPassFragment> implements ViewBinder<T> {
  /**
   * Each id must be present in the layout passed as source, since findRequiredView throws when a
   * view is missing.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new ModifyPassBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.et_oldpass, "field 'etOldpass'");
    target.etOldpass = finder.castView(view, R.id.et_oldpass, "field 'etOldpass'");
    view = finder.findRequiredView(source, R.id.et_newpass, "field 'etNewpass'");
    target.etNewpass = finder.castView(view, R.id.et_newpass, "field 'etNewpass'");
    view = finder.findRequiredView(source, R.id.et_confirmpass, "field 'etConfirmpass'");
    target.etConfirmpass = finder.castView(view, R.id.et_confirmpass, "field 'etConfirmpass'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new ModifyPassConfirmClickListener(this, target));
  }

  /**
   * Keep this list in step with bind so no view reference outlives the fragment's view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.etOldpass = null;
    target.etNewpass = null;
    target.etConfirmpass = null;
    target.btnConfirm = null;
  }
}
