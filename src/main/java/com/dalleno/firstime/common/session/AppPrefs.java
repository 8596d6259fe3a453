/*
 * Process-wide singleton over its own SharedPreferences file. It stores the screenshot-toast
 * switch, the app version and channel, the night-skin reset flag and the help flag. Each setter
 * puts one key on the shared editor and commits synchronously. needsSkinReset and
 * setNeedsSkinReset read and write the same "isClearNight" key as isClearNight and setClearNight.
 */
package com.dalleno.firstime.common.session;

import android.content.Context;

public class AppPrefs extends PrefsStore {

    private static AppPrefs instance;
    private Context context;

    private AppPrefs(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The first caller's context backs the instance for the rest of the process; contexts passed
     * on later calls are ignored.
     */
    public static AppPrefs getInstance(Context context) {
        if (instance == null)
            instance = new AppPrefs(context);
        return instance;
    }


    public boolean isScreenshotOpen() {
        // Defaults to true, so the screenshot toast shows until "isScreenshotOpen" is stored as
        // false; no method in this class writes that key.
        return prefs.getBoolean("isScreenshotOpen", true);
    }

    public void setAppVersion(String value) {
        editor.putString("app_version", value);
        // commit writes to disk synchronously; its boolean result is not checked.
        editor.commit();
    }

    public String getAppVersion() {
        return prefs.getString("app_version", "");
    }

    public void setAppChannel(String value) {
        editor.putString("app_channel", value);
        editor.commit();
    }


    public void setClearNight(boolean value) {
        editor.putBoolean("isClearNight", value);
        editor.commit();
    }

    public boolean isClearNight() {
        return prefs.getBoolean("isClearNight", false);
    }

    /**
     * The stored night skin is written again from the assets (set by checkVersionChange).
     */
    public boolean needsSkinReset() {
        return isClearNight();
    }

    /**
     * Writes the same "isClearNight" key through setClearNight.
     */
    public void setNeedsSkinReset(boolean value) {
        setClearNight(value);
    }

    public String getAppChannel() {
        return prefs.getString("app_channel", "");
    }

    public void setShowHelp(boolean value) {
        editor.putBoolean("show_help", value);
        editor.commit();
    }


    public boolean isShowHelp() {
        // Defaults to true, so help shows until setShowHelp(false) is stored.
        return prefs.getBoolean("show_help", true);
    }


}
