/*
 * Stores the nickname typed into a one-field dialog in the presenter's userInfo and shows it in
 * the nickname label. It then broadcasts the name on the default EventBus.
 */
package com.dalleno.firstime.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dalleno.firstime.R;
import com.dalleno.firstime.data.ModifyInfoPresenter;
import com.dalleno.firstime.dialog.OnDialogClickListener;
import com.dalleno.firstime.event.StringHolder;

import de.greenrobot.event.EventBus;

class NicknameDialogListener implements OnDialogClickListener {
    final ModifyInfoFragment fragment;

    NicknameDialogListener(ModifyInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlertDialog dlg, View view) {
        ((ModifyInfoPresenter) this.fragment.presenter).userInfo.nickname = ((EditText) dlg.findViewById(R.id.et_content)).getText().toString();
        this.fragment.tvNickname.setText(((ModifyInfoPresenter) this.fragment.presenter).userInfo.nickname);
        // SettingFragment.onEvent(StringHolder) sets tvUsername from this event while its view
        // exists. Every other StringHolder subscriber receives the nickname as well.
        EventBus.getDefault().post(new StringHolder(((ModifyInfoPresenter) this.fragment.presenter).userInfo.nickname));
    }
}
