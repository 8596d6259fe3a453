/*
 * Follows the first start: the splash leads to a three-page guide, whose done button opens the
 * main tabs and clears the help flag. On the main screen, Back twice leaves the app. A second test
 * checks that a loading screen destroyed while waiting never starts the main screen. A third
 * checks that a saved user is logged in again during the splash.
 */
package com.dalleno.firstime;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.common.session.AppPrefs;
import com.dalleno.firstime.modules.LoginModule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

	@Test
	public void firstStartShowsTheGuideThenTheMainTabs() throws Exception {
		start(SplashActivity.class, null);
		Activity loading = startNext();
		ViewPager pager = (ViewPager) loading.findViewById(R.id.flow);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(3, pager.getAdapter().getCount());
		// The done button is pressed on the last page, after 500 ms to let the pager settle.
		pager.setCurrentItem(2);
		idle(500);
		loading.findViewById(R.id.button_done).performClick();
		Activity main = startNext();
		assertTrue(main instanceof MainActivity);
		assertTrue(loading.isFinishing());
		// The guide is marked as seen, so it is not shown next time.
		assertFalse(AppPrefs.getInstance(RuntimeEnvironment.getApplication()).isShowHelp());
		assertTrue(((MainActivity) main).tvMe.isSelected() || main.findViewById(R.id.frameLayout_content) != null);

		// keys other than Back are the system's: volume still works
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first Back only toasts "press again to exit" and keeps the screen.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// A second Back right away, with no idle time between, finishes the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void leavingTheLoadingScreenEndsItsWaitForTheMainScreen() throws Exception {
		ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
		LoadingActivity loading = controller.get();
		// Not ready, so navigateToMain schedules a retry instead of starting the main screen.
		loading.isReady = false;
		loading.navigateToMain(); // not ready: it tries again a second later
		controller.destroy();
		loading.isReady = true;
		// 2500 ms covers the retry a second later; after the destroy, no activity is started.
		idle(2500);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aSavedUserIsLoggedInAgainAtStart() throws Exception {
		LoginModule user = loggedIn("secret1");
		// uid is cleared so the check below proves the splash set it from the saved user.
		AppConfig.uid = "";
		start(SplashActivity.class, null);
		assertEquals(user.uid, AppConfig.uid);
		LoadingActivity loading = (LoadingActivity) startNext();
		// The guide still shows, so the test moves to its last page to reach the done button.
		loading.viewPager.setCurrentItem(2);
		idle(500);
		loading.findViewById(R.id.button_done).performClick();
		assertTrue(startNext() instanceof MainActivity);
	}
}
