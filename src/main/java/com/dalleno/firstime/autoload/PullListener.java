package com.dalleno.firstime.autoload;

/**
 * 拉动监听类
 */
public interface PullListener {
    /**
     * refresh
     */
    public void onRefresh();

    /**
     * load more
     */
    public void onLoadMore();
}
