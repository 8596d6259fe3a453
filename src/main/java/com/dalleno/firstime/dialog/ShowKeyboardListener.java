/*
 * Asks the input method to show the soft keyboard for the edit dialog's field when the field is
 * tapped. It reads the context through its DialogHelper owner and does nothing unless that context
 * is an Activity that is not finishing.
 */
package com.dalleno.firstime.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardListener implements View.OnClickListener {

	final DialogHelper owner;
	final EditText input;

	ShowKeyboardListener(final DialogHelper owner, final EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public void onClick(final View v) {
		if (this.owner.context instanceof Activity) {
			final Activity activity = (Activity) this.owner.context;
			if (!activity.isFinishing()) {
				final InputMethodManager imm = (InputMethodManager) this.owner.context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// A flag value of 0 asks for a normal show, neither implicit nor forced.
				imm.showSoftInput(this.input, 0);
			}
		}
	}

}
