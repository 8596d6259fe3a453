/*
 * Stores and reads string values in one app-private SharedPreferences file named by prefFileName.
 * Each call looks that file up again from the given Context, so the two methods share no state
 * except the file.
 */
package com.android.sdk.skin.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPrefs {

    /**
     * Public and non-final, so reassigning it sends later reads and writes to a different file.
     */
    public static String prefFileName = "cn_feng_skin_pref";

    public static boolean savePref(Context context, String key,
            String value) {
        SharedPreferences pref;
        SharedPreferences.Editor editor;
        pref = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns false if the write failed.
        return editor.commit();
    }

    /**
     * Returns defaultValue when the key has never been saved.
     */
    public static String getPref(Context context, String key,
            String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        return pref.getString(key, defaultValue);
    }
}
