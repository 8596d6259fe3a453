/*
 * Requests the current user's feedback list and hands the reply to FeedbackCallback. The uid comes
 * from the user stored in UserPrefs, and UploadUtils builds the headers from the request's "rtp"
 * parameter.
 */
package com.dalleno.firstime.data;

import android.content.Context;

import com.android.sdk.mvp.BasePresenter;
import com.android.sdk.volley.api.ApiManager;
import com.android.sdk.volley.api.RequestParams;
import com.dalleno.firstime.common.session.UserPrefs;
import com.dalleno.firstime.modules.FeedbackModuleInfo;
import com.dalleno.firstime.modules.LoginModule;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.FeedbackView;

/**
 * Description:FeedbackPresenter
 */
public class FeedbackPresenter extends BasePresenter<FeedbackView, FeedbackModuleInfo> {

    public FeedbackPresenter(Context context) {
        super(context);
    }

    public void loadFeedback() {
        final FeedbackView view = getView();
        // Nothing is requested without a view; otherwise loading is shown first, and
        // FeedbackCallback is what hides it again.
        if (getView() != null) {
            view.showLoading();
            RequestParams request = new RequestParams("Other/sugList.php");
            LoginModule user = UserPrefs.getInstance(context).getUser();
            request.put("uid", user.uid);
            ApiManager.getInstance(context).request(1, "http://app.backend.example/v1/"
                    , UploadUtils.buildHeaders(context, request.getParam("rtp")), request, FeedbackModuleInfo.class, new FeedbackCallback(this, view));
        }
    }
}
