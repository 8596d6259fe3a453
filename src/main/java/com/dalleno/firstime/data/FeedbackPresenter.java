package com.dalleno.firstime.data;

import android.content.Context;

import com.android.sdk.mvp.BasePresenter;
import com.android.sdk.volley.a.a_2;
import com.android.sdk.volley.a.j;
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
        if (getView() != null) {
            view.showLoading();
            j request = new j("Other/sugList.php");
            LoginModule user = UserPrefs.getInstance(context).getUser();
            request.a("uid", user.uid);
            a_2.a(context).a(1, "http://app.backend.example/v1/"
                    , UploadUtils.buildHeaders(context, request.a("rtp")), request, FeedbackModuleInfo.class, new FeedbackCallback(this, view));
        }
    }
}
