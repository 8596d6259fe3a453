/*
 * Wraps android.util.Log so nothing is written unless DebugConfig.enabled is true; the forms
 * without a tag log under the tag LogUtils.
 */
package com.android.sdk.util;

import android.util.Log;

/**
 * 日志工具，只在 DebugConfig.enabled 时输出。
 */
public class LogUtils {

	private static final String TAG = "LogUtils";

	public static void debug(String msg) {
		debug(TAG, msg);
	}

	public static void debug(String tag, Object msg) {
		if (DebugConfig.enabled) {
			// String.valueOf lets msg be any object, and a null is logged as the text null.
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void info(String msg) {
		if (DebugConfig.enabled) {
			Log.i(TAG, msg);
		}
	}

	public static void error(String tag, String msg) {
		if (DebugConfig.enabled) {
			Log.e(tag, msg);
		}
	}
}
