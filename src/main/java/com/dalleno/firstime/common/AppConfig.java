/*
 * Process-wide settings held in public static fields: storage paths built under the external
 * storage root, screen metrics, identifiers, media tokens, three CDN base URLs and runtime flags.
 * Other code reads and writes these fields directly, with no synchronization.
 */
package com.dalleno.firstime.common;

import android.os.Environment;

public class AppConfig {

    /**
     * Computed once when the class loads. downloadDir and skinDir end with a slash so file names
     * can be appended directly, but imageCacheDir does not end with one.
     */
    public static final String appRootDir =
            Environment.getExternalStorageDirectory().getPath() + "/examplecorp";
    public static final String imageCacheDir = appRootDir + "/image_cache";
    public static final String downloadDir = appRootDir + "/download/";
    public static final String skinDir = appRootDir + "/skin/";
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    public static String imageDiskCacheDir = "";
    public static String imageCacheSuffix = "/image_cache";
    public static String uid = "";
    public static String imageToken = "";
    public static String voiceToken = "";
    public static String videoToken = "";
    public static String cdnUrlPrimary = "http://cdn-primary.example/";
    public static String cdnUrlSecondary = "http://cdn-secondary.example/";
    public static String cdnUrlTertiary = "http://cdn-tertiary.example/";
    public static String channel = "";
    public static boolean debugMode = true;
    public static int networkType = -1;
    public static int selectedCount = 0;

}
