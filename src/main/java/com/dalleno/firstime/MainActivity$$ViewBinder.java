/*
 * Binds MainActivity's views and tab clicks by resource ID. bind looks up each required view,
 * casts it into the matching target field, and attaches a listener to each of the three tab
 * containers; unbind clears the view fields so the activity stops holding them.
 */
package com.dalleno.firstime;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field or method from its description string
   * when an ID is missing, so every ID here must exist in the bound layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_me, "field 'ivMe'");
    target.ivMe = finder.castView(view, R.id.iv_me, "field 'ivMe'");
    view = finder.findRequiredView(source, R.id.tv_me, "field 'tvMe'");
    target.tvMe = finder.castView(view, R.id.tv_me, "field 'tvMe'");
    view = finder.findRequiredView(source, R.id.iv_recommand, "field 'ivRecommand'");
    target.ivRecommand = finder.castView(view, R.id.iv_recommand, "field 'ivRecommand'");
    view = finder.findRequiredView(source, R.id.tv_recommed, "field 'tvRecommed'");
    target.tvRecommed = finder.castView(view, R.id.tv_recommed, "field 'tvRecommed'");
    view = finder.findRequiredView(source, R.id.tv_recommed_round, "field 'tvRecommedRound'");
    target.tvRecommedRound = finder.castView(view, R.id.tv_recommed_round, "field 'tvRecommedRound'");
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting'");
    target.tvSetting = finder.castView(view, R.id.tv_setting, "field 'tvSetting'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.frameLayout_content, "field 'frameLayoutContent'");
    target.frameLayoutContent = finder.castView(view, R.id.frameLayout_content, "field 'frameLayoutContent'");
    // Container clicks get listeners built from this binder and the target, tied to the onClick
    // method that MainActivity annotates for these three IDs.
    view = finder.findRequiredView(source, R.id.rl_me, "method 'onClick'");
    view.setOnClickListener(new MainMeTabClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_recommand, "method 'onClick'");
    view.setOnClickListener(new MainRecommendTabClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
    view.setOnClickListener(new MainSettingTabClickListener(this, target));
  }

  /**
   * Only the view fields are nulled; listeners set on the containers stay attached to those views.
   */
  @Override public void unbind(T target) {
    target.ivMe = null;
    target.tvMe = null;
    target.ivRecommand = null;
    target.tvRecommed = null;
    target.tvRecommedRound = null;
    target.ivSetting = null;
    target.tvSetting = null;
    target.layoutBottom = null;
    target.frameLayoutContent = null;
  }
}
