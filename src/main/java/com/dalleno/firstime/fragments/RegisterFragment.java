/*
 * Collects a phone number and a password entered twice, checks them field by field and asks a
 * RegisterPresenter to register. The fragment binds its views itself in onCreateView and unbinds
 * them in onDestroyView. The presenter reports back through showData on success and showError on
 * failure, and each shows a toast.
 */
package com.dalleno.firstime.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.sdk.mvp.BaseFragment;
import com.android.sdk.mvp.MvpView;
import com.android.sdk.mvp.Presenter;
import com.android.sdk.util.DeviceUtils;
import com.dalleno.firstime.R;
import com.dalleno.firstime.data.RegisterPresenter;
import com.dalleno.firstime.modules.RegisterModule;
import com.dalleno.firstime.view2.RegisterView;

public class RegisterFragment extends BaseFragment implements RegisterView<RegisterModule> {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.rlyt_title)
    RelativeLayout rlytTitle;

    @Bind(R.id.iv_logo)
    ImageView ivLogo;

    @Bind(R.id.et_account)
    EditText etAccount;

    @Bind(R.id.et_pass)
    EditText etPass;

    @Bind(R.id.et_pass_again)
    EditText etPassAgain;

    @Bind(R.id.btn_register)
    Button btnRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding runs after the base class has built the view, so the @Bind fields are set before
        // the view is returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so nothing may touch them after the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.register_register));
        // The cast needs rlytTitle's parent to be a LinearLayout; all four margins are set to
        // zero.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlytTitle.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        rlytTitle.setLayoutParams(params);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public RegisterPresenter createModel() {
        return new RegisterPresenter(getActivity().getApplicationContext());
    }

    @Override
    public Presenter createPresenter() {
        return createModel();
    }

    public void showData(RegisterModule module) {
        // The success toast text is the main_tab_me string resource.
        DeviceUtils.showToast(getActivity(), getString(R.string.main_tab_me));
    }

    @Override
    public void showError(String error) {
        // A null or empty message is replaced with the server_error string, so the toast is never
        // blank.
        if (TextUtils.isEmpty(error))
            error = getString(R.string.server_error);
        DeviceUtils.showToast(getActivity(), error);
    }

    @OnClick({R.id.btn_register, R.id.et_account, R.id.et_pass, R.id.et_pass_again,
            R.id.ll_root, R.id.iv_back})
    public void onClick(View view) {
        // Clicks on the three text fields match no case, so nothing happens for them here.
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.ll_root:
                // Tapping the root layout only hides the soft keyboard.
                DeviceUtils.hideKeyboard(getActivity());
                break;
            case R.id.btn_register:
                // Only the phone number is trimmed. Passwords are compared exactly as typed, so a
                // trailing space makes the two entries differ.
                String phoneNumber = etAccount.getText().toString().trim();
                String password = etPass.getText().toString();
                String passwordAgain = etPassAgain.getText().toString();
                // The checks run in a fixed order and stop at the first failure, which puts an
                // error on that field and focuses it: account empty, account invalid, password
                // empty, password invalid, repeat empty, repeat different. Example: password "abc"
                // with repeat "abd" reaches the last branch, provided the presenter accepts the
                // number and "abc".
                if (phoneNumber.trim().equals("")) {
                    etAccount.setError(getString(R.string.login_account_empty_error));
                    etAccount.requestFocus();
                } else if (!((RegisterPresenter) presenter).isPhoneValid(phoneNumber)) {
                    etAccount.setError(getString(R.string.register_valid_account_error));
                    etAccount.requestFocus();
                } else if (password.equals("")) {
                    etPass.setError(getString(R.string.login_pass_empty_error));
                    etPass.requestFocus();
                } else if (!((RegisterPresenter) presenter).isPasswordValid(password)) {
                    etPass.setError(getString(R.string.register_valid_pass_error));
                    etPass.requestFocus();
                } else if (passwordAgain.equals("")) {
                    etPassAgain.setError(getString(R.string.register_pass_again_empty_error));
                    etPassAgain.requestFocus();
                } else if (!passwordAgain.equals(password)) {
                    etPassAgain.setError(getString(R.string.register_pass_again_different_error));
                    etPassAgain.requestFocus();
                } else {
                    // Registration starts only after every check passes, with the trimmed number
                    // and the untrimmed password.
                    DeviceUtils.hideKeyboard(getActivity());
                    ((RegisterPresenter) presenter).register(phoneNumber, password);
                }
                break;
        }
    }
}
