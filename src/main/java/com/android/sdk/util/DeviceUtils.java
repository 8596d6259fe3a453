/*
 * Static device helpers, each a thin wrapper over a framework call. The lookups return a neutral
 * value, 0 or an empty string, when nothing is found, and in those cases do not throw.
 */
package com.android.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * 设备相关的工具方法。
 */
public class DeviceUtils {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 隐藏当前获得焦点的输入框的软键盘。
	 */
	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (focus != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static float dpToPx(Context context, float dp) {
		// Multiplies by the display density: for example, 8 dp at a density of 2.0 gives 16.0 px,
		// returned as a float without rounding.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public static int getStatusBarHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the platform defines no status_bar_height dimension, and
		// the method then reports a height of 0 pixels.
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Only reached when the app's own package cannot be found.
			return "";
		}
	}

	/**
	 * 设备标识（ANDROID_ID），取不到时为空串。
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
