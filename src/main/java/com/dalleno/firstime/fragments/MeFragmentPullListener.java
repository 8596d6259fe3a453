/*
 * Restarts MeFragment's record loading from the beginning when the user pulls its PullableLayout
 * to refresh.
 */
package com.dalleno.firstime.fragments;

import com.dalleno.firstime.autoload.PullableLayoutListener;
import com.dalleno.firstime.autoload.PullableLayout;
import com.dalleno.firstime.data.MePresenter;

class MeFragmentPullListener implements PullableLayoutListener {
    final MeFragment fragment;

    MeFragmentPullListener(MeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * startNum must be reset to 0 before loadRecords runs, or the refresh would continue from the
     * last loaded position.
     */
    @Override
    public void onRefresh(PullableLayout pullableLayout) {
        ((MePresenter) this.fragment.presenter).startNum = 0;
        ((MePresenter) this.fragment.presenter).loadRecords();
    }
}
