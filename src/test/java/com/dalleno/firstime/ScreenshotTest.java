/*
 * Checks screenshot detection. shoot inserts a MediaStore image row into a bucket with a chosen
 * age and counts the toasts that follow. A toast is expected only for a fresh image in the
 * Screenshots bucket, and only from the activity in front. setupMediaStore runs before any image
 * is added.
 */
package com.dalleno.firstime;

import android.content.ContentValues;

import com.dalleno.firstime.activitys.EmptyEditActivity;
import com.dalleno.firstime.upload.UploadUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ScreenshotTest extends AppTestCase {

	/** An image saved in the bucket, ageSeconds ago; answers the toasts shown after it. */
	private static int shoot(String bucket, long ageSeconds) throws Exception {
		// The reset makes the count cover only this shot.
		ShadowToast.reset();
		// date_added is in seconds and datetaken in milliseconds, so the age is taken from epoch
		// seconds.
		long added = System.currentTimeMillis() / 1000 - ageSeconds;
		ContentValues image = new ContentValues();
		image.put("_data", "/sdcard/Pictures/" + bucket + "/" + added + ".png");
		image.put("_display_name", added + ".png");
		image.put("mime_type", "image/png");
		image.put("title", String.valueOf(added));
		image.put("date_added", added);
		image.put("date_modified", added);
		image.put("datetaken", added * 1000);
		// The bucket id comes from the name's hash, so each bucket keeps one id across shots.
		image.put("bucket_id", bucket.hashCode());
		image.put("bucket_display_name", bucket);
		image.put("width", 720);
		image.put("height", 1280);
		addImage(image);
		// 600 ms lets the media observer run and any toast show.
		idle(600);
		return ShadowToast.shownToastCount();
	}

	@Test
	public void aScreenshotJustTakenIsToastedOnTheScreenShown() throws Exception {
		setupMediaStore();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(0, shoot("Screenshots", 45)); // older than 30 s
		assertEquals(0, shoot("Camera", 0)); // a photo: the newest screenshot is still the old one
		assertEquals(1, shoot("Screenshots", 0));
		assertEquals("截屏了", ShadowToast.getTextOfLatestToast());

		main.pause();
		// Main is paused first, so only the login screen it opens is in front.
		UploadUtils.startEmptyEditActivity(main.get(), R.layout.fragment_login);
		ActivityController<EmptyEditActivity> login = Robolectric.buildActivity(EmptyEditActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup();
		assertEquals(1, shoot("Screenshots", 0)); // only the screen in front answers
		assertEquals("截屏了", ShadowToast.getTextOfLatestToast());
		login.pause();
		// With the login screen paused too, no screen is in front and nothing is toasted.
		assertEquals(0, shoot("Screenshots", 0));
	}
}
