/*
 * Static helpers around uploads and app startup. They parse a server error body out of a
 * VolleyError and build the header map sent with API requests. They switch an activity to
 * translucent through reflection and record version changes in AppPrefs. They launch the two
 * layout-hosting activities and publish network-type changes on EventBus. The only shared state is
 * AppPrefs and AppConfig.networkType.
 */
package com.dalleno.firstime.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.android.sdk.util.DeviceUtils;
import com.android.sdk.util.LogUtils;
import com.android.sdk.volley.VolleyError;
import com.dalleno.firstime.activitys.EmptyActivity;
import com.dalleno.firstime.activitys.EmptyEditActivity;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.common.session.AppPrefs;
import com.dalleno.firstime.event.IntHolder;
import com.dalleno.firstime.modules.ErrorModule;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Utility methods.
 */
public class UploadUtils {

    /**
     * 获取错误信息
     */
    public static String getErrorMessage(VolleyError error) {
        // The empty string is the result for every case that yields no server message.
        String message = "";
        // An errorCode of 0 returns empty at once without reading the body.
        if (error.errorCode == 0)
            return message;
        ErrorModule errorModule;
        try {
            // The error message is parsed as a JSON body; malformed JSON leads to an empty message
            // through the catch.
            errorModule = new Gson().fromJson(error.getMessage(), ErrorModule.class);
            // A body without data keeps the empty message.
            if (errorModule.data != null)
                message = errorModule.data.msg;
        } catch (JsonSyntaxException e) {
            message = "";
        }
        return message;
    }

    /**
     * Builds the headers for one request. LinkedHashMap keeps them in insertion order.
     */
    public static Map<String, String> buildHeaders(Context context, String rtp) {
        Context applicationContext = context.getApplicationContext();

        Map<String, String> headers = new LinkedHashMap<String, String>();

        String userAgent = "sampleapp/" + DeviceUtils.getVersionName(applicationContext)
                + "(Anroid;" + Build.VERSION.RELEASE + ");UA198";

        // The current epoch time in milliseconds as a decimal string, taken once per call.
        String time = String.valueOf(System.currentTimeMillis());
        String app_version = DeviceUtils.getVersionName(applicationContext);
        String device = Build.MODEL + "_ANDROID_"
                + Build.VERSION.RELEASE;
        String channel = AppPrefs.getInstance(applicationContext).getAppChannel();

        headers.put("User-Agent", userAgent);

        // rtp is added only when non-empty; every other header is always present.
        if (!TextUtils.isEmpty(rtp)) {
            headers.put("rtp", rtp);
        }
        headers.put("time", time);
        headers.put("platform", "Android");
        headers.put("app_version", app_version);
        headers.put("device", device);
        // The channel comes from AppPrefs, which checkVersionChange clears to an empty string
        // after a version change.
        headers.put("channel", channel);
        headers.put("imei", DeviceUtils.getDeviceId(applicationContext));

        return headers;
    }

    /**
     * 通过反射把Activity转为半透明(Translucent)模式
     */
    public static void convertToTranslucent(Activity activity) {
        // Any failure is swallowed, including a platform without this method, which leaves the
        // activity unchanged.
        try {
            // Finds the nested listener type by simple name; if several match, the last one wins.
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class cls : classes) {
                if (cls.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = cls;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz);
            method.setAccessible(true);
            // Passes one null listener argument; the array form keeps varargs from reading null as
            // no arguments at all.
            method.invoke(activity, new Object[]{null});
        } catch (Throwable ignore) {
        }
    }

    /**
     * 检查是否版本与之前缓存的不同
     */
    public static void checkVersionChange(Context context) {
        PackageManager pm = context.getPackageManager();
        AppPrefs prefs = AppPrefs.getInstance(context);
        PackageInfo packageInfo;
        try {
            // Compares the installed versionCode with the stored one as strings.
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            String current = packageInfo.versionCode + "";
            String app_version = prefs.getAppVersion();
            // For example, if the stored value is "12" and the installed code is 13, the version
            // becomes "13", the channel is cleared and help is shown again. An equal value leaves
            // all three untouched.
            if (!app_version.equals(current)) {
                // 跟旧版本信息不一样，表示新版本安装首次启动
                prefs.setAppVersion(packageInfo.versionCode + "");
                prefs.setAppChannel("");
                prefs.setShowHelp(true);
            }
            // This flag is set on every call, whether or not the version changed.
            prefs.setClearNight(true);
        } catch (Exception e) {
            // Any failure is only printed; the preferences keep whatever was written before it.
            e.printStackTrace();
        }
    }

    /**
     * 启动EmptyActivity
     */
    public static void startEmptyActivity(Context context, int layoutID) {
        Intent intent = new Intent(context, EmptyActivity.class);
        // Each of the three launchers puts the layout id under the extra key resID.
        intent.putExtra("resID", layoutID);
        context.startActivity(intent);
    }

    /**
     * Same as startEmptyActivity, but with a caller-built Intent, which gains the resID extra in
     * place.
     */
    public static void startActivityWithResId(Context context, int layoutID, Intent intent) {
        intent.putExtra("resID", layoutID);
        context.startActivity(intent);
    }

    /**
     * 全局检测网络类型(wifi or mobile or none)
     */
    public static void checkNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, and that case is handled first below.
        NetworkInfo info = manager.getActiveNetworkInfo();
        // *** You need a <uses-permission
        // android:name="android.permission.ACCESS_NETWORK_STATE"/> in your
        // manifest! ***
        if (info == null || !info.isAvailable() || !info.isConnected()) {
            // AppConfig.networkType holds -1 for none, 0 for Wi-Fi and 1 for mobile; an
            // event is posted only when it changes.
            if (AppConfig.networkType != -1) { // 状态改为”未连接“
                AppConfig.networkType = -1;
                // Subscribers receive the new type wrapped in an IntHolder.
                EventBus.getDefault().post(new IntHolder(-1));
                LogUtils.info("GlobalNet status change unConnected");
            }
        } else {
            // Wi-Fi takes priority: mobile is reported only when Wi-Fi is absent or not connected.
            NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi == null || !wifi.isConnected()) {
                if (gprs != null && gprs.isConnected()) {
                    if (AppConfig.networkType != 1) { // 状态改为”MOBILE“
                        AppConfig.networkType = 1;
                        EventBus.getDefault().post(new IntHolder(1));
                        LogUtils.info("GlobalNet status change MOBILE connected");
                    }
                } else if (AppConfig.networkType != -1) { // 状态改为”未连接“
                    AppConfig.networkType = -1;
                    EventBus.getDefault().post(new IntHolder(-1));
                    LogUtils.info("GlobalNet status change unConnected");
                }
            } else {
                if (AppConfig.networkType != 0) { // 状态改为”WIFI“
                    AppConfig.networkType = 0;
                    EventBus.getDefault().post(new IntHolder(0));
                    LogUtils.info("GlobalNet status change WIFI connected");
                }
            }
        }
    }

    /**
     * Same as startEmptyActivity, but targets EmptyEditActivity.
     */
    public static void startEmptyEditActivity(Context context, int layoutID) {
        Intent intent = new Intent(context, EmptyEditActivity.class);
        intent.putExtra("resID", layoutID);
        context.startActivity(intent);
    }
}
