/*
 * Handles the edit dialog's positive button by dismissing the dialog and then calling the callback
 * with it and the clicked view. The callback is called without a null check, so it must be
 * non-null.
 */
package com.dalleno.firstime.dialog;

import android.app.AlertDialog;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {

	final DialogHelper owner;
	final AlertDialog dialog;
	final OnDialogClickListener callback;

	PositiveClickListener(final DialogHelper owner, final AlertDialog dialog, final OnDialogClickListener callback) {
		this.owner = owner;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(final View v) {
		this.dialog.dismiss();
		this.callback.onClick(this.dialog, v);
	}

}
