/*
 * Entry screen that does one-time process setup and then routes elsewhere, finishing itself on
 * every path. initialize records screen size and status bar height, loads the saved uid, queues
 * SplashSkinCopier and ChannelSetupRunnable on the task executor, checks for a version change and
 * requests three upload tokens, all guarded by a static flag. onCreate then starts a queued
 * pendingIntent for launches marked fromOther, or the loading screen if none is queued, sends
 * toWhich 1 straight to MainActivity, and sends everything else to the loading screen.
 */
package com.dalleno.firstime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;

import com.android.sdk.util.DeviceUtils;
import com.dalleno.firstime.common.AbstractActivity;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.common.session.UserPrefs;
import com.dalleno.firstime.upload.TaskExecutor;
import com.dalleno.firstime.upload.UploadHelper;
import com.dalleno.firstime.upload.UploadUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SplashActivity extends AbstractActivity {
    /**
     * Static, so setup runs once per process even if this activity is created again.
     */
    private static boolean isInitialized;
    /**
     * Public static so other code can queue an intent for the next fromOther launch; it is cleared
     * once started.
     */
    public static Intent pendingIntent;

    /**
     * 初始化应用相关配置.初始化一次.
     */
    private void initialize() {
        if (!isInitialized) {
            Display display = getWindowManager().getDefaultDisplay();
            AppConfig.screenWidth = display.getWidth();
            AppConfig.screenHeight = display.getHeight();
            AppConfig.statusBarHeight = DeviceUtils.getStatusBarHeight(this);
            AppConfig.uid = UserPrefs
                    .getInstance(getApplicationContext()).getUser().uid;
            // 拷贝皮肤文件
            copySkin();
            UploadUtils.checkVersionChange(this);
            UploadHelper.getInstance(getApplicationContext()).requestToken(0);
            UploadHelper.getInstance(getApplicationContext()).requestToken(1);
            UploadHelper.getInstance(getApplicationContext()).requestToken(2);
            TaskExecutor.getInstance().execute(
                    new ChannelSetupRunnable(this));
            isInitialized = true;
        }
    }

    private void copySkin() {
        TaskExecutor.getInstance().execute(new SplashSkinCopier(this));
    }

    /**
     * 启动pending activity.
     */
    private void startPendingIntent() {
        try {
            startActivity(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void redirectToMain() {
        try {
            Intent intent = getIntent();
            // Reuses the launching intent so its extras reach MainActivity; only the target class
            // changes.
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a text entry from the app's own APK file and joins its lines with no separator, e.g.
     * lines "ab" and "c" give "abc". Any failure, including a missing entry, is logged and leaves
     * the name empty, which becomes "unKnown".
     */
    public String getChannelName(Context ctx) {
        String channelName = "";
        ZipFile zipfile = null;
        try {
            String apkPath = ctx.getApplicationInfo().sourceDir;
            zipfile = new ZipFile(apkPath);
            ZipEntry entry = zipfile.getEntry("META-INF/sjchannel");
            InputStream is = zipfile.getInputStream(entry);
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(is));
                String temp = "";
                while ((temp = reader.readLine()) != null) {
                    sb.append(temp);
                }
                channelName = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing the reader also closes the entry stream it wraps.
                    if (reader != null)
                        reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The archive is closed whether or not reading succeeded.
                if (zipfile != null)
                    zipfile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(channelName))
            channelName = "unKnown";
        return channelName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        initialize();
        // 判断是否从其它入口启动
        if (getIntent().getBooleanExtra("fromOther", false)) {
            // 有待启动的intent则启动它
            if (pendingIntent != null) {
                startPendingIntent();
                finish();
                // Cleared so a later fromOther launch does not replay it.
                pendingIntent = null;
            } else {
                startActivity(new Intent(this, LoadingActivity.class));
                finish();
            }
        } else {// 非其它入口启动

            // -1 is the default when the extra is absent, which takes the same path as any value
            // other than 1.
            if (getIntent().getIntExtra("toWhich", -1) != -1) {
                // 如果页面想跳转到的主界面，则直接跳
                if (getIntent().getIntExtra("toWhich", -1) == 1) {
                    redirectToMain();
                    finish();
                } else {
                    // 其它跳欢迎页
                    startActivity(new Intent(this, LoadingActivity.class));
                    finish();
                }
            } else {
                startActivity(new Intent(this, LoadingActivity.class));
                finish();
            }
        }
    }

}
