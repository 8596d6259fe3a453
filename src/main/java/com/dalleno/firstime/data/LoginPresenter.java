/*
 * Sends a login request built from a phone number and password, and routes the reply through
 * LoginCallback to the LoginView.
 */
package com.dalleno.firstime.data;

import android.content.Context;

import com.android.sdk.mvp.BasePresenter;
import com.android.sdk.util.StringCodec;
import com.android.sdk.volley.api.ApiManager;
import com.android.sdk.volley.api.RequestParams;
import com.dalleno.firstime.modules.LoginModule;
import com.dalleno.firstime.modules.LoginModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.LoginView;

/**
 * Description:LoginPresenter
 */
public class LoginPresenter extends BasePresenter<LoginView, LoginModule> {

    /**
     * Holds the StringCodec.md5 result of the last password given to login, not the plain text; it
     * stays null until login runs with a view attached.
     */
    public String password;

    public LoginPresenter(Context context) {
        super(context);
    }

    public void login(String phone, String password) {
        final LoginView view = getView();
        if (getView() != null) {
            this.password = StringCodec.md5(password);
            view.showLoading();
            RequestParams request = new RequestParams("User/user_login.php");
            // The request carries type "1", the phone, and the hashed password under "pwd".
            request.put("type","1");
            request.put("phone",phone);
            request.put("pwd",this.password);
            ApiManager.getInstance(context).request(1, "http://app.backend.example/v1/"
                    , UploadUtils.buildHeaders(context,request.getParam("rtp")), request, LoginModuleInfo.class, new LoginCallback(this,view));
        }
    }

}
