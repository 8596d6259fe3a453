/*
 * Only dismisses the dialog it was built with; the edit dialog uses it for the negative button
 * when no callback is given.
 */
package com.dalleno.firstime.dialog;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final DialogHelper owner;
	final AlertDialog dialog;

	DismissClickListener(final DialogHelper owner, final AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		this.dialog.dismiss();
	}

}
