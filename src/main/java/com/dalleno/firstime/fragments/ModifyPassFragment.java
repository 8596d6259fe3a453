/*
 * Lets the user change the password: the screen holds old, new and confirm fields, checks them
 * locally when confirm is tapped, and only then hands the old and new values to a
 * ModifyPassPresenter. The presenter answers through showData, which toasts success and closes the
 * hosting activity, or showError, which toasts the error text. Back just finishes the activity.
 */
package com.dalleno.firstime.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.sdk.mvp.BaseFragment;
import com.android.sdk.mvp.MvpPresenter;
import com.android.sdk.mvp.MvpView;
import com.android.sdk.util.DeviceUtils;
import com.dalleno.firstime.R;
import com.dalleno.firstime.data.ModifyPassPresenter;
import com.dalleno.firstime.modules.ModifyPassModule;
import com.dalleno.firstime.view2.ModifyPassView;

public class ModifyPassFragment extends BaseFragment implements ModifyPassView<ModifyPassModule> {

    /********************* 除创建presenter&view外，其他标准化的初始化，先放在这里 **********************/
    @Bind(R.id.iv_back) ImageView ivBack;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.et_oldpass) EditText etOldpass;
    @Bind(R.id.et_newpass) EditText etNewpass;
    @Bind(R.id.et_confirmpass) EditText etConfirmpass;
    @Bind(R.id.btn_confirm) Button btnConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_pass;
    }

    @Override
    public MvpPresenter getPresenter() {
        // Builds a new presenter on every call rather than caching one.
        return createPresenter();
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.setting_modify_pass));
    }

    @Override
    public void onPrepare() {

    }

    // =============================================== 以上是标准化的东西==============================================

    /******************************** Presenter的自定义创建 ****************************************/
    public ModifyPassPresenter createPresenter() {
        return new ModifyPassPresenter(getActivity().getApplicationContext());
    }

    /*******************************************************************************************/

    /******************************** MVP方法回调区 ******************************************/
    @Override
    public void showData(ModifyPassModule module) {
        // The module's content is not read: any successful reply toasts and finishes the activity.
        DeviceUtils.showToast(getActivity(), getString(R.string
                .modifypass_success));
        getActivity().finish();
    }

    @Override
    public void showError(String error) {
        DeviceUtils.showToast(getActivity(), error);
    }

    @Override
    public void hideLoading() {

    }
    /******************************************************************************************/

    /******************************** Butterknife事件快速注册 ******************************************/
    @OnClick({R.id.btn_confirm, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Only the old password is trimmed; the new and confirm values are compared and
                // sent as typed, so leading or trailing spaces count as part of the new password.
                String oldPass = etOldpass.getText().toString().trim();
                String newPass = etNewpass.getText().toString();
                String newPassConfirm = etConfirmpass.getText().toString();

                // The checks run in order and stop at the first failure, which sets an error on
                // that field and focuses it, so only one error shows at a time; e.g. old "  "
                // trims to "" and fails here even if the new fields also differ, while old "a",
                // new "abc", confirm "abd" reaches the mismatch branch.
                if (oldPass.trim().equals("")) {
                    etOldpass.setError(getString(R.string
                            .modifypass_oldpass_empty_error));
                    etOldpass.requestFocus();
                } else if (newPass.equals("")) {
                    etNewpass.setError(getString(R.string.login_pass_empty_error));
                    etNewpass.requestFocus();
                } else if (newPassConfirm.equals("")) {
                    etConfirmpass.setError(getString(R.string
                            .register_pass_again_empty_error));
                    etConfirmpass.requestFocus();
                } else if (!newPassConfirm.equals(newPass)) {
                    etConfirmpass.setError(getString(R.string
                            .register_pass_again_different_error));
                    etConfirmpass.requestFocus();
                } else {
                    // In this branch newPassConfirm equals newPass, so the confirm copy sent with
                    // the old password is the new password; the keyboard is hidden before the
                    // call.
                    DeviceUtils.hideKeyboard(getActivity());
                    ((ModifyPassPresenter) presenter).changePassword(oldPass, newPassConfirm);
                }
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }
    /******************************************************************************************/


}
