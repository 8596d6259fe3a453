/*
 * Adds a non-selectable footer to the list that shows load-more, loading or no-more text, and
 * sends footer clicks to a LoadMoreClickListener. It also asks the listener for the next page when
 * a scroll comes to rest with the footer row on screen. Both setters keep canLoadMore equal to
 * "footer content visible and hasMoreData". state blocks a second request until finishLoading
 * runs. isReady reports whether the list sits at its very top.
 */
package com.dalleno.firstime.autoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalleno.firstime.R;

/**
 * 带"加载更多"底部的ListView：滚到底或点底部时通过PullableListListener要下一页。
 * 可在PullableLayout里下拉刷新。
 */
public class PullableListView extends ListView implements PullCondition, AbsListView.OnScrollListener {

    /**
     * 0 空闲，1 正在加载
     */
    int state;
    /**
     * 底部显示且还有数据时为true
     */
    boolean canLoadMore;
    private boolean hasMoreData;
    private PullableListListener loadListener;
    private View footerContent;
    private View footerProgress;
    private TextView footerText;

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View footer = LayoutInflater.from(context).inflate(R.layout.autoload_footer, null);
        footerContent = footer.findViewById(R.id.autoload_footer_content);
        footerProgress = footer.findViewById(R.id.autoload_footer_progress);
        footerText = (TextView) footer.findViewById(R.id.autoload_footer_text);
        footer.setOnClickListener(new LoadMoreClickListener(this));
        // Added with isSelectable false, so the ListView does not treat the footer as a selectable
        // item; its own click listener handles taps.
        addFooterView(footer, null, false);
        // The list is its own scroll listener. A later setOnScrollListener call from outside
        // replaces it and turns off auto-loading.
        setOnScrollListener(this);
    }

    public void setOnLoadListener(PullableListListener listener) {
        loadListener = listener;
    }

    public void setLoadmoreVisible(boolean visible) {
        footerContent.setVisibility(visible ? View.VISIBLE : View.GONE);
        canLoadMore = visible && hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        canLoadMore = hasMoreData && footerContent.getVisibility() == View.VISIBLE;
        footerText.setText(hasMoreData ? R.string.autoload_load_more : R.string.autoload_no_more);
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    void loadMore() {
        // state is set before the listener is called, so a scroll that comes to rest during the
        // request does not start another one.
        state = 1;
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.autoload_loading);
        if (loadListener != null) {
            loadListener.onLoadMore(this);
        }
    }

    public void finishLoading() {
        state = 0;
        footerProgress.setVisibility(View.GONE);
        footerText.setText(hasMoreData ? R.string.autoload_load_more : R.string.autoload_no_more);
    }

    /**
     * 重画所有列表项（如换肤之后）
     */
    public void refresh() {
        invalidateViews();
    }

    @Override
    public boolean isReady() {
        // Example: if the row at position 0 is scrolled 5 px up (top -5), this gives false. An
        // empty list gives true.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && state != 1 && canLoadMore
                && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
