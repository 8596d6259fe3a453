package com.dalleno.firstime;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sdk.util.StringCodec;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dalleno.firstime.backend.BackendServer;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.common.session.UserPrefs;
import com.dalleno.firstime.modules.LoginModule;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;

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
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in as every server (through the proxy setting), time
 * that passes for the main looper and the app's threads, and the app's singletons cleared after each
 * test, so that the next test's Application starts as on a new device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

	/**
	 * Counts the phones made in this JVM; see newPhone.
	 */
	private static final AtomicInteger phones = new AtomicInteger();

	/** Started once in the JVM: test classes in another Robolectric sandbox reach the same one through the proxy setting. */
	@Before
	public void startBackend() throws Exception {
		// A set proxy port is taken as a backend already running in this JVM.
		if (System.getProperty("http.proxyPort") == null)
			BackendServer.startAsProxy();
	}

	@After
	public void clearApp() throws Exception {
		// Static, non-final, non-primitive fields of these classes are nulled. A primitive cannot
		// take null and a final cannot be set, so those are reset by hand below.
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
		// A primitive, so it is outside the loop above.
		Field initialized = SplashActivity.class.getDeclaredField("isInitialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		// Reset to "" rather than null, since the tests compare these with "" and call isEmpty on
		// them.
		AppConfig.uid = AppConfig.imageToken = AppConfig.voiceToken = AppConfig.videoToken = AppConfig.channel = "";
		// ButterKnife blocks taps until the main looper runs once after a tap; a test ending on a tap
		// would leave the next test's taps blocked.
		Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
		clicks.setAccessible(true);
		clicks.set(null, true);
		AppConfig.networkType = -1;
		AppConfig.selectedCount = 0;
	}

	/** Lets time pass: the main looper's clock and the real one (for the app's worker threads). */
	protected static void idle(long millis) throws InterruptedException {
		// Steps of 20 ms, so time is rounded up to a multiple of 20: idle(50) passes 60 ms.
		for (long t = 0; t < millis; t += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Runs the app until the condition holds, as a user waits for an answer; fails after 15 s. */
	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// 750 steps of 20 ms make the 15 s. The condition is checked before any time passes, and
		// an exception from it ends the wait.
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

	/** The activity the app started last, started as Android would start it: its intent carried through a parcel. */
	protected static Activity startNext() throws Exception {
		// An array, so that the lambda can hand back the intent it found.
		Intent[] next = new Intent[1];
		waitFor("an activity to start", () ->
				(next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// The parcel round trip fails on extras that a device could not carry, and the new
		// activity gets its own copy of the intent.
		Parcel parcel = Parcel.obtain();
		next[0].writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent intent = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** A finger put down at (fromX, y) on the target, moved to toX in 10 steps of stepMs, then lifted. */
	protected static void drag(View target, float fromX, float toX, float y, long stepMs) throws InterruptedException {
		long down = SystemClock.uptimeMillis();
		target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 10; i++) {
			idle(stepMs);
			target.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 10, y, 0));
		}
		target.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
	}

	/** Whether the picture Glide put in the view has the colour at its middle (each channel within 16, as a JPEG keeps it); needs GraphicsMode NATIVE. */
	protected static boolean shows(ImageView view, int color) {
		Drawable shown = view.getDrawable();
		// Layer 1 is the picture being faded in, which is the one loaded.
		if (shown instanceof TransitionDrawable)
			shown = ((TransitionDrawable) shown).getDrawable(1);
		if (!(shown instanceof GlideBitmapDrawable))
			return false;
		Bitmap bitmap = ((GlideBitmapDrawable) shown).getBitmap();
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		// Strictly under 16: a difference of 15 per channel matches, 16 does not.
		return Math.abs(Color.red(pixel) - Color.red(color)) < 16 && Math.abs(Color.green(pixel) - Color.green(color)) < 16
				&& Math.abs(Color.blue(pixel) - Color.blue(color)) < 16;
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	protected static String newPhone() {
		// 13900000000 plus the last six digits of nanoTime times 100, plus the counter. With
		// nanoTime ending in 123456, the third call gives 13912345603. The result stays 11 digits
		// starting with 139 while the counter is under 100.
		return String.valueOf(13900000000L + System.nanoTime() % 1000000 * 100 + phones.incrementAndGet());
	}

	/** A call to the backend as another device would make it; answers the parsed JSON. */
	protected static JsonObject api(String rtp, String dataJson) throws Exception {
		// The host is reached through the proxy setting. The body is form-encoded, with the JSON
		// in "data".
		HttpURLConnection connection = (HttpURLConnection) new URL("http://app.backend.example/v1/" + rtp + "?").openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("data=" + URLEncoder.encode(dataJson, "UTF-8")).getBytes("UTF-8"));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; )
				body.write(buffer, 0, n);
		}
		return new Gson().fromJson(body.toString("UTF-8"), JsonObject.class);
	}

	protected static JsonObject login(String phone, String pass) throws Exception {
		// Sends the MD5 of the password, as the app does.
		return api("User/user_login.php", "{\"type\":\"1\",\"phone\":\"" + phone + "\",\"pwd\":\"" + StringCodec.md5(pass) + "\"}");
	}

	/** The bytes the file hosts serve under key, or null where they have none. */
	protected static byte[] file(String key) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://files.example/" + key).openConnection();
		// Other error codes make getInputStream throw.
		if (connection.getResponseCode() == 404)
			return null;
		try (InputStream in = connection.getInputStream()) {
			return in.readAllBytes();
		}
	}

	/** Registers a user on the backend and answers its login data. */
	protected static LoginModule registered(String phone, String pass) throws Exception {
		api("User/user_reg.php", "{\"type\":\"1\",\"phone\":\"" + phone + "\",\"pwd\":\"" + StringCodec.md5(pass) + "\",\"chan_id\":\"test\"}");
		// Registration answers no user data, so log in to get the uid.
		return new Gson().fromJson(login(phone, pass).get("data"), LoginModule.class);
	}

	/** A user registered and logged in on this device, as LoginFragment leaves it. */
	protected static LoginModule loggedIn(String pass) throws Exception {
		LoginModule user = registered(newPhone(), pass);
		// Both the prefs and AppConfig.uid, since screens read either.
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).saveUserWithPass(user, StringCodec.md5(pass));
		AppConfig.uid = user.uid;
		return user;
	}

	protected static void addRecord(String uid, String text, String img, String voice, String voiceLen) throws Exception {
		api("User/user_addRecord.php", "{\"uid\":\"" + uid + "\",\"record\":\"" + text + "\",\"img\":\"" + img
				+ "\",\"voice\":\"" + voice + "\",\"voiceLen\":\"" + voiceLen + "\",\"videos\":\"\"}");
	}

	/** The user's records on the backend, newest first. */
	protected static JsonArray records(String uid) throws Exception {
		// start_num 0 asks for the first page.
		return api("User/user_recordList.php", "{\"uid\":\"" + uid + "\",\"start_num\":\"0\"}").getAsJsonArray("data");
	}

	/** Stores a file on the file hosts as the app's uploads do: through Qiniu with a token from the API. */
	protected static void upload(String key, byte[] data) throws Exception {
		String token = api("User/qiniu_token.php", "{}").get("token").getAsString();
		ResponseInfo[] answer = new ResponseInfo[1];
		new UploadManager().put(data, key, token, (k, info, response) -> answer[0] = info, null);
		// Waits on the main looper and real time until the completion handler has run.
		waitFor("the upload of " + key, () -> answer[0] != null);
		assertEquals(200, answer[0].statusCode);
	}

	/** The device's media store (MediaStoreStandIn) put behind MediaStore's authority, empty. */
	protected static void setupMediaStore() {
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
	}

	/** An image added to the device's media store, as the camera or a screenshot adds it. */
	protected static void addImage(ContentValues image) {
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
	}

	/** The device's media store: its images table, and a change announced on the collection on each insert. */
	public static class MediaStoreStandIn extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A null path gives an in-memory database, empty for each provider.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT,"
					+ " title TEXT, date_added INTEGER, date_modified INTEGER, datetaken INTEGER, bucket_id INTEGER,"
					+ " bucket_display_name TEXT, width INTEGER, height INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return db.query("images", projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// With INTEGER PRIMARY KEY, ids count from 1 in an empty table.
			long id = db.insert("images", null, values);
			// Observers of the collection URI learn of every new image.
			getContext().getContentResolver().notifyChange(uri, null);
			return ContentUris.withAppendedId(uri, id);
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Update and delete change nothing and report zero rows.
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}
}
