/*
 * Binds MeFragment's title bar, list and pull-to-refresh layout to its fields through ButterKnife,
 * casting each required view it finds in the source. It also attaches click listeners to the back
 * and right icons. unbind clears all five view fields and leaves the listeners on the views.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalleno.firstime.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // that needed it.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new MeBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view.setOnClickListener(new MeRightClickListener(this, target));
    view = finder.findRequiredView(source, R.id.lv_me, "field 'lvMe'");
    target.lvMe = finder.castView(view, R.id.lv_me, "field 'lvMe'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
  }

  @Override
  public void unbind(T target) {
    target.lvMe = null;
    target.refreshView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
  }
}
