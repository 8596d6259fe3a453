/*
 * Callback that lets DataAdapter pick a layout and view type per row; the item may be null when
 * the list is empty or the position is past its end.
 */
package com.dalleno.firstime.common;

public interface ListItemTypeProvider<T> {
    int getLayoutId(int position, T item);

    int getViewType(int position, T item);

    int getViewTypeCount();
}
