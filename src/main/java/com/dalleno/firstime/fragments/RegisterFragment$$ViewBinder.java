/*
 * Stores seven register-screen views in RegisterFragment fields and sets click listeners on six
 * views: the account, password and repeat-password fields, the register button, the back button
 * and the root layout. Each listener is built from this binder and the target. Every lookup is
 * required, so a missing id makes bind fail with the description string in its message. unbind
 * clears only the seven fields; the listeners stay on the views.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalleno.firstime.R;

public class RegisterFragment$$ViewBinder<T extends com.dalleno.firstime.fragments.RegisterFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rlyt_title, "field 'rlytTitle'");
    target.rlytTitle = finder.castView(view, R.id.rlyt_title, "field 'rlytTitle'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    // One lookup serves both the stored field and the listener for the account field.
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount' and method 'onClick'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view.setOnClickListener(
      new RegisterAccountClickListener(this, target));
    view = finder.findRequiredView(source, R.id.et_pass, "field 'etPass' and method 'onClick'");
    target.etPass = finder.castView(view, R.id.et_pass, "field 'etPass'");
    view.setOnClickListener(
      new RegisterPassClickListener(this, target));
    view = finder.findRequiredView(source, R.id.et_pass_again, "field 'etPassAgain' and method 'onClick'");
    target.etPassAgain = finder.castView(view, R.id.et_pass_again, "field 'etPassAgain'");
    view.setOnClickListener(
      new RegisterPassAgainClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(
      new RegisterButtonClickListener(this, target));
    // The back button and root layout have no field; they are looked up only to receive a
    // listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new RegisterBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_root, "method 'onClick'");
    view.setOnClickListener(
      new RegisterRootClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rlytTitle = null;
    target.ivLogo = null;
    target.etAccount = null;
    target.etPass = null;
    target.etPassAgain = null;
    target.btnRegister = null;
  }
}
