/*
 * Tests the publish screen opened by the Me tab's add button. An empty send is refused; text alone
 * becomes a record with empty img and voice. Camera and album photos are uploaded under keys
 * joined by "-" in the record's img field, and a held record button yields a clip uploaded along
 * with its length. Photos are files in external storage added to the MediaStore provider; the
 * album lists them newest first and caps a choice at six. Reflection reaches the fragment's
 * recorder and the recorder's popup. NATIVE graphics mode gives bitmaps real pixels, so a
 * thumbnail's colour can be checked.
 */
package com.dalleno.firstime;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalleno.firstime.albumselect.PhotoActivity;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.fragments.PublishFragment;
import com.dalleno.firstime.modules.LoginModule;
import com.dalleno.firstime.voice.VoiceRecorder;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static com.dalleno.firstime.MeTest.image;
import static com.dalleno.firstime.MeTest.mainScreen;
import static com.dalleno.firstime.MeTest.newestRecord;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a record (text, photos from the camera or the album, a recorded clip), and the album picker. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest extends AppTestCase {

	@Test
	public void nothingIsSentWithoutContentThenTheTextIsPublished() throws Exception {
		LoginModule user = loggedIn("secret1");
		Activity publish = publishScreen();
		publish.findViewById(R.id.tv_right).performClick();
		assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(publish.isFinishing());
		// The refused send reached nothing on the backend.
		assertTrue(records(user.uid).isEmpty());

		idle(20);
		((EditText) publish.findViewById(R.id.et_content)).setText("第一次看海");
		publish.findViewById(R.id.tv_right).performClick();
		assertTrue(publish.isFinishing());
		// The send finishes the screen at once, while the record reaches the backend later.
		waitFor("the record", () -> !records(user.uid).isEmpty());
		JsonObject record = newestRecord(user.uid);
		assertEquals("第一次看海", record.get("record").getAsString());
		assertEquals("", record.get("img").getAsString());
		assertEquals("", record.get("voice").getAsString());
	}

	@Test
	public void aCameraShotIsShownThenUploadedWithTheRecord() throws Exception {
		LoginModule user = loggedIn("secret1");
		Activity publish = publishScreen();
		GridView pictures = (GridView) publish.findViewById(R.id.gv_pic);
		ShadowActivity.IntentForResult camera = takePhoto(pictures);
		shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		// A cancelled shot adds nothing; the grid still holds only its add cell.
		assertEquals(1, pictures.getAdapter().getCount());

		camera = takePhoto(pictures);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		byte[] shot = image(Color.YELLOW);
		File file = new File(output.getPath());
		file.getParentFile().mkdirs();
		// The camera's part is done here by writing a PNG to the path of the output URI before the
		// OK result arrives.
		Files.write(file.toPath(), shot);
		shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(2, pictures.getAdapter().getCount());

		AppConfig.imageToken = ""; // the image token fetched at start is gone: the upload waits for a new one
		publish.findViewById(R.id.tv_right).performClick();
		waitFor("the record", () -> !records(user.uid).isEmpty());
		String key = newestRecord(user.uid).get("img").getAsString();
		// The key begins with the uid and the photo's index, 0 for the first photo.
		assertTrue(key.startsWith(user.uid + "_0_"));
		waitFor("the uploaded photo", () -> file(key) != null);
		assertArrayEquals(shot, file(key));
	}

	@Test
	public void albumPhotosArePreviewedThenUploadedWithTheRecord() throws Exception {
		List<File> photos = photos(3);
		LoginModule user = loggedIn("secret1");
		Activity publish = publishScreen();
		GridView pictures = (GridView) publish.findViewById(R.id.gv_pic);
		Activity album = openAlbum(pictures);
		GridView grid = (GridView) album.findViewById(R.id.album_grid);
		// photos(3) makes colours rgb(0,0,0), rgb(30,0,0) and rgb(60,0,0). The newest, IMG_2, is
		// first in the album, so its thumbnail must show rgb(60,0,0).
		waitFor("the newest photo's thumbnail", () -> shows((ImageView) grid.getChildAt(0).findViewById(R.id.album_item_image), Color.rgb(60, 0, 0)));
		grid.performItemClick(null, 0, 0);
		// Positions 0 and 2 are IMG_2 and IMG_0, in that order.
		grid.performItemClick(null, 2, 2);
		assertEquals("完成(2/6)", ((TextView) album.findViewById(R.id.album_confirm)).getText().toString());
		album.findViewById(R.id.album_confirm).performClick();
		assertTrue(album.isFinishing());
		// Two chosen photos plus the add cell make three cells.
		assertEquals(3, pictures.getAdapter().getCount());

		pictures.performItemClick(null, 1, 1);
		PhotoActivity preview = (PhotoActivity) startNext();
		ViewPager pager = (ViewPager) preview.findViewById(R.id.album_pager);
		assertEquals(2, pager.getAdapter().getCount());
		// Tapping the second photo opens a preview of just the two chosen photos, at index 1.
		assertEquals(1, pager.getCurrentItem());

		publish.findViewById(R.id.tv_right).performClick();
		waitFor("the record", () -> !records(user.uid).isEmpty());
		String[] keys = newestRecord(user.uid).get("img").getAsString().split("-");
		assertEquals(2, keys.length);
		for (int i = 0; i < 2; i++) {
			String key = keys[i];
			waitFor("the uploaded photo " + i, () -> file(key) != null);
			// Uploads keep the order of choosing: key 0 holds IMG_2 (photos.get(2)) and key 1
			// holds IMG_0 (photos.get(0)).
			assertArrayEquals(Files.readAllBytes(photos.get(2 - 2 * i).toPath()), file(key));
		}
	}

	@Test
	public void theAlbumListsThePhonesImagesNewestFirstAndTakesAtMostSix() throws Exception {
		List<File> photos = photos(7);
		loggedIn("secret1");
		Activity publish = publishScreen();
		GridView pictures = (GridView) publish.findViewById(R.id.gv_pic);
		Activity album = openAlbum(pictures);
		GridView grid = (GridView) album.findViewById(R.id.album_grid);
		assertEquals(7, grid.getAdapter().getCount());
		// IMG_6 has the latest DATE_MODIFIED, so it heads the album.
		assertEquals(photos.get(6).getPath(), grid.getAdapter().getItem(0));
		assertEquals(photos.get(0).getPath(), grid.getAdapter().getItem(6));
		TextView confirm = (TextView) album.findViewById(R.id.album_confirm);
		assertEquals("完成(0/6)", confirm.getText().toString());
		for (int i = 0; i < 7; i++)
			grid.performItemClick(null, i, i);
		// The seventh tap is refused with a toast, and the count stays at six.
		assertEquals("最多只能选择6张图片", ShadowToast.getTextOfLatestToast());
		assertEquals("完成(6/6)", confirm.getText().toString());
		grid.performItemClick(null, 0, 0);
		assertEquals("完成(5/6)", confirm.getText().toString());
		// Tapping a chosen photo again unticks it and frees a place.
		assertFalse(((CheckBox) grid.getAdapter().getView(0, null, grid).findViewById(R.id.album_item_check)).isChecked());
		assertTrue(((CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.album_item_check)).isChecked());

		album.findViewById(R.id.album_back).performClick();
		assertTrue(album.isFinishing());
		// Backing out drops the choice, leaving only the add cell.
		assertEquals(1, pictures.getAdapter().getCount());

		album = openAlbum(pictures);
		for (int i = 0; i < 6; i++)
			((GridView) album.findViewById(R.id.album_grid)).performItemClick(null, i, i);
		album.findViewById(R.id.album_confirm).performClick();
		idle(100);
		// The photo grid sits two levels inside a horizontal scroll row. Scrolling that row to its
		// end must bring the sixth photo fully into view.
		HorizontalScrollView row = (HorizontalScrollView) pictures.getParent().getParent();
		row.scrollTo(pictures.getWidth(), 0);
		View last = pictures.getChildAt(5);
		Rect shown = new Rect();
		assertTrue(last.getGlobalVisibleRect(shown) && shown.width() == last.getWidth());
	}

	@Test
	public void aRecordedClipIsUploadedWithTheRecord() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// A duration formatted as a local time of day would not read 00:00:01 in a zone with a
		// half-hour offset, so the timer checks in recordAndPublish depend on this. The default
		// zone is JVM-wide and is restored in the finally block.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // half an hour off UTC
		try {
			recordAndPublish();
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	private static void recordAndPublish() throws Exception {
		LoginModule user = loggedIn("secret1");
		Activity publish = publishScreen();
		Field field = PublishFragment.class.getDeclaredField("recorder");
		field.setAccessible(true);
		VoiceRecorder recorder = (VoiceRecorder) field.get(
				((FragmentActivity) publish).getSupportFragmentManager().findFragmentById(R.id.empty_container));
		// A maximum of 12000 makes the countdown of the last ten seconds appear about two seconds
		// into the recording.
		recorder.maxDuration = 12000;
		View button = publish.findViewById(R.id.iv_record);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		idle(300);
		// The button was held for only 300, too short for a clip, so the popup shows the too-short
		// notice.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		waitFor("the too-short notice", () -> publish.getString(R.string.voice_chat_too_short).equals(popupText(recorder)));
		// Once the notice is gone no clip is kept, so the delete icon stays hidden.
		idle(2500);
		assertEquals(View.GONE, publish.findViewById(R.id.iv_delete).getVisibility());

		// A new recording gets a new file path; the wait below uses the change as the sign that
		// recording has begun.
		String tooShort = recorder.getFilePath();
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		waitFor("the recording", () -> !recorder.getFilePath().equals(tooShort));
		byte[] clip = "what the microphone heard".getBytes("UTF-8");
		// These bytes are written into the recorder's file while it records, and they are the
		// bytes the upload must carry.
		Files.write(new File(recorder.getFilePath()).toPath(), clip);
		waitFor("the time recorded", () -> "00:00:01".equals(popupText(recorder)));
		// Either 9 or 10 is accepted, because the poll may land on either side of a second.
		waitFor("the last ten seconds counted down", () -> String.valueOf(popupText(recorder)).matches("还可以说(9|10)秒"));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		waitFor("the clip", () -> publish.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
		String length = ((TextView) publish.findViewById(R.id.tv_record_time)).getText().toString();
		assertTrue(length, length.matches("00:00:0[1-9]”"));

		publish.findViewById(R.id.tv_right).performClick();
		waitFor("the record", () -> !records(user.uid).isEmpty());
		JsonObject record = newestRecord(user.uid);
		String key = record.get("voice").getAsString();
		assertTrue(key, key.startsWith(user.uid + "_") && key.endsWith(".aac"));
		// substring(6) keeps the seconds and the closing mark; for example, "00:00:02”" gives
		// "02”", which voiceLen must equal.
		assertEquals(length.substring(6), record.get("voiceLen").getAsString());
		waitFor("the uploaded clip", () -> file(key) != null);
		assertArrayEquals(clip, file(key));
	}

	/** The time or notice on the recording popup, or null while none is shown. */
	private static String popupText(VoiceRecorder recorder) throws Exception {
		Field popup = VoiceRecorder.class.getDeclaredField("popupLayout");
		popup.setAccessible(true);
		// The popup field is read on each call because the popup is null while nothing is shown.
		View layout = (View) popup.get(recorder);
		return layout == null ? null : text(layout, R.id.chat_voice_text);
	}

	/** The publish screen as the Me tab's add button opens it, with the upload tokens the app fetched at start. */
	static Activity publishScreen() throws Exception {
		MainActivity main = mainScreen();
		// The wait covers both tokens the app fetched at start, before the add button is tapped.
		waitFor("the upload tokens", () -> !AppConfig.imageToken.isEmpty() && !AppConfig.voiceToken.isEmpty());
		main.findViewById(R.id.iv_right).performClick();
		return startNext();
	}

	private static void pick(int item) {
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_menu)).performItemClick(null, item, item);
	}

	private static ShadowActivity.IntentForResult takePhoto(GridView pictures) {
		// The grid's last cell is the add cell, which opens the menu.
		pictures.performItemClick(null, pictures.getAdapter().getCount() - 1, 0);
		pick(0);
		// The camera intent is taken from the shadow activity as started for a result; the test
		// answers it itself with receiveResult.
		return shadowOf((Activity) pictures.getContext()).getNextStartedActivityForResult();
	}

	private static Activity openAlbum(GridView pictures) throws Exception {
		pictures.performItemClick(null, pictures.getAdapter().getCount() - 1, 0);
		pick(1);
		return startNext();
	}

	/** Photos on the phone, as MediaStore's provider holds them: oldest first. */
	private static List<File> photos(int count) throws Exception {
		setupMediaStore();
		List<File> photos = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_" + i + ".jpg");
			photo.getParentFile().mkdirs();
			Files.write(photo.toPath(), image(Color.rgb(30 * i, 0, 0)));
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, photo.getPath());
			// DATE_MODIFIED rises with i, so IMG_0 is the oldest. Red rises by 30 per photo, so
			// IMG_2 is rgb(60, 0, 0).
			values.put(MediaStore.Images.Media.DATE_MODIFIED, 1500000000 + i);
			addImage(values);
			photos.add(photo);
		}
		return photos;
	}
}
