package com.dalleno.firstime.data;

import android.content.Context;

import com.android.sdk.mvp.BasePresenter;
import com.android.sdk.volley.a.a_2;
import com.android.sdk.volley.a.j;
import com.dalleno.firstime.modules.RecommendModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.RecommendView;

/**
 * Description:RecommendPresenter
 */
public class RecommendPresenter extends BasePresenter<RecommendView, RecommendModuleInfo> {

    public int startNum;

    public RecommendPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(RecommendView view) {
        super.attachView(view);
    }

    public void loadRecommend() {
        final RecommendView view = getView();
        if (getView() != null) {
            view.showLoading();
            j request = new j("Shop/shopList.php");
            request.a("start_num",startNum + "");
            a_2.a(context).a(1, "http://app.backend.example/v1/"
                    , UploadUtils.buildHeaders(context,request.a("rtp")), request, RecommendModuleInfo.class, new RecommendCallback(this,view));

        }
    }

}
