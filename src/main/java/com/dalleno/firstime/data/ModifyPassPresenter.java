package com.dalleno.firstime.data;

import android.content.Context;

import com.android.sdk.mvp.BasePresenter;
import com.android.sdk.util.StringCodec;
import com.android.sdk.volley.a.a_2;
import com.android.sdk.volley.a.j;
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

    public void changePassword(String oldPassword, String newPassword) {
        final ModifyPassView view = getView();
        if (getView() != null) {
            view.showLoading();
            LoginModule user = UserPrefs.getInstance(context).getUser();
            j request = new j("Other/pwd_edit.php");
            request.a("uid",user.uid);
            request.a("oldPwd", StringCodec.md5(oldPassword));
            request.a("newPwd", StringCodec.md5(newPassword));
            a_2.a(context).a(1, "http://app.backend.example/v1/"
                    , UploadUtils.buildHeaders(context,request.a("rtp")), request, ModifyPassModuleInfo.class, new ModifyPassCallback(this,view));
        }
    }

}
