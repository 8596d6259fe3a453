/*
 * Shows the login form, checks the account and password locally, and hands them to LoginPresenter,
 * which reports back through showData or showError. On success it saves the user with the
 * password, sets the global uid, posts a LoginModuleHolder on EventBus, and closes the hosting
 * activity.
 */
package com.dalleno.firstime.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.sdk.mvp.BaseFragment;
import com.android.sdk.mvp.MvpView;
import com.android.sdk.util.DeviceUtils;
import com.dalleno.firstime.R;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.common.session.UserPrefs;
import com.dalleno.firstime.data.LoginPresenter;
import com.dalleno.firstime.event.LoginModuleHolder;
import com.dalleno.firstime.modules.LoginModule;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.LoginView;

import de.greenrobot.event.EventBus;

public class LoginFragment extends BaseFragment<LoginView<LoginModule>
        , LoginPresenter> implements LoginView<LoginModule> {
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_pass)
    EditText etPass;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.btn_login)
    Button btnLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void showData(LoginModule result) {
        DeviceUtils.showToast(getActivity(), "登录成功");
        // The password saved here is read from the presenter's password field, not from the form.
        UserPrefs.getInstance(getActivity()).saveUserWithPass(result, presenter.password);
        // The uid is written into AppConfig.uid; MeFragment treats an empty one as logged out,
        // so this assignment is what marks the session as logged in.
        AppConfig.uid = result.uid;
        // MeFragment subscribes to LoginModuleHolder and reloads its records when this event
        // arrives.
        EventBus.getDefault().post(new LoginModuleHolder(result));
        getActivity().finish();
    }

    @Override
    public void showError(String reason) {
        DeviceUtils.showToast(getActivity(), "登录失败");
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public LoginPresenter createPresenter() {
        // The presenter is built with the application context, so it keeps no reference to the
        // activity.
        return new LoginPresenter(getActivity().getApplicationContext());
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @OnClick({R.id.tv_register, R.id.btn_login, R.id.ll_root})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root:
                DeviceUtils.hideKeyboard(getActivity());
                break;
            case R.id.tv_register:
                // Opens the register screen by passing the register layout to UploadUtils.
                UploadUtils.startEmptyEditActivity(getActivity(), R.layout.fragment_register);
                break;
            case R.id.btn_login:
                // The account is trimmed but the password is not, so a password of only spaces
                // passes the empty check and is sent exactly as typed.
                String account = etAccount.getText().toString().trim();
                String pass = etPass.getText().toString();
                // The account is checked before the password. Each failed check puts the error on
                // its field, focuses that field and returns before any login call.
                if (account.trim().equals("")) {
                    etAccount.setError(getString(R.string.login_account_empty_error));
                    etAccount.requestFocus();
                    return;
                } else if (pass.equals("")) {
                    etPass.setError(getString(R.string.login_pass_empty_error));
                    etPass.requestFocus();
                    return;
                }
                DeviceUtils.hideKeyboard(getActivity());

                presenter.login(account, pass);
                break;
        }
    }
}
