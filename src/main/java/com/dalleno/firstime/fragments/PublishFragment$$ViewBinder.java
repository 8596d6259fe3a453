/*
 * Binds the publish screen's views into a PublishFragment and attaches its click listeners. bind
 * looks up each id in the given source, casts the view to the target field's type and stores it.
 * For the send, record, delete and back views it also sets a listener built from this binder and
 * the target. unbind clears the seven view fields but leaves the listeners on the views. Every
 * lookup is required, so a layout lacking any of these ids makes bind fail.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalleno.firstime.R;

public class PublishFragment$$ViewBinder<T extends com.dalleno.firstime.fragments.PublishFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // ButterKnife puts this description in its error if the view is missing or has the wrong type;
    // here it also records that this view drives onClick.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(
      new PublishSendClickListener(this, target));
    view = finder.findRequiredView(source, R.id.gv_pic, "field 'gvPic'");
    target.gvPic = finder.castView(view, R.id.gv_pic, "field 'gvPic'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onClick'");
    target.ivRecord = finder.castView(view, R.id.iv_record, "field 'ivRecord'");
    view.setOnClickListener(
      new PublishRecordClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_record_time, "field 'tvRecordTime'");
    target.tvRecordTime = finder.castView(view, R.id.tv_record_time, "field 'tvRecordTime'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view.setOnClickListener(
      new PublishDeleteClickListener(this, target));
    // The back button gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new PublishBackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.gvPic = null;
    target.etContent = null;
    target.ivRecord = null;
    target.tvRecordTime = null;
    target.ivDelete = null;
  }
}
