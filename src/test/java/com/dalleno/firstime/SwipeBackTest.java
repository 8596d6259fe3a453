package com.dalleno.firstime;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalleno.firstime.swipebacklayout.app.SwipeBackActivity;
import com.dalleno.firstime.upload.UploadUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SwipeBackTest extends AppTestCase {

	/** The display drawing the window at 60 frames a second for ms (Robolectric itself draws nothing). */
	private static void frames(Activity activity, long ms) throws InterruptedException {
		View decor = activity.getWindow().getDecorView();
		// The bitmap matches the window size. A 16 ms step gives roughly 60 frames a second.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		for (long t = 0; t < ms; t += 16) {
			idle(16);
			// Drawing runs computeScroll, which advances the settle animation. Without it, the
			// content would not move.
			decor.draw(canvas);
		}
	}

	@Test
	public void aDragFromTheLeftEdgeClosesTheScreen() throws Exception {
		UploadUtils.startEmptyActivity(start(MainActivity.class, null), R.layout.fragment_modify_pass);
		SwipeBackActivity screen = (SwipeBackActivity) startNext();
		View content = screen.getSwipeBackLayout().getChildAt(0), window = screen.getWindow().getDecorView();
		idle(100);
		// The layout must be measured first, or the drags would meet a zero-width view.
		assertTrue(screen.getSwipeBackLayout().getWidth() > 0);

		drag(window, 300, 600, 600, 16); // not from the edge: the content stays
		frames(screen, 500);
		assertEquals(0, content.getLeft());
		assertFalse(screen.isFinishing());

		drag(window, 2, 150, 600, 100); // from the edge, slowly and not far enough: it slides back
		// The content follows the finger during the drag.
		assertTrue(content.getLeft() > 0);
		frames(screen, 1000);
		assertEquals(0, content.getLeft());
		assertFalse(screen.isFinishing());

		drag(window, 2, 300, 600, 16); // flung from the edge
		frames(screen, 1000);
		assertTrue(screen.isFinishing());
		// The screen finishes only after the content has slid fully off.
		assertTrue(content.getLeft() >= screen.getSwipeBackLayout().getWidth());
	}
}
