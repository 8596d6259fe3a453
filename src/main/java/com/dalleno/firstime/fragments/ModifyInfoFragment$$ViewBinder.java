/*
 * Wires the views of the profile-editing screen into a ModifyInfoFragment and detaches them again.
 * bind looks up each view by id in the source, casts it to the field's type and stores it on the
 * target, and gives six tappable views a click listener built from this binder and the target;
 * unbind nulls the same fields. ButterKnife.bind in the fragment's onCreateView reaches bind, and
 * ButterKnife.unbind in onDestroyView reaches unbind, so the fields are only usable between those
 * two calls.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalleno.firstime.R;

public class ModifyInfoFragment$$ViewBinder<T extends ModifyInfoFragment> implements ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the layout, so every id here must exist in
   * the fragment's layout; the quoted strings only name the field or method in that error message.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The back, avatar, nickname, email, area and logout views are the six that get listeners,
    // matching the ids in the fragment's @OnClick list; the sex RadioGroup gets its listener in
    // initViews instead.
    view.setOnClickListener(new ModifyInfoBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_modify_avatar, "field 'llModifyAvatar' and method 'onClick'");
    target.llModifyAvatar = finder.castView(view, R.id.ll_modify_avatar, "field 'llModifyAvatar'");
    view.setOnClickListener(new ModifyInfoAvatarClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_modify_nickname, "field 'llModifyNickname' and method 'onClick'");
    target.llModifyNickname = finder.castView(view, R.id.ll_modify_nickname, "field 'llModifyNickname'");
    view.setOnClickListener(new ModifyInfoNicknameClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rb_man, "field 'rb_man'");
    target.rb_man = finder.castView(view, R.id.rb_man, "field 'rb_man'");
    view = finder.findRequiredView(source, R.id.rb_woman, "field 'rb_woman'");
    target.rb_woman = finder.castView(view, R.id.rb_woman, "field 'rb_woman'");
    view = finder.findRequiredView(source, R.id.ll_modify_email, "field 'llModifyEmail' and method 'onClick'");
    target.llModifyEmail = finder.castView(view, R.id.ll_modify_email, "field 'llModifyEmail'");
    view.setOnClickListener(new ModifyInfoEmailClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_modify_area, "field 'llModifyArea' and method 'onClick'");
    target.llModifyArea = finder.castView(view, R.id.ll_modify_area, "field 'llModifyArea'");
    view.setOnClickListener(new ModifyInfoAreaClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_modify_loginout, "field 'llModifyLoginout' and method 'onClick'");
    target.llModifyLoginout = finder.castView(view, R.id.ll_modify_loginout, "field 'llModifyLoginout'");
    view.setOnClickListener(new ModifyInfoLogoutClickListener(this, target));
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'rgSex'");
    target.rgSex = finder.castView(view, R.id.rg_sex, "field 'rgSex'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
  }

  /**
   * Clears all fifteen fields set in bind, so a fragment kept after its view is destroyed holds no
   * view references; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.llModifyAvatar = null;
    target.llModifyNickname = null;
    target.rb_man = null;
    target.rb_woman = null;
    target.llModifyEmail = null;
    target.llModifyArea = null;
    target.llModifyLoginout = null;
    target.layout = null;
    target.tvNickname = null;
    target.rgSex = null;
    target.tvEmail = null;
    target.tvArea = null;
    target.ivAvatar = null;
  }
}
