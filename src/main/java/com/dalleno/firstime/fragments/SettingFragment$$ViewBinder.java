/*
 * Implements ButterKnife's ViewBinder for SettingFragment. bind finds each required view in source
 * through the Finder and casts it into the matching target field. It also attaches a click
 * listener to the five clickable views, and each listener forwards to target.onClick. unbind nulls
 * all fourteen fields that bind sets. SettingFragment's code reads these fields, so they stay null
 * until bind has run.
 */
package com.dalleno.firstime.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalleno.firstime.R;
import com.dalleno.firstime.autoload.PullableScrollView;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ViewBinder<T> {

  /**
   * findRequiredView fails when an id is missing from source, and its message uses the quoted
   * description. For clickable views that description also names the onClick method.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    // For clickable views the found View is kept in view. The same object is then cast into the
    // field and given the listener.
    view = finder.findRequiredView(source, R.id.ll_modify_pass, "field 'llModifyPass' and method 'onClick'");
    target.llModifyPass = finder.castView(view, R.id.ll_modify_pass, "field 'llModifyPass'");
    view.setOnClickListener(new SettingModifyPassClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onClick'");
    target.llFeedback = finder.castView(view, R.id.ll_feedback, "field 'llFeedback'");
    view.setOnClickListener(new SettingFeedbackClickListener(this, target));
    target.rlLoginOut = finder.castView(finder.findRequiredView(source, R.id.rl_login_out, "field 'rlLoginOut'"), R.id.rl_login_out, "field 'rlLoginOut'");
    target.llTitlebar = finder.castView(finder.findRequiredView(source, R.id.ll_titlebar, "field 'llTitlebar'"), R.id.ll_titlebar, "field 'llTitlebar'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new SettingLoginClickListener(this, target));
    target.mHeaderImage = finder.castView(finder.findRequiredView(source, R.id.image, "field 'mHeaderImage'"), R.id.image, "field 'mHeaderImage'");
    // Field names differ from their ids here, for example scrollView is R.id.layout and
    // mHeaderImage is R.id.image. A rename must update both the id and the description string.
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.layout, "field 'scrollView'"), R.id.layout, "field 'scrollView'");
    target.ivPhoto = finder.castView(finder.findRequiredView(source, R.id.sv_avator, "field 'ivPhoto'"), R.id.sv_avator, "field 'ivPhoto'");
    target.tvUsername = finder.castView(finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'"), R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'llUser' and method 'onClick'");
    target.llUser = finder.castView(view, R.id.ll_user, "field 'llUser'");
    view.setOnClickListener(new SettingUserClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_change_skin, "field 'llChangeSkin' and method 'onClick'");
    target.llChangeSkin = finder.castView(view, R.id.ll_change_skin, "field 'llChangeSkin'");
    view.setOnClickListener(new SettingSkinClickListener(this, target));
    target.rlytTitle = finder.castView(finder.findRequiredView(source, R.id.rlyt_title, "field 'rlytTitle'"), R.id.rlyt_title, "field 'rlytTitle'");
  }

  /**
   * Clears the same fields that bind assigned. The click listeners stay on the views and still
   * refer to target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.llModifyPass = null;
    target.llFeedback = null;
    target.rlLoginOut = null;
    target.llTitlebar = null;
    target.btnLogin = null;
    target.mHeaderImage = null;
    target.scrollView = null;
    target.ivPhoto = null;
    target.tvUsername = null;
    target.llUser = null;
    target.llChangeSkin = null;
    target.rlytTitle = null;
  }
}
