/*
 * Receives the feedback list reply requested by FeedbackPresenter and passes it to FeedbackView.
 * On success each entry is given the stored user's nickname and avatar plus a formatted time
 * string, then the whole result becomes the presenter's model and is shown. Errors hide loading
 * and show UploadUtils' message.
 */
package com.dalleno.firstime.data;

import com.android.sdk.util.NumberUtils;
import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.api.ApiCallback;
import com.dalleno.firstime.common.session.UserPrefs;
import com.dalleno.firstime.modules.FeedbackModule;
import com.dalleno.firstime.modules.FeedbackModuleInfo;
import com.dalleno.firstime.modules.LoginModule;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.FeedbackView;

import java.text.SimpleDateFormat;

class FeedbackCallback implements ApiCallback<FeedbackModuleInfo> {
    final FeedbackPresenter presenter;
    final FeedbackView view;

    FeedbackCallback(FeedbackPresenter presenter, FeedbackView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onCache(FeedbackModuleInfo feedbackModuleInfo) {

    }

    @Override
    public void onError(VolleyError error) {
        // UI work runs only while the presenter still returns a view, but the calls go to the view
        // captured when the request started.
        if (presenter.getView() != null) {
            view.hideLoading();
            view.showError(UploadUtils.getErrorMessage(error));
        }
    }

    @Override
    public void onSuccess(FeedbackModuleInfo info) {
        if (presenter.getView() != null) {
            view.hideLoading();
            if (info != null) {
                // One formatter is built per reply and reused for every entry; each parsed value
                // is multiplied by 1000, so "60" becomes 60000 ms.
                SimpleDateFormat formator = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                LoginModule user = UserPrefs.getInstance(presenter.context).getUser();
                String nickname = user.nickname;
                String avatar = user.avatar;
                for (int i = 0; i < info.data.size(); i++) {
                    FeedbackModule module = info.data.get(i);
                    module.username = nickname;
                    module.avatar = avatar;
                    // updated is in seconds
                    module.time = formator.format(NumberUtils.parseLong(module.updated) * 1000L);
                }
                presenter.setModel(info);
                view.showData(info);
            }
        }
    }

}
