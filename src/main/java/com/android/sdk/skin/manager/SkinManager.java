package com.android.sdk.skin.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.android.sdk.skin.base.BaseSkinFragmentActivity;
import com.android.sdk.skin.listener.SkinLoadListener;
import com.android.sdk.skin.util.SkinLog;
import com.android.sdk.skin.util.SkinPrefs;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a skin package (a resources-only apk) by path and answers its colours by resource name.
 * The chosen path is kept in SkinPrefs; an empty path means the app's own colours.
 */
public class SkinManager {

    private static final String KEY_SKIN_PATH = "skin_custom_path";

    private static SkinManager instance;

    private Context context;
    private Resources skinResources;
    private String skinPackageName;
    /**
     * Holds each activity from attach until detach.
     */
    private final List<BaseSkinFragmentActivity> observers = new ArrayList<>();

    public static SkinManager getInstance() {
        if (instance == null)
            instance = new SkinManager();
        return instance;
    }

    /**
     * Must run before any other method, since they all use context.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 恢复上次选择的皮肤
     */
    public void load() {
        String path = SkinPrefs.getPref(context, KEY_SKIN_PATH, "");
        if (!TextUtils.isEmpty(path)) {
            load(path, null);
        }
    }

    /**
     * Loads the skin file at path, keeps it as the chosen skin and re-colours the open activities.
     */
    public void load(String path, SkinLoadListener listener) {
        if (listener != null) listener.onStart();
        try {
            // Returns null for a file that is not a readable package. The next line then throws,
            // and the load fails.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
            String packageName = info.packageName;
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, path);
            Resources appResources = context.getResources();
            skinResources = new Resources(assetManager, appResources.getDisplayMetrics(), appResources.getConfiguration());
            // The fields and the saved path change only after every step above has succeeded, so a
            // failed load keeps the current skin.
            skinPackageName = packageName;
            SkinPrefs.savePref(context, KEY_SKIN_PATH, path);
            SkinLog.logInfo("skin loaded: " + path);
        } catch (Exception e) {
            SkinLog.logError("skin load failed: " + path + " " + e);
            if (listener != null) listener.onFailed();
            return;
        }
        // This is outside the try, so an exception thrown while an activity recolours is not
        // reported as onFailed.
        notifySkinUpdate();
        if (listener != null) listener.onSuccess();
    }

    /**
     * True when a skin was chosen before and its file is there to load again.
     */
    public boolean canLoadSkin() {
        String path = SkinPrefs.getPref(context, KEY_SKIN_PATH, "");
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public boolean isExternalSkin() {
        return skinResources != null;
    }

    public void restoreDefaultTheme() {
        // An empty path makes the no-argument load do nothing on the next start.
        SkinPrefs.savePref(context, KEY_SKIN_PATH, "");
        skinResources = null;
        skinPackageName = null;
        notifySkinUpdate();
    }

    /**
     * The skin's colour of the same name as resId, or the app's own when no skin is loaded or the
     * skin lacks it.
     */
    public int getColor(int resId) {
        Resources appResources = context.getResources();
        int color = appResources.getColor(resId);
        if (skinResources == null) return color;
        // The skin is matched by name: the app colour sk_title looks up sk_title in the skin
        // package.
        String name = appResources.getResourceEntryName(resId);
        // This is 0 when the skin has no such colour.
        int skinId = skinResources.getIdentifier(name, "color", skinPackageName);
        return skinId == 0 ? color : skinResources.getColor(skinId);
    }

    public void attach(BaseSkinFragmentActivity activity) {
        if (!observers.contains(activity)) observers.add(activity);
    }

    public void detach(BaseSkinFragmentActivity activity) {
        observers.remove(activity);
    }

    private void notifySkinUpdate() {
        // Iterates over a copy, so an activity may attach or detach during the update.
        for (BaseSkinFragmentActivity activity : new ArrayList<>(observers)) {
            activity.onThemeUpdate();
        }
    }
}
