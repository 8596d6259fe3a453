/*
 * On every global layout pass it stores the record button's top edge, in window coordinates, on
 * the fragment, where the touch listener compares the finger's height against it.
 */
package com.dalleno.firstime.fragments;

import android.view.ViewTreeObserver;

import com.android.sdk.util.LogUtils;

class PublishRecordLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PublishFragment fragment;

    PublishRecordLayoutListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int[] location = new int[2];
        fragment.ivRecord.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        fragment.recordButtonTop = location[1];
        LogUtils.debug("foxlee+++++++++++++moveheight", fragment.recordButtonTop);
    }
}
