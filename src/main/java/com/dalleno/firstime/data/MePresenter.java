/*
 * Loads the current user's record list one page at a time and passes it to MeView through
 * MeCallback. When AppConfig.uid is empty no request is made and an empty list is shown instead.
 */
package com.dalleno.firstime.data;

import android.content.Context;
import android.text.TextUtils;

import com.android.sdk.mvp.BasePresenter;
import com.android.sdk.volley.api.ApiManager;
import com.android.sdk.volley.api.RequestParams;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.modules.MeModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.MeView;

import java.util.ArrayList;

/**
 * Description:MePresenter
 */
public class MePresenter extends BasePresenter<MeView, MeModuleInfo> {

    /**
     * Offset sent as decimal text under "start_num"; loadRecords reads it but never changes it, so
     * callers move it between pages.
     */
    public int startNum;

    public MePresenter(Context context) {
        super(context);
    }

    public void loadRecords() {
        final MeView view = getView();
        if (getView() != null) {
            if (TextUtils.isEmpty(AppConfig.uid)) {
                // no logged-in user: show an empty list
                MeModuleInfo info = new MeModuleInfo();
                info.data = new ArrayList<>();
                // This branch never calls showLoading, so no hideLoading is needed afterwards.
                view.showData(info);
            } else {
                view.showLoading();
                RequestParams request = new RequestParams("User/user_recordList.php");
                request.put("uid", AppConfig.uid);
                request.put("start_num", startNum + "");
                ApiManager.getInstance(context).request(1, "http://app.backend.example/v1/"
                        , UploadUtils.buildHeaders(context, request.getParam("rtp")), request, MeModuleInfo.class, new MeCallback(this, view));
            }
        }
    }

}
