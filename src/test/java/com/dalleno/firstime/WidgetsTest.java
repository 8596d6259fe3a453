package com.dalleno.firstime;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sdk.view.CircularProgress;
import com.android.sdk.view.RotateTextView;
import com.android.sdk.view.TabScrollButton;
import com.android.sdk.volley.api.RequestQueueManager;
import com.android.sdk.volley.toolbox.ImageLoader;
import com.android.sdk.volley.toolbox.NetworkImageView;
import com.dalleno.firstime.autoload.ScrollLayout;
import com.dalleno.firstime.common.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class WidgetsTest extends AppTestCase {

	/**
	 * Each test instance gets its own activity. show replaces its content view.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private <V extends View> V show(V view, int width, int height) throws InterruptedException {
		activity.setContentView(view, new ViewGroup.LayoutParams(width, height));
		// Idling lets layout run, so widths are known when show returns.
		idle(100);
		return view;
	}

	private static TextView title(LinearLayout strip, int i) {
		// Each tab is a RelativeLayout whose first child is its title.
		return (TextView) ((RelativeLayout) strip.getChildAt(i)).getChildAt(0);
	}

	@Test
	public void tabsShareTheWidthOrScrollToTheTappedOne() throws Exception {
		// Titles are separated by ';' in the content attribute.
		TabScrollButton three = show(new TabScrollButton(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.content, "我;推荐;设置").build()), ViewGroup.LayoutParams.MATCH_PARENT, 96);
		int[] checked = {-1};
		three.setOnCheckedChangeListener((position, tab) -> checked[0] = position);
		LinearLayout strip = (LinearLayout) three.getChildAt(0);
		assertEquals(3, strip.getChildCount());
		// When few tabs fit, they split the width equally.
		assertEquals(three.getWidth() / 3, strip.getChildAt(1).getWidth());
		assertTrue(title(strip, 0).isSelected());
		strip.getChildAt(2).performClick();
		assertEquals(2, checked[0]);
		assertFalse(title(strip, 0).isSelected());
		// Unselected titles are gray and the selected one is white.
		assertEquals(Color.GRAY, title(strip, 0).getCurrentTextColor());
		assertTrue(title(strip, 2).isSelected());
		assertEquals(Color.WHITE, title(strip, 2).getCurrentTextColor());

		StringBuilder titles = new StringBuilder("Tab0"); // (the attribute builder garbles long non-ASCII texts)
		for (int i = 1; i < 20; i++)
			titles.append(";Tab").append(i);
		TabScrollButton many = show(new TabScrollButton(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.content, titles.toString()).build()), ViewGroup.LayoutParams.MATCH_PARENT, 96);
		strip = (LinearLayout) many.getChildAt(0);
		// Twenty tabs overflow, so the strip is wider than the view and scrolls.
		assertTrue(strip.getWidth() > many.getWidth());
		strip.getChildAt(19).performClick();
		idle(500);
		// Tapping the last tab scrolls until its right edge meets the view's right edge. Tapping
		// the first scrolls back to 0.
		assertEquals(strip.getChildAt(19).getRight() - many.getWidth(), many.getScrollX());
		strip.getChildAt(0).performClick();
		idle(500);
		assertEquals(0, many.getScrollX());
	}

	@Test
	public void theProgressTurnsOnlyWhileShown() throws Exception {
		CircularProgress progress = show(new CircularProgress(activity), 96, 96);
		float angle = progress.getCurrentGlobalAngle();
		idle(500);
		// The angle advances only while the view is visible and frozen while it is gone.
		assertNotEquals(angle, progress.getCurrentGlobalAngle(), 0);
		progress.setVisibility(View.GONE);
		angle = progress.getCurrentGlobalAngle();
		idle(500);
		assertEquals(angle, progress.getCurrentGlobalAngle(), 0);
		progress.setVisibility(View.VISIBLE);
		idle(500);
		assertNotEquals(angle, progress.getCurrentGlobalAngle(), 0);
		show(new View(activity), 10, 10); // taken off the screen (its endless animation ends with it)
		angle = progress.getCurrentGlobalAngle();
		idle(500);
		assertEquals(angle, progress.getCurrentGlobalAngle(), 0);
	}

	@Test
	public void theRotatedTextTurnsAboutItsCentre() throws Exception {
		RotateTextView label = show(new RotateTextView(activity), 200, 100);
		label.setText("新");
		List<String> turns = new ArrayList<>();
		// This canvas records the transforms the view applies.
		label.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)) {
			@Override
			public void rotate(float degrees) {
				turns.add("rotate " + degrees);
				super.rotate(degrees);
			}

			@Override
			public void translate(float dx, float dy) {
				turns.add("translate " + dx + "," + dy);
				super.translate(dx, dy);
			}
		});
		// A 200 x 100 view turns 45 degrees about (100, 50): translate to the centre, rotate,
		// translate back. Only the first three calls are checked, since drawing the text may
		// transform further.
		assertEquals(Arrays.asList("translate 100.0,50.0", "rotate 45.0", "translate -100.0,-50.0"), turns.subList(0, 3));
	}

	/** A drag across the pages, then the frame after drawn. */
	private static void swipe(ScrollLayout pages, float fromX, float toX, long stepMs) throws InterruptedException {
		drag(pages, fromX, toX, 300, stepMs);
		idle(2000);
		// computeScroll moves the pages to where the scroller says.
		pages.computeScroll(); // as the next frame drawn does
	}

	@Test
	public void pagesFollowAFlingAndSnapBackAfterAShortDrag() throws Exception {
		ScrollLayout pages = new ScrollLayout(activity, null);
		for (int i = 0; i < 3; i++)
			pages.addView(new View(activity));
		show(pages, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		int width = pages.getWidth();
		// A fast fling to the left moves one page on.
		swipe(pages, 600, 100, 16);
		assertEquals(1, pages.getCurScreen());
		assertEquals(width, pages.getScrollX());
		swipe(pages, 600, 280, 100); // slowly, less than half a page
		assertEquals(1, pages.getCurScreen());
		assertEquals(width, pages.getScrollX());
		swipe(pages, 100, 600, 16);
		swipe(pages, 100, 600, 16); // no page before the first
		assertEquals(0, pages.getCurScreen());
		assertEquals(0, pages.getScrollX());
		try {
			// An AT_MOST width is refused even with an exact height.
			pages.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
			fail();
		} catch (IllegalStateException expected) {
			// the pages need an exact size
		}
	}

	@Test
	public void aNetworkImageShowsItsDefaultImageUntilItsUrlLoads() throws Exception {
		NetworkImageView image = new NetworkImageView(activity, null);
		image.setDefaultImageResId(R.drawable.avatar_default);
		show(image, 200, 200);
		assertEquals(R.drawable.avatar_default, shadowOf(image.getDrawable()).getCreatedFromResId());
		// With no default image, the view shows a drawable holding no bitmap.
		image.setDefaultImageResId(0);
		image.requestLayout();
		idle(100);
		assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());

		// A fresh key each run keeps cached images from earlier runs out of the check.
		String key = "net" + System.nanoTime() + ".png";
		upload(key, MeTest.image(Color.BLUE));
		image.setImageUrl(AppConfig.cdnUrlPrimary + key, new ImageLoader(RequestQueueManager.getInstance(activity).getRequestQueue()));
		waitFor("the url's image", () -> ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
		// The bitmap keeps its own width rather than the view's 200 px.
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}
}
