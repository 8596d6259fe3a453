/*
 * Caches the title, root and divider views of one menu row, so MenuAdapter can rebind a recycled
 * row without looking them up again.
 */
package com.dalleno.firstime.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MenuItemHolder {

	final MenuAdapter adapter;

	TextView title;
	LinearLayout root;
	View divider;

	MenuItemHolder(final MenuAdapter adapter) {
		this.adapter = adapter;
	}

}
