/*
 * Registers a phone number with a password and offers format checks a caller can run first;
 * register itself does not call them.
 */
package com.dalleno.firstime.data;

import android.content.Context;

import com.android.sdk.mvp.BasePresenter;
import com.android.sdk.util.DeviceUtils;
import com.android.sdk.util.StringCodec;
import com.android.sdk.volley.api.ApiManager;
import com.android.sdk.volley.api.RequestParams;
import com.dalleno.firstime.modules.RegisterModule;
import com.dalleno.firstime.modules.RegisterModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.RegisterView;

import java.util.regex.Pattern;

/**
 * Description:RegisterPresenter
 */
public class RegisterPresenter extends BasePresenter<RegisterView, RegisterModule> {
    public RegisterPresenter(Context context) {
        super(context);
    }

    public void register(String phone, String password) {
        final RegisterView view = getView();
        if (getView() != null) {
            view.showLoading();
            RequestParams request = new RequestParams("User/user_reg.php");
            request.put("type", "1");
            request.put("phone", phone);
            request.put("pwd", StringCodec.md5(password));
            // The DeviceUtils device id is sent as "chan_id", alongside type "1" and the
            // StringCodec.md5 password.
            request.put("chan_id", DeviceUtils.getDeviceId(context));
            ApiManager.getInstance(context).request(1, "http://app.backend.example/v1/"
                    , UploadUtils.buildHeaders(context, request.getParam("rtp")), request, RegisterModuleInfo.class, new RegisterCallback(this, view));
        }
    }

    /**
     * True only for 11 digits starting with 1: "10000000000" passes, while "20000000000" or a
     * 10-digit number fails.
     */
    public boolean isPhoneValid(String phone) {
        return Pattern.compile("^1\\d{10}$").matcher(phone).matches();
    }

    /**
     * Any 6 to 16 characters.
     */
    public boolean isPasswordValid(String password) {
        // [\s\S] also matches spaces and line breaks, so six spaces pass and a 17-character string
        // fails; the pattern is compiled on every call.
        return Pattern.compile("^[\\s\\S]{6,16}$").matcher(password).matches();
    }
}
