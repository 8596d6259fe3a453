// Stands in for Umeng analytics' MobclickAgent (no registry serves the Umeng SDK); it sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
