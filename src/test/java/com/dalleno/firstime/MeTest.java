/*
 * Drives the Me tab of MainActivity, reached through SplashActivity, against records added on the
 * backend. The list's adapter wraps the real rows with a load-more footer, so rows() unwraps it,
 * footer() renders the adapter's last position, and row() reads the MeModule behind a row. Touches
 * are built by hand as MotionEvents: tap() presses and releases at one point, and pull() drags the
 * refresh layout down. image() makes the PNG bytes the image grid shows. The package-level static
 * helpers are shared with PublishTest.
 */
package com.dalleno.firstime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.modules.LoginModule;
import com.dalleno.firstime.modules.MeModule;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: the user's records page by page, the empty row, the image grid with its viewer, voice clips. */
public class MeTest extends AppTestCase {

	@Test
	public void recordsComePageByPageAndAPullStartsAgain() throws Exception {
		LoginModule user = loggedIn("secret1");
		// The records are added oldest first, so the list opens on 记录12. With ten to a page, the
		// first page runs from 记录12 down to 记录3 and the second holds 记录2 and 记录1.
		for (int i = 1; i <= 12; i++)
			addRecord(user.uid, "记录" + i, "", "", "");
		MainActivity main = mainScreen();
		ListView list = (ListView) main.findViewById(R.id.lv_me);
		waitFor("the first page", () -> rows(list).getCount() == 10);
		assertEquals("记录12", text(rows(list).getView(0, null, list), R.id.tv_title));
		assertEquals("记录3", row(list, 9).record);
		View footer = footer(list);
		// Each tap on the footer asks for the next page. The tap after the last page changes only
		// the footer's text.
		footer.performClick();
		waitFor("the second page", () -> rows(list).getCount() == 12);
		assertEquals("记录1", row(list, 11).record);
		footer.performClick();
		waitFor("the end of the records", () -> text(footer, R.id.autoload_footer_text).equals("没有更多了"));
		assertEquals(12, rows(list).getCount());

		addRecord(user.uid, "记录13", "", "", "");
		// A pull reloads from the first page: the count drops back to ten, with the new record on
		// top, and the footer returns to its load-more text.
		pull(main.findViewById(R.id.refresh_view));
		waitFor("the first page again", () -> row(list, 0).record.equals("记录13"));
		assertEquals(10, rows(list).getCount());
		assertEquals("点击加载更多", text(footer, R.id.autoload_footer_text));
	}

	@Test
	public void anEmptyRowStandsForNoRecordsAndAddingAsksForALogin() throws Exception {
		MainActivity main = mainScreen();
		ListView list = (ListView) main.findViewById(R.id.lv_me);
		// With nobody logged in, a single row stands for the empty list and the footer's content
		// is hidden.
		waitFor("the empty row", () -> rows(list).getCount() == 1);
		assertEquals(main.getString(R.string.me_no_data), ((TextView) rows(list).getView(0, null, list)).getText().toString());
		assertEquals(View.GONE, footer(list).findViewById(R.id.autoload_footer_content).getVisibility());
		main.findViewById(R.id.iv_right).performClick();
		assertEquals(R.layout.fragment_login, startNext().getIntent().getIntExtra("resID", 0));

		loggedIn("secret1");
		MainActivity again = mainScreen();
		ListView none = (ListView) again.findViewById(R.id.lv_me);
		waitFor("the empty row of a user without records", () -> rows(none).getCount() == 1);
		// itemType -1 marks the placeholder row; real records have itemType 0, which the later
		// waits look for.
		assertEquals(-1, row(none, 0).itemType);
		again.findViewById(R.id.iv_right).performClick();
		assertEquals(R.layout.fragment_publish, startNext().getIntent().getIntExtra("resID", 0));
	}

