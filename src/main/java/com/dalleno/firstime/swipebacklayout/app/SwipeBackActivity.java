/*
 * Fragment activity base that wraps its content in a SwipeBackLayout through a SwipeBackHelper and
 * tints the status bar. The helper is built and its layout inflated in onCreate, then attached in
 * onPostCreate; findViewById falls back to views inside that layout. With swipeBackEnabled on API
 * 19 and up the status bar is made translucent, and the tint is color 0 when swipe back is
 * enabled, otherwise the skin's title bar color.
 */
package com.dalleno.firstime.swipebacklayout.app;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.android.sdk.skin.base.BaseSkinFragmentActivity;
import com.android.sdk.skin.manager.SkinManager;
import com.dalleno.firstime.R;
import com.dalleno.firstime.event.BooleanHolder;
import com.dalleno.firstime.swipebacklayout.SwipeBackLayout;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 滑动返回
 */
public class SwipeBackActivity extends BaseSkinFragmentActivity {

    private SwipeBackHelper swipeHelper;

    /**
     * Read only in onPostCreate, so a subclass must set it before then; setSwipeBackEnabled does
     * not change it.
     */
    protected boolean swipeBackEnabled = true;

    public void setSwipeBackEnabled(boolean swipeBackEnabled) {
        // Toggles only the layout's gesture, and works only after onCreate, since the helper is
        // null until then.
        getSwipeBackLayout().setEnableGesture(swipeBackEnabled);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeHelper = new SwipeBackHelper(this);
        swipeHelper.inflateSwipeLayout();

    }

    protected void onDestroy() {
        super.onDestroy();
    }

    // 提供布局内的findviewById

    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views missing from the window's tree are looked up in the swipe layout; the null check
        // covers calls made before onCreate creates the helper.
        if (v == null && swipeHelper != null)
            return swipeHelper.findLayoutView(id);
        return v;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeHelper.getSwipeLayout();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeHelper.attachToActivity();
        if (swipeBackEnabled&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置状态栏透明
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager=new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);

        tintManager.setNavigationBarTintEnabled(true);
        if (swipeBackEnabled){
            tintManager.setTintColor(0);
        }else {
            tintManager.setTintColor(SkinManager.getInstance().getColor(R.color.sk_title_bar)); // 状态栏颜色
        }

    }
    /**
     * 事件总线回调
     * */
    public void onEvent(BooleanHolder holder) {

    }
}
