package com.dalleno.firstime.view.photoview;

import android.view.View;

/**
 * 单击图片的回调
 */
public interface PhotoViewTapListener {
    /**
     * @param view 被点击的view
     * @param x    点击处在view内的x坐标
     * @param y    点击处在view内的y坐标
     */
    public void onViewTap(View view, float x, float y);
}
