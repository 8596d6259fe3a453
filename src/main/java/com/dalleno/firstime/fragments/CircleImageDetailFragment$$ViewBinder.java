/*
 * Wires the image-detail fragment's fields to the views in its layout and attaches click listeners
 * to the download and page labels. bind must run before the fragment touches those fields. unbind
 * nulls them so the fragment stops holding the views.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalleno.firstime.R;

public class CircleImageDetailFragment$$ViewBinder<T extends CircleImageDetailFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so
    // every one of these ids must exist.
    view = finder.findRequiredView(source, R.id.tv_loading, "field 'tvLoading'");
    target.tvLoading = finder.castView(view, R.id.tv_loading, "field 'tvLoading'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    // The description mentions onClick because this view also gets a click listener below.
    view = finder.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onClick'");
    target.tvDownload = finder.castView(view, R.id.tv_download, "field 'tvDownload'");
    view.setOnClickListener(new CircleImageDetailDownloadClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_page, "field 'tvPage' and method 'onClick'");
    target.tvPage = finder.castView(view, R.id.tv_page, "field 'tvPage'");
    view.setOnClickListener(new CircleImageDetailPageClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvLoading = null;
    target.llLoading = null;
    target.viewPager = null;
    target.tvDownload = null;
    target.tvPage = null;
    target.rlRoot = null;
  }
}
