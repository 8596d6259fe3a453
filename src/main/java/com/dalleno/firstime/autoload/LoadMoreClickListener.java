/*
 * Click handler that calls loadMore on the list view only when its state is not 1 and canLoadMore
 * is true.
 */
package com.dalleno.firstime.autoload;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

    final PullableListView listView;

    LoadMoreClickListener(PullableListView pullableListView) {
        listView = pullableListView;
    }

    @Override
    public void onClick(View view) {
        if (listView.state != 1
                && listView.canLoadMore) {
            listView.loadMore();
        }
    }
}
