/*
 * Sends a password change for the user stored in UserPrefs and reports the result to
 * ModifyPassView through ModifyPassCallback.
 */
package com.dalleno.firstime.data;

import android.content.Context;

import com.android.sdk.mvp.BasePresenter;
import com.android.sdk.util.StringCodec;
import com.android.sdk.volley.api.ApiManager;
import com.android.sdk.volley.api.RequestParams;
import com.dalleno.firstime.common.session.UserPrefs;
import com.dalleno.firstime.modules.LoginModule;
import com.dalleno.firstime.modules.ModifyPassModule;
import com.dalleno.firstime.modules.ModifyPassModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.ModifyPassView;

/**
 * Description:ModifyPassPresenter
 */
public class ModifyPassPresenter extends BasePresenter<ModifyPassView, ModifyPassModule> {

    public ModifyPassPresenter(Context context) {
        super(context);
    }

    /**
     * Both passwords pass through StringCodec.md5 before sending, as in login and register, so the
     * request holds only the hashed forms under "oldPwd" and "newPwd"; the uid is read from
     * UserPrefs on each call.
     */
    public void changePassword(String oldPassword, String newPassword) {
        final ModifyPassView view = getView();
        if (getView() != null) {
            // Loading is shown before the request is built; ModifyPassCallback hides it.
            view.showLoading();
            LoginModule user = UserPrefs.getInstance(context).getUser();
            RequestParams request = new RequestParams("Other/pwd_edit.php");
            request.put("uid",user.uid);
            request.put("oldPwd", StringCodec.md5(oldPassword));
            request.put("newPwd", StringCodec.md5(newPassword));
            ApiManager.getInstance(context).request(1, "http://app.backend.example/v1/"
                    , UploadUtils.buildHeaders(context,request.getParam("rtp")), request, ModifyPassModuleInfo.class, new ModifyPassCallback(this,view));
        }
    }

}
