/*
 * Wires LoginFragment's views to its fields and click handling through ButterKnife. bind looks up
 * each required view by id in the source, casts it into the matching field of the target, and
 * attaches click listeners to the register text, the login button and the root layout. unbind sets
 * the four view fields back to null.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalleno.firstime.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_pass, "field 'etPass'");
    target.etPass = finder.castView(view, R.id.et_pass, "field 'etPass'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new LoginRegisterClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new LoginButtonClickListener(this, target));
    // The root layout gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_root, "method 'onClick'");
    view.setOnClickListener(new LoginRootClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.etAccount = null;
    target.etPass = null;
    target.tvRegister = null;
    target.btnLogin = null;
  }
}