	@Test
	public void aTappedImageOpensTheViewerWhichPagesSavesAndClosesOnATap() throws Exception {
		LoginModule user = loggedIn("secret1");
		String[] keys = new String[4];
		for (int i = 0; i < 4; i++)
			upload(keys[i] = user.phone + "_" + i + ".jpg", image(Color.rgb(200 * (i % 2), 60 * i, 50)));
		addRecord(user.uid, "四张", String.join("-", keys), "", "");
		MainActivity main = mainScreen();
		ListView list = (ListView) main.findViewById(R.id.lv_me);
		waitFor("the record", () -> list.getChildCount() > 0 && row(list, 0) != null && row(list, 0).itemType == 0);
		MeModule record = row(list, 0);
		assertEquals(AppConfig.cdnUrlPrimary + keys[1], record.bit_images.get(1).url);
		waitFor("the grid's images", () -> record.bit_images.stream().allMatch(image -> image.hasload));
		View grid = list.getChildAt(0).findViewById(R.id.circleview);
		// The grid is drawn once into an off-screen bitmap before its image positions are read,
		// and the checks below expect those positions set by then.
		grid.draw(new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888)));
		// The record's height should end at the bottom of the fourth image, which sits alone on
		// the last row.
		assertEquals(record.height, record.bit_images.get(3).view_locationY + record.bit_images.get(3).height, 0);
		// Three images fit a row, since the fourth starts the second row, so the middle of the
		// first row is image index 1 and the viewer opens on "2/4".
		tap(grid, grid.getWidth() / 2, record.bit_images.get(1).height / 2);

		Activity viewer = startNext();
		TextView page = (TextView) viewer.findViewById(R.id.tv_page);
		assertEquals("2/4", page.getText().toString());
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
		pager.setCurrentItem(2);
		assertEquals("3/4", page.getText().toString());
		viewer.findViewById(R.id.tv_download).performClick();
		Intent[] scan = new Intent[1];
		// Saving is checked through the media scanner broadcast, whose data path names the saved
		// file.
		waitFor("the saved image", () -> (scan[0] = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
				.stream().filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().orElse(null)) != null);
		File saved = new File(scan[0].getData().getPath());
		assertEquals(new File(AppConfig.downloadDir), saved.getParentFile());
		assertTrue(saved.length() > 0);

		// A single tap on the pager closes the viewer.
		tap(pager, pager.getWidth() / 2, pager.getHeight() / 2);
		waitFor("the viewer to close", viewer::isFinishing);

		idle(1000); // taps within a second of the last are ignored
		// just inside the top left corner of the second row's first image
		tap(grid, record.bit_images.get(3).view_locationX + 2, record.bit_images.get(3).view_locationY + 2);
		// The viewer opened from the fourth image starts on its last page.
		assertEquals("4/4", text(startNext(), R.id.tv_page));
	}

	@Test
	public void aVoiceClipIsDownloadedThenPlayedToItsEnd() throws Exception {
		LoginModule user = loggedIn("secret1");
		byte[] clip = "AAC clip of two seconds".getBytes("UTF-8");
		String key = user.phone + "_1500000000.aac";
		upload(key, clip);
		addRecord(user.uid, "一段声音", "", key, "2");
		// Every source is given a 2000 ms duration, so the shadow player reaches its end without
		// the test driving it. voiceLen "2" is shown as "02''".
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		MainActivity main = mainScreen();
		ListView list = (ListView) main.findViewById(R.id.lv_me);
		waitFor("the record", () -> list.getChildCount() > 0 && row(list, 0) != null && row(list, 0).itemType == 0);
		View item = list.getChildAt(0);
		assertEquals("02''", text(item, R.id.tv_voice));
		item.findViewById(R.id.rl_voice).performClick();
		View icon = item.findViewById(R.id.iv_voice);
		// While the clip plays, the icon's background is a running AnimationDrawable. By then the
		// clip's bytes sit in downloadDir under its key.
		waitFor("the clip to play", () -> icon.getBackground() instanceof AnimationDrawable
				&& ((AnimationDrawable) icon.getBackground()).isRunning());
		assertArrayEquals(clip, Files.readAllBytes(new File(AppConfig.downloadDir, key).toPath()));
		// Playback ends when the animation is taken off the icon, and the length label is back to
		// the clip's duration.
		waitFor("the end of the clip", () -> !(icon.getBackground() instanceof AnimationDrawable));
		assertEquals("02''", text(item, R.id.tv_voice));
	}

	/** The main screen as SplashActivity opens it when asked for it (toWhich 1), after initializing the app. */
	static MainActivity mainScreen() throws Exception {
		// With toWhich set to 1, the next activity SplashActivity starts is the main screen.
		start(SplashActivity.class, new Intent().putExtra("toWhich", 1));
		return (MainActivity) startNext();
	}

	static byte[] image(int color) {
		// This is a 64×48 bitmap of one colour. PNG is lossless, so the quality of 100 has no
		// effect on the bytes.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** The user's newest record on the backend. */
	static JsonObject newestRecord(String uid) throws Exception {
		return records(uid).get(0).getAsJsonObject();
	}

	/** The list's own rows, without its load-more footer. */
	static ListAdapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static MeModule row(ListView list, int position) {
		return (MeModule) rows(list).getItem(position);
	}

	static View footer(ListView list) {
		// The footer is the last position of the wrapping adapter, one past the last row.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	static void tap(View view, float x, float y) {
		// The down and up events share one downTime, 50 ms apart at the same point, so a click
		// listener sees a short tap.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A finger pulling the list down by 300dp and letting go. */
	static void pull(View layout) {
		long t = SystemClock.uptimeMillis();
		// The finger moves 600 pixels, from y 10 to y 610, before it lets go.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 610, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 610, 0));
	}
}
