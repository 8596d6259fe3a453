/*
 * Shows the launch screen and decides when to open the main screen. onCreate queues a
 * LoadingSkinCopier task on the executor, then either shows a three-page welcome guide, when
 * stored prefs ask for it, or goes straight to checkLogin; finishing the guide also ends in
 * checkLogin. checkLogin starts an auto-login when no uid is known and, without waiting for it,
 * schedules navigation on a Timer. navigateToMain is the single exit: it keeps reposting itself
 * every second through delayHandler until isReady is true, then starts MainActivity and finishes.
 */
package com.dalleno.firstime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sdk.volley.api.ApiManager;
import com.android.sdk.volley.api.RequestParams;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.common.session.AppPrefs;
import com.dalleno.firstime.common.session.UserPrefs;
import com.dalleno.firstime.modules.LoginModule;
import com.dalleno.firstime.modules.LoginModuleInfo;
import com.dalleno.firstime.upload.TaskExecutor;
import com.dalleno.firstime.upload.UploadUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动加载页.
 */
public class LoadingActivity extends Activity {
    // 启动页停留时间（毫秒）
    private static int splashDelayMs = 3000;
    AppPrefs appPrefs;
    // 启动页面上的广告
    private RelativeLayout adContainer;
    private ImageView adImage;
    private ImageView bottomImage;
    private TextView titleView;
    ViewPager viewPager;
    /**
     * Gates navigation; while it is false, navigateToMain keeps rescheduling itself.
     */
    boolean isReady;
    private TimerTask timerTask;
    private Timer timer = null;
    private boolean isRestarted = false;
    /**
     * Set in onCreate; scheduleNavigation measures elapsed splash time from it on the restarted
     * path.
     */
    private long startTime;
    private long endTime;
    private LayoutInflater inflater;
    ArrayList<View> welcomePages;
    LoadingHandler delayHandler;

    private void checkLogin() {
        // Login is attempted only without a uid, but navigation is scheduled either way, so the
        // login result may arrive after this screen is left.
        if (TextUtils.isEmpty(AppConfig.uid)) {
            autoLogin();
        }
        scheduleNavigation();
    }

    // 自动登录
    private void autoLogin() {
        LoginModule user = UserPrefs.getInstance(getApplicationContext())
                .getUser();
        // Saved credentials are needed; with no stored uid nothing is sent. A success lands in
        // LoginResponseListener, which sets AppConfig.uid.
        if (!TextUtils.isEmpty(user.uid)) {
            String password = UserPrefs.getInstance(getApplicationContext()).getPass();
            RequestParams request = new RequestParams("User/user_login.php");
            request.put("type", "1");
            request.put("phone", user.phone);
            request.put("pwd", password);
            ApiManager.getInstance(getApplicationContext())
                    .request(1,
                            "http://api.example/v1/",
                            UploadUtils.buildHeaders(
                                    getApplicationContext(),
                                    request.getParam("rtp")),
                            request, LoginModuleInfo.class,
                            new LoginResponseListener(this));
        }
    }

    private void scheduleNavigation() {
        if (isRestarted) {
            endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            // Example with the 3000 ms delay: 1500 ms elapsed is under 2000, so it waits the
            // remaining 1500 ms; 2500 ms elapsed navigates at once.
            if (time < splashDelayMs - 1000) {
                timer = new Timer();
                timerTask = new SkipTimerTask(this);
                timer.schedule(timerTask, splashDelayMs - time);
            } else {
                navigateToMain();
            }
        } else {
            // Normal path: a fixed one-second wait, after which navigateToMain takes over waiting
            // for isReady.
            timer = new Timer();
            timerTask = new DelayTimerTask(this);
            timer.schedule(timerTask, 1000);
        }
    }

    private void clearAdState() {
    }

    private void setupWelcomePages() {
        welcomePages = new ArrayList<View>();
        // 创建3个引导页，添加到ArrayList中
        View view0 = inflater.inflate(R.layout.loading_welcome0, null);
        View view1 = inflater.inflate(R.layout.loading_welcome1, null);
        View view2 = inflater.inflate(R.layout.loading_welcome2, null);
        // Only the third page has the done button, so the guide ends there.
        View button = view2.findViewById(R.id.button_done);
        button.setOnClickListener(new DoneClickListener(this));
        welcomePages.add(view0);
        welcomePages.add(view1);
        welcomePages.add(view2);
        // All three pages are added before the adapter is created and the pager shown.
        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.setVisibility(View.VISIBLE);
    }

    final void onWelcomeFinished() {
        viewPager.setVisibility(View.GONE);
        // Persisted so the next launch skips the guide and goes directly to checkLogin.
        appPrefs.setShowHelp(false);
        clearAdState();
        checkLogin();
    }

    private void copySkin() {
        TaskExecutor.getInstance().execute(new LoadingSkinCopier(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        startTime = System.currentTimeMillis();
        inflater = LayoutInflater.from(this);
        appPrefs = AppPrefs.getInstance(getApplicationContext());

        adContainer = (RelativeLayout) findViewById(R.id.rlyt_loading_ad);
        viewPager = (ViewPager) findViewById(R.id.flow);
        adImage = (ImageView) findViewById(R.id.iv_ad_img);
        bottomImage = (ImageView) findViewById(R.id.iv_bottom);
        titleView = (TextView) findViewById(R.id.tv_title);
        // The bottom image is 45% of screen width, e.g. 1080 px gives 486; at 1440 px and wider it
        // is fixed at 648, which is 45% of 1440.
        int height = (int) (0.45f * AppConfig.screenWidth);
        if (AppConfig.screenWidth >= 1440) {
            height = 648;
        }
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomImage.setLayoutParams(bottomLayoutParams);

        // Must exist before checkLogin runs, since navigation can post to it.
        delayHandler = new LoadingHandler(this);

        copySkin();

        // 显示软件引导页
        if (appPrefs.isShowHelp()) {
            setupWelcomePages();
        } else {
            checkLogin();
        }

        AppInitializer.getInstance(getApplicationContext()).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // Cancelling the timer keeps a pending task from navigating after destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A null token removes every pending retry and message.
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 准备就绪则进入主界面，否则1秒钟后重试.
     */
    public void navigateToMain() {
        if (!isReady) {
            // Retries in one second instead of blocking; each retry repeats this check.
            delayHandler.postDelayed(new DelayedSkipRunnable(this), 1000);
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }
}
