/*
 * On pull-to-refresh it sets the presenter's startNum back to 0 before calling loadRecommend, so
 * loading starts over from 0 and not from where it last stopped.
 */
package com.dalleno.firstime.fragments;

import com.dalleno.firstime.autoload.PullableLayout;
import com.dalleno.firstime.autoload.PullableLayoutListener;
import com.dalleno.firstime.data.RecommendPresenter;

class RecommendRefreshListener implements PullableLayoutListener {
    final RecommendFragment fragment;

    RecommendRefreshListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullableLayout pullableLayout) {
        ((RecommendPresenter) fragment.presenter).startNum = 0;
        ((RecommendPresenter) fragment.presenter).loadRecommend();
    }
}
