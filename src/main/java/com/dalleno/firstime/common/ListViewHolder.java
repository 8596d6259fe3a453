/*
 * Row holder that inflates a layout, tags the root view with itself and caches child views by id.
 * obtain reuses the holder stored in a recycled convertView when its layout id matches, and
 * otherwise inflates a new one. findView and the chained setters then work on the cached children.
 */
package com.dalleno.firstime.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ListViewHolder {
    public int layoutId;
    private final SparseArray<View> viewCache;
    private View rootView;
    private int position;

    private ListViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.layoutId = layoutId;
        this.viewCache = new SparseArray<>();
        // Inflating with attachToRoot false applies the parent's layout params but leaves
        // attaching the view to the list.
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        rootView.setTag(this);
    }

    public static ListViewHolder obtain(Context context, View convertView, ViewGroup parent,
                                        int layoutId, int position) {
        ListViewHolder holder = null;
        if (convertView == null) {
            holder = new ListViewHolder(context, parent, layoutId, position);
        } else {
            // Every convertView is assumed to come from this class, so its tag is a holder. If the
            // layout differs, for example a row built from layout A reused where layout B is asked
            // for, a fresh view is inflated.
            holder = (ListViewHolder) convertView.getTag();
            if (holder.layoutId != layoutId) {
                holder = new ListViewHolder(context, parent, layoutId, position);
            }
        }
        return holder;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The first lookup of an id searches the view tree and caches a found view, so later calls
     * skip findViewById. T is inferred from the caller, so a wrong type fails with a cast error
     * where the result is assigned.
     */
    public <T extends View> T findView(int viewId) {
        View tempView = viewCache.get(viewId);

        if (tempView == null) {
            tempView = rootView.findViewById(viewId);
            viewCache.put(viewId, tempView);
        }

        //noinspection unchecked
        return (T) tempView;
    }

    /**
     * The setters return this so calls can be chained, and they throw if the id is not in the
     * layout.
     */
    public ListViewHolder setVisibility(int viewId, int visibility) {
        View v = findView(viewId);
        v.setVisibility(visibility);
        return this;
    }

    public ListViewHolder setText(int viewId, String value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }
}
