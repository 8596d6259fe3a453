/*
 * Global switch read by LogUtils, FileUtils and ImageUtils before they log or print stack traces.
 */
package com.android.sdk.util;

/**
 * 调试开关：打开时输出日志和异常堆栈。
 */
public class DebugConfig {

	public static boolean enabled = true;
}
