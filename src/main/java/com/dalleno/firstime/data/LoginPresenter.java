package com.dalleno.firstime.data;

import android.content.Context;

import com.android.sdk.mvp.BasePresenter;
import com.android.sdk.util.StringCodec;
import com.android.sdk.volley.a.a_2;
import com.android.sdk.volley.a.j;
import com.dalleno.firstime.modules.LoginModule;
import com.dalleno.firstime.modules.LoginModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.LoginView;

/**
 * Description:LoginPresenter
 */
public class LoginPresenter extends BasePresenter<LoginView, LoginModule> {

    public String password;

    public LoginPresenter(Context context) {
        super(context);
    }

    public void login(String phone, String password) {
        final LoginView view = getView();
        if (getView() != null) {
            this.password = StringCodec.md5(password);
            view.showLoading();
            j request = new j("User/user_login.php");
            request.a("type","1");
            request.a("phone",phone);
            request.a("pwd",this.password);
            a_2.a(context).a(1, "http://app.backend.example/v1/"
                    , UploadUtils.buildHeaders(context,request.a("rtp")), request, LoginModuleInfo.class, new LoginCallback(this,view));
        }
    }

}
