/*
 * Writes each message to the Android log as two entries at one level, a separator line and then
 * the message. Three methods use the fixed tag SkinLoader, while logErrorWithTag takes the
 * caller's tag.
 */
package com.android.sdk.skin.util;

import android.util.Log;

public class SkinLog {

    public static void logInfo(String str) {
        Log.i("SkinLoader", "________________________________________________________");
        Log.i("SkinLoader", str);
    }

    public static void logErrorWithTag(String tag, String str) {
        Log.e(tag, "________________________________________________________");
        Log.e(tag, str);
    }

    public static void logWarning(String str) {
        Log.w("SkinLoader", "________________________________________________________");
        Log.w("SkinLoader", str);
    }

    public static void logError(String str) {
        Log.e("SkinLoader", "________________________________________________________");
        Log.e("SkinLoader", str);
    }
}
