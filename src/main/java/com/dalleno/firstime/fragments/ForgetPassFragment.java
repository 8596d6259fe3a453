/*
 * Screen for choosing a new password for the stored user, whose phone number is shown read-only.
 * Confirm with an empty field puts an error on the field and focuses it; otherwise it only hides
 * the keyboard. Back finishes the activity. The presenter's toast and data callbacks have no
 * effect here.
 */
package com.dalleno.firstime.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.sdk.mvp.BaseFragment;
import com.android.sdk.util.DeviceUtils;
import com.dalleno.firstime.R;
import com.dalleno.firstime.common.session.UserPrefs;
import com.dalleno.firstime.data.ForgetPassPresenter;
import com.dalleno.firstime.modules.ForgetPassModule;
import com.dalleno.firstime.view2.ForgetPassView;

public class ForgetPassFragment extends BaseFragment implements ForgetPassView<ForgetPassModule> {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.et_newpass)
    EditText etNewpass;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget_pass;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.forgetpass));
        // Requires a stored user; its phone number is shown as the username.
        tvUsername.setText(UserPrefs.getInstance(getActivity()).getUser().phone);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected com.android.sdk.mvp.BaseView getMvpView() {
        return this;
    }

    @Override
    public com.android.sdk.mvp.BasePresenter initPresenter() {
        return createPresenter();
    }


    public ForgetPassPresenter createPresenter() {
        return new ForgetPassPresenter(getActivity().getApplicationContext());
    }

    @OnClick({R.id.iv_back, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.btn_confirm:
                // Only an exactly empty string is rejected; spaces count as input.
                if (etNewpass.getText().toString().equals("")) {
                    etNewpass.setError(getString(R.string.forgetpass_newpass_empty_error));
                    etNewpass.requestFocus();
                } else {
                    DeviceUtils.hideKeyboard(getActivity());
                }
                break;
        }
    }

    /**
     * Presenter messages are not shown on this screen.
     */
    @Override
    public void showToast(String message) {
    }

    @Override
    public void showData(ForgetPassModule forgetPassModule) {
    }
}
