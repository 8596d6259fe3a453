package com.dalleno.firstime.common;

public interface ListItemTypeProvider<T> {
    int getViewType(int position, T item);

    int getViewTypeCount();

    int onItemBind(int position, T item);
}
