/*
 * Copies the text typed into a one-field dialog into the presenter's userInfo.email and shows it
 * in the fragment's email label.
 */
package com.dalleno.firstime.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dalleno.firstime.R;
import com.dalleno.firstime.data.ModifyInfoPresenter;
import com.dalleno.firstime.dialog.OnDialogClickListener;

class EmailDialogListener implements OnDialogClickListener {
    final ModifyInfoFragment fragment;

    EmailDialogListener(ModifyInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Reads et_content through the dialog itself, so the dialog's layout must hold that EditText.
     * The model is written first and the label then reads the value back from the model, which
     * keeps the two equal.
     */
    @Override
    public void onClick(AlertDialog dlg, View view) {
        ((ModifyInfoPresenter) this.fragment.presenter).userInfo.email = ((EditText) dlg.findViewById(R.id.et_content)).getText().toString();
        this.fragment.tvEmail.setText(((ModifyInfoPresenter) this.fragment.presenter).userInfo.email);
    }
}
