package com.dalleno.firstime.view.photoview;

/**
 * SmoothImageView的动画状态回调
 */
public interface PhotoViewListener {
    /**
     * 动画结束时回调
     *
     * @param state 结束的动画：1 进入（从缩略图放大），2 退出（缩回缩略图）
     * @param x     动画结束时图片所在区域左上角的屏幕x坐标
     * @param y     动画结束时图片所在区域左上角的屏幕y坐标
     */
    public void onPhotoStateChanged(int state, int x, int y);
}
