/*
 * Hashes text to a hex MD5 string, rethrowing a missing algorithm or charset as an unchecked
 * exception.
 */
package com.android.sdk.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串编码工具。
 */
public class StringCodec {

	/**
	 * UTF-8 字节的 MD5，32 位小写十六进制（服务器要求的密码格式）。
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes a negative byte print as two hex digits: byte -1 becomes
				// ff, not a sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
