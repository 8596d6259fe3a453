/*
 * Base skin-aware fragment activity that sets up the status bar at creation and subscribes itself
 * to the default EventBus for its whole life. It reports resume and pause to the analytics agent
 * and watches the external image store for screenshots while resumed. onCreate registers with
 * EventBus and onDestroy unregisters. onResume registers a ScreenshotObserver that is created
 * once, and onPause removes it. Unlike AbstractActivity, the default here suppresses the exit
 * animation.
 */
package com.dalleno.firstime.common;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.android.sdk.skin.base.BaseSkinFragmentActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dalleno.firstime.R;
import com.dalleno.firstime.common.session.AppPrefs;
import com.dalleno.firstime.event.BooleanHolder;
import com.dalleno.firstime.f.ScreenshotInfo;
import com.dalleno.firstime.f.ScreenshotListener;
import com.dalleno.firstime.f.ScreenshotObserver;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class BaseActivity extends BaseSkinFragmentActivity implements View.OnClickListener, ScreenshotListener{
    protected AppPrefs appPrefs;
    protected ScreenshotObserver screenshotObserver;
    private Handler handler = new Handler();
    /**
     * Read only in onCreate, so a subclass must set it before super.onCreate runs, for example in
     * a field initializer, for the flag to change the status-bar flag and the tint.
     */
    protected boolean immersive = true;

    @Override
    public void onScreenshot(ScreenshotInfo screenshotInfo) {
        if (appPrefs.isScreenshotOpen())
            handler.postDelayed(new BaseScreenshotToast(this), 500);
    }

    /**
     * The default false makes every finish() drop the exit transition unless a subclass overrides
     * this.
     */
    protected boolean shouldAnimateExit() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        if (!shouldAnimateExit()) {
            this.overridePendingTransition(0, 0);
        }
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow
                            (getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            // no view may have focus
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar is requested only on KitKat or newer and only for immersive
        // screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && immersive) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(false);
        // Immersive screens get tint colour 0, which is fully transparent, so content shows under
        // the status bar; other screens take the title-bar colour resource.
        if (immersive) {
            tintManager.setTintColor(0);
        } else {
            tintManager.setTintColor(getResources().getColor(R.color.sk_title_bar));
        }
        appPrefs = AppPrefs.getInstance(getApplicationContext());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // This unregister pairs with the register in onCreate, so a destroyed activity receives no
        // further posts.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The empty handler gives every BaseActivity a subscriber method, so the EventBus register in
     * onCreate finds one even when a subclass declares none; subclasses override it to react to
     * BooleanHolder posts.
     */
    public void onEvent(BooleanHolder flag) {    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        // screenshotObserver is null only if onResume has never run.
        if (screenshotObserver != null)
            getContentResolver().unregisterContentObserver(screenshotObserver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (screenshotObserver == null)
            screenshotObserver = new ScreenshotObserver(this, this);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, screenshotObserver);
    }

}
