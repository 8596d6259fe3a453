/*
 * Button callback that receives the dialog and the clicked view, called after the dialog is
 * dismissed.
 */
package com.dalleno.firstime.dialog;

import android.app.AlertDialog;
import android.view.View;

public interface OnDialogClickListener {

	void onClick(AlertDialog dialog, View v);

}
