/*
 * Saves edits to the user's profile on the device and on the server. When the avatar is unchanged,
 * saveInfo submits userInfo only if it differs from the user stored in UserPrefs. Otherwise it
 * first uploads the new avatar through UploadHelper, and ModifyInfoUploadCallback then calls
 * submitInfo. Either way, while a view is attached, userInfo is written to UserPrefs at once,
 * before any server reply.
 */
package com.dalleno.firstime.data;

import android.content.Context;

import com.android.sdk.mvp.BasePresenter;
import com.android.sdk.volley.api.ApiManager;
import com.android.sdk.volley.api.RequestParams;
import com.dalleno.firstime.common.session.UserPrefs;
import com.dalleno.firstime.modules.LoginModule;
import com.dalleno.firstime.modules.ModifyInfoModule;
import com.dalleno.firstime.modules.ModifyInfoModuleInfo;
import com.dalleno.firstime.upload.UploadHelper;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.ModifyInfoView;

/**
 * Description:ModifyInfoPresenter
 */
public class ModifyInfoPresenter extends BasePresenter<ModifyInfoView, ModifyInfoModule> {

    /**
     * Edited copy of the user, which callers must set before saveInfo; its avatar64 field is what
     * gets uploaded when avatarChanged is true.
     */
    public LoginModule userInfo;
    public boolean avatarChanged;

    public ModifyInfoPresenter(Context context) {
        super(context);
    }

    /**
     * Sends all six profile fields of the given module; it never checks for a view, so the upload
     * callback can call it after the view is gone.
     */
    public void submitInfo(Context context, LoginModule module) {
        RequestParams request = new RequestParams("User/user_editInfo.php");
        request.put("uid", module.uid);
        request.put("nickname", module.nickname);
        request.put("avatar", module.avatar);
        request.put("sex", module.sex);
        request.put("email", module.email);
        request.put("area", module.area);
        ApiManager.getInstance(context).request(1, "http://app.backend.example/v1/"
                , UploadUtils.buildHeaders(context, request.getParam("rtp")), request, ModifyInfoModuleInfo.class, new ModifyInfoCallback(this));
    }

    /**
     * 修改后保存
     */
    public void saveInfo() {
        if(getView() != null) {
            // The equals check against the stored user skips a request when nothing was edited.
            if (!avatarChanged) {
                LoginModule user = UserPrefs.getInstance(context.getApplicationContext()).getUser();
                if (!userInfo.equals(user)) {
                    submitInfo(context, userInfo);
                }
            } else {
                // upload the new avatar first, the info is submitted once the upload succeeds
                String fileName = userInfo.uid + "_" + (System.currentTimeMillis() / 1000) + ".jpg";
                userInfo.avatar = fileName;
                UploadHelper.getInstance(context.getApplicationContext()).upload(0, userInfo.avatar64, fileName, new ModifyInfoUploadCallback(this), userInfo);
            }
            UserPrefs.getInstance(context).saveUser(userInfo);
        }
    }

}
