/*
 * Reads a whole file into memory in 4 KB chunks. It returns null on any IOException, and the
 * finally block closes the stream whether or not the read succeeded.
 */
package com.android.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具。
 */
public class FileUtils {

	/**
	 * 读出文件的全部字节，读取失败时返回 null。
	 */
	public static byte[] readBytes(String path) {
		InputStream is = null;
		try {
			is = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// read returns -1 at end of file; only the count actually read is copied, so a short
			// last chunk adds no stale buffer bytes.
			while ((count = is.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} catch (IOException e) {
			if (DebugConfig.enabled) {
				e.printStackTrace();
			}
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
