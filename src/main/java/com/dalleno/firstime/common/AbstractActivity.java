/*
 * Base swipe-back activity that loads the shared app preferences, reports resume and pause to the
 * analytics agent, and watches the external image store for screenshots while it is resumed.
 * onResume creates a ScreenshotObserver once and registers it, and onPause unregisters it, so
 * screenshot reports arrive only between those two calls. A report reaches onScreenshot, which
 * checks the preference and posts a delayed toast. finish also hides the soft keyboard and can
 * suppress the exit animation.
 */
package com.dalleno.firstime.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalleno.firstime.common.session.AppPrefs;
import com.dalleno.firstime.f.ScreenshotInfo;
import com.dalleno.firstime.f.ScreenshotListener;
import com.dalleno.firstime.f.ScreenshotObserver;
import com.dalleno.firstime.swipebacklayout.app.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

public class AbstractActivity extends SwipeBackActivity implements View.OnClickListener, ScreenshotListener {
    protected AppPrefs appPrefs;
    private long startTime;
    protected ScreenshotObserver screenshotObserver;
    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity, which
     * is normally the main thread where toasts may be shown.
     */
    private Handler handler = new Handler();

    @Override
    public void onScreenshot(ScreenshotInfo screenshotInfo) {
        // appPrefs is assigned in onCreate, and the observer is registered only in onResume, so it
        // is always set here; the toast is posted 500 ms after the report.
        if (appPrefs.isScreenshotOpen())
            handler.postDelayed(new AbstractScreenshotToast(this), 500);
    }

    /**
     * Subclasses return false to make finish() drop the exit transition; the default true keeps
     * the normal animation.
     */
    protected boolean shouldAnimateExit() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition only affects this exit because it runs right after
        // super.finish().
        if (!shouldAnimateExit())
            overridePendingTransition(0, 0);

        // Hides the soft keyboard using the window token of the focused view.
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
        startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        appPrefs = AppPrefs.getInstance(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        if (screenshotObserver != null)
            getContentResolver().unregisterContentObserver(screenshotObserver);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        // One observer instance is reused across resume cycles, so onPause always unregisters the
        // same object that was registered here.
        if (screenshotObserver == null)
            screenshotObserver = new ScreenshotObserver(this, this);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, screenshotObserver);
        super.onResume();
    }

}
