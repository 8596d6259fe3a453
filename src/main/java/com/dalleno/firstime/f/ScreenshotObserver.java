/*
 * Watches for media-store changes and turns each one into at most one screenshot callback. On
 * every change it queries images in the bucket named Screenshots, newest first, and reads only the
 * top row. It skips that row if it was added more than 30 seconds ago. Otherwise it copies the
 * columns into a ScreenshotInfo and passes it to the listener. Context and listener are fixed in
 * the constructor, and a null listener makes every change a no-op.
 */
package com.dalleno.firstime.f;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.sdk.util.LogUtils;

// 截屏的内容观察者
public class ScreenshotObserver extends ContentObserver
{

	private Context context;
	private ScreenshotListener listener;

	public ScreenshotObserver(Context ctx, ScreenshotListener listener)
	{
		// With no Handler, onChange is not posted to a looper, so the listener may run off the
		// main thread.
		super(null);
		context = ctx;
		this.listener = listener;
	}

	@Override
	public void onChange(boolean selfChange)
	{
		super.onChange(selfChange);
		// Without a listener nothing is queried, so the observer can stay registered at no cost.
		if (listener != null)
		{
			LogUtils.error("Start", "执行onChange" + " " + selfChange);
			ContentResolver cr = context.getContentResolver();

			// DATE_ADDED descending puts the newest image first, so moveToFirst alone picks the
			// latest screenshot.
			String orderBy = MediaStore.Images.Media.DATE_ADDED + " desc";

			Cursor cursor = cr.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
					"bucket_display_name='Screenshots'", null, orderBy);
			if (cursor != null)
			{
				if(cursor.moveToFirst())
				{
					ScreenshotInfo screenshotInfo = new ScreenshotInfo();
					int _id = cursor.getInt(cursor
							.getColumnIndex(MediaStore.Images.Media._ID));
					String _data = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.DATA));
					String _display_name = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
					String mime_type = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
					String title = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.TITLE));
					long date_added = cursor
							.getLong(cursor
									.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
					long date_modified = cursor
							.getLong(cursor
									.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
					// DATE_ADDED is in seconds, so it is scaled to milliseconds before the check,
					// and 3 * 10000 is 30000 ms. For example, an image added 40 s ago gives 40000
					// > 30000 and is dropped. The cursor is closed here because this return skips
					// the close below.
					if (System.currentTimeMillis() - date_added * 1000 > 3 * 10000)
					{
						LogUtils.error("ScreenshotTime", "截屏图片创建超过30s，不回调： " + date_added);
						cursor.close();
						return;
					}
					else
					{
						LogUtils.error("ScreenshotTime", date_added + "--" + date_modified);
					}

					// These columns are read only after the row has passed the age check.
					long datetaken = cursor
							.getLong(cursor
									.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
					long bucket_id = cursor
							.getLong(cursor
									.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
					String bucket_display_name = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
					int width = cursor
							.getInt(cursor
									.getColumnIndex(MediaStore.Images.Media.WIDTH));
					int height = cursor
							.getInt(cursor
									.getColumnIndex(MediaStore.Images.Media.HEIGHT));

					screenshotInfo.imageId = _id;
					screenshotInfo.filePath = _data;
					screenshotInfo.displayName = _display_name;
					screenshotInfo.mimeType = mime_type;
					screenshotInfo.title = title;
					screenshotInfo.dateAdded = date_added;
					screenshotInfo.dateModified = date_modified;
					screenshotInfo.dateTaken = datetaken;
					screenshotInfo.bucketId = bucket_id;
					screenshotInfo.bucketDisplayName = bucket_display_name;
					screenshotInfo.width = width;
					screenshotInfo.height = height;

					// The listener runs synchronously on the observer's thread before the cursor
					// is closed.
					listener.onScreenshot(screenshotInfo);
				}
				// Also reached when the query matches no rows, so the cursor is closed on that
				// path too.
				cursor.close();
			}
		}

	}

	@Override
	public void onChange(boolean selfChange, Uri uri)
	{
		// The default ContentObserver implementation forwards to onChange(boolean), so this super
		// call is what triggers the query; removing it would stop callbacks wherever the Uri form
		// is delivered.
		super.onChange(selfChange, uri);
		LogUtils.error("Start", "onChange selfChange " + selfChange + " ,uri: " + uri);
	}
}
