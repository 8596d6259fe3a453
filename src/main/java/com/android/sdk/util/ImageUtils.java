/*
 * Bitmap helpers for encoding, saving and locating images. getPath turns a picked image's Uri into
 * a filesystem path by querying the media store's DATA column, mapping document Uris to a row id
 * first. saveBitmap writes a JPEG and can then broadcast a media-scan request for the new file.
 */
package com.android.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具。
 */
public class ImageUtils {

	public static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(format, quality, out);
		return out.toByteArray();
	}

	/**
	 * 从相册选中图片的 Uri 得到文件路径，得不到时返回 null。
	 */
	public static String getPath(Context context, Uri uri) {
		// A file Uri already holds the path, so no query is needed.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Uri contentUri = uri;
		String selection = null;
		String[] selectionArgs = null;
		// 4.4 起的文档选择器返回 "image:id" 形式的文档 Uri
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
			// The document id has the form type:id, so split[1] is the row id in the images table;
			// for example, image:42 gives the selection _id=? with argument 42.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			// Only the media documents provider is mapped to the images table; other document Uris
			// are queried unchanged.
			if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				selection = MediaStore.Images.Media._ID + "=?";
				selectionArgs = new String[]{split[1]};
			}
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA},
					selection, selectionArgs, null);
			// A null cursor or an empty result falls through to the final return of null, after
			// the finally block closes any cursor.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 把图片以 JPEG 保存为 dir 下的 name.jpg；notifyGallery 为 true 时通知图库扫描这个文件。
	 */
	public static void saveBitmap(Context context, String dir, String name, Bitmap bitmap, int quality, boolean notifyGallery) {
		File folder = new File(dir);
		// The result of mkdirs is not checked; if the folder is missing, opening the file throws
		// and the catch below returns without saving.
		folder.mkdirs();
		File file = new File(folder, name + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} catch (IOException e) {
			if (DebugConfig.enabled) {
				e.printStackTrace();
			}
			// Returning here skips the gallery broadcast, so a file that failed to open is never
			// announced.
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
		if (notifyGallery) {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		}
	}
}
