/*
 * Requests one page of the shop list, offset by startNum, and hands the reply to
 * RecommendCallback.
 */
package com.dalleno.firstime.data;

import android.content.Context;

import com.android.sdk.mvp.BasePresenter;
import com.android.sdk.volley.api.ApiManager;
import com.android.sdk.volley.api.RequestParams;
import com.dalleno.firstime.modules.RecommendModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.RecommendView;

/**
 * Description:RecommendPresenter
 */
public class RecommendPresenter extends BasePresenter<RecommendView, RecommendModuleInfo> {

    /**
     * Offset sent as decimal text under "start_num"; loadRecommend only reads it, so callers
     * advance it for further pages.
     */
    public int startNum;

    public RecommendPresenter(Context context) {
        super(context);
    }

    /**
     * Only forwards to BasePresenter, so attaching adds nothing beyond the base behaviour.
     */
    @Override
    public void attachView(RecommendView view) {
        super.attachView(view);
    }

    public void loadRecommend() {
        final RecommendView view = getView();
        // Without a view no request is sent.
        if (getView() != null) {
            view.showLoading();
            RequestParams request = new RequestParams("Shop/shopList.php");
            request.put("start_num",startNum + "");
            ApiManager.getInstance(context).request(1, "http://app.backend.example/v1/"
                    , UploadUtils.buildHeaders(context,request.getParam("rtp")), request, RecommendModuleInfo.class, new RecommendCallback(this,view));

        }
    }

}
