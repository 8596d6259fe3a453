package com.dalleno.firstime.autoload;

/**
 * 监听器接口 回调实现
 */
public interface PullableListListener {
    /**
     * 监听事件的主体：PullableListView自身
     *
     * @param pullableListView
     */
    public void onLoadMore(PullableListView pullableListView);
}
