/*
 * Lenient parsing: any exception, including the one from a null argument, yields 0.
 */
package com.android.sdk.util;

/**
 * 字符串转数字，null 或格式不对时为 0；toInt 不计末尾的单位（如 "05”" 为 5）。
 */
public class NumberUtils {

	public static long parseLong(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return 0L;
		}
	}

	public static int toInt(String value) {
		try {
			// The regex strips only trailing non-digits, so "12px" gives 12, while "a12" still
			// fails to parse and gives 0.
			return Integer.parseInt(value.trim().replaceAll("\\D+$", ""));
		} catch (Exception e) {
			return 0;
		}
	}

	public static long toNumber(String value) {
		return parseLong(value);
	}
}
