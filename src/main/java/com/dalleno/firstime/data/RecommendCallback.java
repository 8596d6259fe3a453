/*
 * Passes the shop list reply for RecommendPresenter to RecommendView, keeping the whole
 * RecommendModuleInfo as the presenter's model.
 */
package com.dalleno.firstime.data;

import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.api.ApiCallback;
import com.dalleno.firstime.modules.RecommendModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.RecommendView;

/**
 * Description:RecommendCallback
 */
class RecommendCallback implements ApiCallback<RecommendModuleInfo> {
    final RecommendPresenter presenter;
    final RecommendView view;

    RecommendCallback(RecommendPresenter presenter, RecommendView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onCache(RecommendModuleInfo recommendModuleInfo) {

    }

    @Override
    public void onError(VolleyError error) {
        // A reply that arrives while the presenter returns no view changes nothing; otherwise
        // loading is hidden before the error text is shown.
        if (presenter.getView() != null) {
            view.hideLoading();
            view.showError(UploadUtils.getErrorMessage(error));
        }
    }

    @Override
    public void onSuccess(RecommendModuleInfo info) {
        if (presenter.getView() != null) {
            view.hideLoading();
            // A null success result hides loading and leaves the model unchanged.
            if (info != null) {
                presenter.setModel(info);
                view.showData(info);
            }
        }
    }
}
