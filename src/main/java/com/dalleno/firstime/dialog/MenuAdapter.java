/*
 * Adapts a string array to the menu dialog's list, one inflated row per item. Rows are recycled
 * through a MenuItemHolder kept in the view tag. Each bind sets the text, hides the divider on the
 * last row and centers the text when asked.
 */
package com.dalleno.firstime.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalleno.firstime.R;

class MenuAdapter extends BaseAdapter {

	final DialogHelper owner;
	LayoutInflater inflater;
	String[] items;
	boolean centered;

	public MenuAdapter(final DialogHelper owner, final Context context, final String[] items, final boolean centered) {
		this.owner = owner;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.centered = centered;
	}

	@Override
	public int getCount() {
		return this.items.length;
	}

	@Override
	public Object getItem(final int position) {
		return this.items[position];
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, final ViewGroup parent) {
		MenuItemHolder holder = null;

		// A recycled row already carries its holder in the tag, so the findViewById lookups run
		// only for newly inflated rows.
		if (v != null) {
			holder = (MenuItemHolder) v.getTag();
		} else {
			v = this.inflater.inflate(R.layout.listitem_material_menu, null);
			holder = new MenuItemHolder(this);
			holder.title = (TextView) v.findViewById(R.id.tv_text);
			holder.root = (LinearLayout) v.findViewById(R.id.ll_root);
			holder.divider = v.findViewById(R.id.view_line);
			v.setTag(holder);
		}
		holder.title.setText(this.items[position]);
		// Divider visibility is set in both branches because a recycled row may come from another
		// position; with 4 items, only position 3 hides its divider.
		if (position == this.items.length - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		// Gravity is only ever set to center here, and centered does not change after
		// construction.
		if (this.centered) {
			holder.title.setGravity(Gravity.CENTER);
		}
		return v;
	}

}
