/*
 * Handles the confirm click of a text-entry dialog: it reads the dialog's et_content field, stores
 * the text as area on the presenter's user info, and shows the same value in the fragment's area
 * label.
 */
package com.dalleno.firstime.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dalleno.firstime.R;
import com.dalleno.firstime.data.ModifyInfoPresenter;
import com.dalleno.firstime.dialog.OnDialogClickListener;

class AreaDialogListener implements OnDialogClickListener {
    final ModifyInfoFragment fragment;

    AreaDialogListener(ModifyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlertDialog dialog, View v) {
        // The dialog's layout must contain et_content, or findViewById returns null and getText
        // throws.
        EditText editText = (EditText) dialog.findViewById(R.id.et_content);
        ((ModifyInfoPresenter)fragment.presenter).userInfo.area = editText.getText().toString();
        fragment.tvArea.setText(((ModifyInfoPresenter)fragment.presenter).userInfo.area);
    }
}
