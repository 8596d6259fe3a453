/*
 * Generic list adapter that turns a List into rows built with ListViewHolder, while subclasses
 * fill each row in bindView. With a single layout id every row uses that layout. With a
 * ListItemTypeProvider, the provider picks the layout, the view type and the type count. getView
 * gets a new or recycled holder, fetches the item, calls bindView and returns the holder's root
 * view. A null list is replaced by an empty ArrayList, and a non-null list is kept by reference,
 * so changes to it appear after notifyDataSetChanged.
 */
package com.dalleno.firstime.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected int layoutResId;
    protected ListItemTypeProvider<T> itemCallback;

    public DataAdapter(Context context, List<T> items, int layoutResId) {
        this.context = context;
        if (items == null) this.items = new ArrayList<>();
        else this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        this.layoutResId = layoutResId;
    }

    /**
     * This constructor leaves layoutResId at 0, so every row's layout must come from itemCallback.
     */
    public DataAdapter(Context context, List<T> items, ListItemTypeProvider<T> itemCallback) {
        this.context = context;
        if (items == null) this.items = new ArrayList<>();
        else this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        this.itemCallback = itemCallback;
    }

    public abstract void bindView(int position, ListViewHolder holder, T item);

    /**
     * With a provider and an empty list, the provider is asked for a layout with a null item, so
     * it must accept null. Without a provider, the fixed layoutResId is used.
     */
    private ListViewHolder createHolder(int position, View convertView, ViewGroup parent) {
        if (itemCallback != null) {
            if (items != null && items.size() > 0) {
                return ListViewHolder.obtain(context, convertView, parent, itemCallback.getLayoutId(position, items.get(position)), position);
            } else {
                return ListViewHolder.obtain(context, convertView, parent, itemCallback.getLayoutId(position, null), position);
            }
        } else {
            return ListViewHolder.obtain(context, convertView, parent, layoutResId, position);
        }
    }

    @Override
    public int getCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // An empty list gives null instead of an index error, so bindView can receive null; an
        // out-of-range position on a non-empty list still throws.
        if (items == null || items.size() == 0) return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (itemCallback != null) {
            // Positions past the end pass a null item, matching the empty-list case in
            // createHolder.
            return itemCallback.getViewType(position, (position < items.size()) ? items.get(position) : null);
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder = createHolder(position, convertView, parent);
        T item = getItem(position);
        bindView(position, holder, item);
        return holder.getRootView();
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects each getItemViewType result to lie in 0 to getViewTypeCount()-1, so the
        // provider's two answers must agree.
        if (itemCallback != null) {
            return itemCallback.getViewTypeCount();
        }
        return super.getViewTypeCount();
    }

}
