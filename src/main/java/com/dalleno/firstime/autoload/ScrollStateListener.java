/*
 * Callback pair: one method for the end of a scroll, one that passes two int positions on each
 * change.
 */
package com.dalleno.firstime.autoload;

public interface ScrollStateListener {

    public void onScrollEnd();

    public void onScrollChanged(int l, int t);
}
