package com.dalleno.firstime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalleno.firstime.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does, with Robolectric as its host and the backend stand-in as every
 * server: the Application from the manifest, the launcher SplashActivity, then each activity the app
 * starts in turn, the main looper run for real, until MainActivity shows its first tab. Prints the
 * texts of each screen and writes it to target/screens/NN-Activity.png. Not a test: run main().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	private int screens;

	public static void main(String[] args) throws Exception {
		// A value given on the command line wins over this default.
		if (System.getProperty("robolectric.usePreinstrumentedJars") == null)
			System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// The backend runs before the test so that the app's requests reach it through the proxy
		// settings.
		BackendServer backend = BackendServer.startAsProxy();
		System.out.println("backend on 127.0.0.1:" + backend.port());
		Result result = JUnitCore.runClasses(AppStart.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		// The exit code follows the result, and the exit ends any threads the app left running.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// Setup takes the splash through create, start and resume, as a launch does.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		while (true) {
			Activity activity = controller.get();
			// One second, so that the screen's timers and first requests can finish before it is
			// captured.
			run(1000);
			screen(activity);
			if (activity instanceof MainActivity)
				return;
			if (activity instanceof LoadingActivity)
				guide((LoadingActivity) activity);
			Intent next = nextStarted();
			// Android's order: the old activity pauses, the new one resumes, then the old one
			// stops. It is destroyed only if it finished itself; otherwise it stays stopped, as on
			// the back stack.
			controller.pause();
			ActivityController<? extends Activity> started = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
			controller.stop();
			if (activity.isFinishing())
				controller.destroy();
			controller = started;
		}
	}

	/** Lets time pass: the main looper's clock and the real one (for the app's Timer and worker threads). */
	private static void run(long millis) throws InterruptedException {
		// Real sleeps in 50 ms steps keep worker threads in step with the looper clock.
		for (long t = 0; t < millis; t += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	private static Intent nextStarted() throws InterruptedException {
		// 600 tries of 50 ms make the 30 s in the error below.
		for (int t = 0; t < 600; t++) {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null)
				return intent;
			run(50);
		}
		throw new AssertionError("no activity started in 30s");
	}

	/** The first-run guide pages: swipe to each next page as a user would, then tap the done button. */
	private void guide(LoadingActivity activity) throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.flow);
		// A hidden pager means no guide is shown, so there are no pages to walk.
		if (pager.getVisibility() != View.VISIBLE)
			return;
		while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
			swipeLeft(activity, pager);
			run(1000);
			screen(activity);
		}
		activity.findViewById(R.id.button_done).performClick();
	}

	/**
	 * From 80% to 20% of the width, at mid height, in five moves 10 ms apart. At this config's 720
	 * px width that runs from x 576 to 144. Events go through the decor view, as touches do, in
	 * window coordinates.
	 */
	private static void swipeLeft(Activity activity, View view) throws InterruptedException {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float y = at[1] + view.getHeight() / 2f;
		float from = at[0] + view.getWidth() * 0.8f;
		float to = at[0] + view.getWidth() * 0.2f;
		View window = activity.getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 5; i++) {
			run(10);
			window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					from + (to - from) * i / 5, y, 0));
		}
		window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
	}

	/** Writes a PNG of the window (drawing also ends a running scroll) and prints its visible texts. */
	private void screen(Activity activity) throws Exception {
		// Numbered in capture order, e.g. "03-LoadingActivity".
		String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
		System.out.println("== " + name);
		View decor = activity.getWindow().getDecorView();
		File file = new File("target/screens", name + ".png");
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		printTexts(decor);
	}

	private static void printTexts(View view) {
		// Only text that is shown, actually on screen and not empty.
		if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
				&& ((TextView) view).getText().length() > 0)
			System.out.println("   " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
