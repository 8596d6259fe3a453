/*
 * Drives the Setting tab. settingTab opens it, and opens taps one entry and reduces the started
 * intent to the activity's simple name and the layout name of its resID extra. The first test
 * checks that each account entry leads to the login screen until a user is saved. After that the
 * entries open their own pages. The second test switches to the night skin and back, checks that
 * the choice survives a fresh skin manager, and checks that an unreadable skin file changes
 * nothing.
 */
package com.dalleno.firstime;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.android.sdk.skin.listener.SkinLoadListener;
import com.android.sdk.skin.manager.SkinManager;
import com.dalleno.firstime.activitys.EmptyActivity;
import com.dalleno.firstime.activitys.EmptyEditActivity;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.fragments.LoginFragment;
import com.dalleno.firstime.fragments.SettingFragment;
import com.dalleno.firstime.modules.LoginModule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTestCase {

	private static MainActivity settingTab(MainActivity main) throws Exception {
		main.findViewById(R.id.rl_setting).performClick();
		idle(100);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("SETTING") instanceof SettingFragment);
		return main;
	}

	/** Taps the entry and answers the screen it asks for, as "Activity:layout". */
	private static String opens(MainActivity main, int entry) throws Exception {
		main.findViewById(entry).performClick();
		// getNextStartedActivity takes the intent off the queue, so each call sees only this tap's
		// screen.
		Intent next = shadowOf(main).getNextStartedActivity();
		idle(20);
		// The regex strips everything up to the last dot, whether the short name starts with a dot
		// or is fully qualified.
		return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + ":"
				+ main.getResources().getResourceEntryName(next.getIntExtra("resID", 0));
	}

	@Test
	public void loggedOutTheAccountEntriesAskForALoginAndAfterOneTheyOpen() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = settingTab(controller.get());
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.ll_user).getVisibility());
		// ll_user is hidden here, but performClick still runs its handler.
		for (int entry : new int[]{R.id.btn_login, R.id.ll_user, R.id.ll_modify_pass, R.id.ll_feedback})
			assertEquals("EmptyEditActivity:fragment_login", opens(main, entry));
		main.findViewById(R.id.ll_feedback).performClick();
		// startNext builds the login screen from the next started intent, so the fragment it shows
		// can be checked.
		EmptyActivity login = (EmptyActivity) startNext();
		assertTrue(login instanceof EmptyEditActivity);
		assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.empty_container) instanceof LoginFragment);
		login.finish();
		idle(20);

		// logged in on the login screen; the tab reads the saved user again when it shows
		LoginModule user = loggedIn("secret1");
		controller.pause().resume();
		idle(100);
		assertEquals(View.GONE, main.findViewById(R.id.btn_login).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_user).getVisibility());
		assertEquals(user.nickname, ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
		// Logged in, the two account entries open EmptyActivity, while feedback opens
		// EmptyEditActivity.
		assertEquals("EmptyActivity:fragment_modify_info", opens(main, R.id.ll_user));
		assertEquals("EmptyActivity:fragment_modify_pass", opens(main, R.id.ll_modify_pass));
		assertEquals("EmptyEditActivity:fragment_feedback", opens(main, R.id.ll_feedback));
	}

	@Test
	public void theSkinEntrySwitchesToTheNightSkinAndBack() throws Exception {
		// The splash screen copies night.skin from the assets into skinDir, and waitFor polls
		// until the file exists.
		start(SplashActivity.class, null);
		File skin = new File(AppConfig.skinDir + "night.skin");
		waitFor("the night skin to be copied from the assets", skin::exists);
		MainActivity main = settingTab(start(MainActivity.class, null));
		SettingFragment setting = (SettingFragment) main.getSupportFragmentManager().findFragmentByTag("SETTING");
		View tabBar = main.findViewById(R.id.layout_bottom);
		TextView title = (TextView) main.findViewById(R.id.tv_title);
		// The day colour is read from resources, so the check follows the app's own colours.
		int dayTabs = main.getResources().getColor(R.color.sk_tab_bg);
		assertEquals(dayTabs, ((ColorDrawable) tabBar.getBackground()).getColor());

		main.findViewById(R.id.ll_change_skin).performClick();
		idle(100);
		assertTrue(SkinManager.getInstance().isExternalSkin());
		// These fixed colours are what the night skin is expected to supply for the tab bar and
		// title text.
		assertEquals(0xFF1A1D22, ((ColorDrawable) tabBar.getBackground()).getColor());
		assertEquals(0xFFC8CCD2, title.getCurrentTextColor());
		setting.onScrollChanged(0, 10000); // the title bar shows fully, in the night colour
		assertEquals(0xFF1F2229, ((ColorDrawable) main.findViewById(R.id.ll_titlebar).getBackground()).getColor());

		// the choice is kept: the next start of the app loads it again
		Field instance = SkinManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		SkinManager running = SkinManager.getInstance();
		instance.set(null, null);
		SkinManager.getInstance().init(main);
		SkinManager.getInstance().load();
		assertTrue(SkinManager.getInstance().isExternalSkin());
		instance.set(null, running);

		// A second tap on the entry returns to the built-in skin.
		main.findViewById(R.id.ll_change_skin).performClick();
		idle(100);
		assertFalse(SkinManager.getInstance().isExternalSkin());
		assertEquals(dayTabs, ((ColorDrawable) tabBar.getBackground()).getColor());
		assertEquals(Color.WHITE, title.getCurrentTextColor());
		setting.onScrollChanged(0, 10000);
		assertEquals(main.getResources().getColor(R.color.sk_title_bar),
				((ColorDrawable) main.findViewById(R.id.ll_titlebar).getBackground()).getColor());

		// a skin file that cannot be read leaves the colours as they are
		int[] failed = new int[1];
		// A missing file calls onFailed once before load returns, and the skin stays the built-in
		// one.
		SkinManager.getInstance().load(AppConfig.skinDir + "missing.skin", new SkinLoadListener() {
			public void onStart() {}
			public void onSuccess() {}
			public void onFailed() { failed[0]++; }
		});
		assertEquals(1, failed[0]);
		assertFalse(SkinManager.getInstance().isExternalSkin());
		assertEquals(dayTabs, ((ColorDrawable) tabBar.getBackground()).getColor());
	}
}
