package com.android.sdk.skin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores string values in one private preferences file shared by every key.
 */
public class SkinPrefs {

    public static String prefFileName = "cn_feng_skin_pref";

    /**
     * Returns the result of commit(), so the write is synchronous and false means it was not
     * persisted.
     */
    public static boolean savePref(Context context, String key,
            String value) {
        SharedPreferences pref;
        SharedPreferences.Editor editor;
        boolean result = false;
        pref = context.getSharedPreferences(prefFileName, 0);
        editor = pref.edit();
        editor.putString(key, value);
        result = editor.commit();
        return result;
    }

    /**
     * Returns defaultValue when the key has never been saved.
     */
    public static String getPref(Context context, String key,
            String defaultValue) {
        String value;
        SharedPreferences pref = context.getSharedPreferences(prefFileName,
                0);
        value = pref.getString(key, defaultValue);
        return value;
    }
}
