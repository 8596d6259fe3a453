package com.dalleno.firstime;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.sdk.util.StringCodec;
import com.dalleno.firstime.backend.BackendServer;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.common.session.UserPrefs;
import com.dalleno.firstime.modules.LoginModule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in as every server (through the proxy setting), time
 * that passes for the main looper and the app's threads, and the app's singletons cleared after each
 * test, so that the next test's Application starts as on a new device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

	protected static BackendServer backend;
	private static final AtomicInteger phones = new AtomicInteger();

	@Before
	public void startBackend() throws Exception {
		if (backend == null)
			backend = BackendServer.startAsProxy();
	}

	@After
	public void clearApp() throws Exception {
		for (String name : new String[]{"com.dalleno.firstime.SplashActivity",
				"com.dalleno.firstime.common.session.UserPrefs", "com.dalleno.firstime.common.session.AppPrefs",
				"com.dalleno.firstime.upload.UploadHelper", "com.dalleno.firstime.AppInitializer",
				"com.dalleno.firstime.download.DownloadManager", "com.android.sdk.skin.manager.SkinManager",
				"com.android.sdk.volley.api.RequestQueueManager", "com.android.sdk.volley.api.ApiManager"})
			for (Field field : Class.forName(name).getDeclaredFields())
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
						&& !field.getType().isPrimitive()) {
					field.setAccessible(true);
					field.set(null, null);
				}
		Field initialized = SplashActivity.class.getDeclaredField("isInitialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		AppConfig.avatarUrl = AppConfig.phone = AppConfig.nickname = AppConfig.email = AppConfig.pendingUrl = "";
		// ButterKnife blocks taps until the main looper runs once after a tap; a test ending on a tap
		// would leave the next test's taps blocked.
		Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
		clicks.setAccessible(true);
		clicks.set(null, true);
		AppConfig.lastSelectedIndex = -1;
		AppConfig.selectedCount = 0;
	}

	/** Lets time pass: the main looper's clock and the real one (for the app's worker threads). */
	protected static void idle(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Runs the app until the condition holds, as a user waits for an answer; fails after 15 s. */
	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		for (int t = 0; t < 750; t++) {
			if (condition.call())
				return;
			idle(20);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	protected static <A extends Activity> A start(Class<A> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The activity the app started last, started as Android would start it. */
	protected static Activity startNext() throws Exception {
		Intent[] next = new Intent[1];
		waitFor("an activity to start", () ->
				(next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return start(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
	}

	protected static String newPhone() {
		return String.valueOf(13900000000L + System.nanoTime() % 1000000 * 100 + phones.incrementAndGet());
	}

	/** A call to the backend as another device would make it; answers the parsed JSON. */
	protected static JsonObject api(String rtp, String dataJson) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://app.backend.example/v1/" + rtp + "?").openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("data=" + dataJson).getBytes("UTF-8"));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; )
				body.write(buffer, 0, n);
		}
		return new Gson().fromJson(body.toString("UTF-8"), JsonObject.class);
	}

	/** Registers a user on the backend and answers its login data. */
	protected static LoginModule registered(String phone, String pass) throws Exception {
		String pwd = StringCodec.md5(pass);
		api("User/user_reg.php", "{\"type\":\"1\",\"phone\":\"" + phone + "\",\"pwd\":\"" + pwd + "\",\"chan_id\":\"test\"}");
		JsonObject login = api("User/user_login.php", "{\"type\":\"1\",\"phone\":\"" + phone + "\",\"pwd\":\"" + pwd + "\"}");
		return new Gson().fromJson(login.get("data"), LoginModule.class);
	}

	/** A user registered and logged in on this device, as LoginFragment leaves it. */
	protected static LoginModule loggedIn(String pass) throws Exception {
		LoginModule user = registered(newPhone(), pass);
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).saveUserWithPass(user, StringCodec.md5(pass));
		AppConfig.avatarUrl = user.uid;
		return user;
	}
}
