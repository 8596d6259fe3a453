package com.dalleno.firstime.autoload;

/**
 * listener
 */
public interface PullableLayoutListener {
    /**
     * 监听事件的主体 这里就是PullableLayout本身
     *
     * @param pullableLayout
     */
    public void onRefresh(PullableLayout pullableLayout);
}
