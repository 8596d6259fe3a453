/*
 * Checks app rules that need little or no screen. These cover register input checks, profile
 * equality, a parcel round trip of image modules, MeFragment's sizing of record images, download
 * defaults, the buffer pool's size limit, and the upload token flow. The tests share static
 * AppConfig state: screenWidth is set here, and the image and voice tokens are read and
 * overwritten.
 */
package com.dalleno.firstime;

import android.content.Context;
import android.os.Parcel;

import com.android.sdk.volley.toolbox.ByteArrayPool;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.data.RegisterPresenter;
import com.dalleno.firstime.download.DownloadRequest;
import com.dalleno.firstime.download.DownloadUtil;
import com.dalleno.firstime.fragments.MeFragment;
import com.dalleno.firstime.modules.CircleImageLoadModule;
import com.dalleno.firstime.modules.LoginModule;
import com.dalleno.firstime.modules.MeModule;
import com.dalleno.firstime.modules.MeModuleInfo;
import com.dalleno.firstime.upload.UploadCallback;
import com.dalleno.firstime.upload.UploadHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class RulesTest extends AppTestCase {

	@Test
	public void registerChecksPhoneAndPassword() {
		RegisterPresenter presenter = new RegisterPresenter(RuntimeEnvironment.getApplication());
		// A phone must start with 1 and have exactly 11 digits: a leading 2, 10 digits, 12 digits,
		// a letter and an empty string all fail.
		assertTrue(presenter.isPhoneValid("13912345678"));
		for (String phone : new String[]{"23912345678", "1391234567", "139123456789", "1391234567a", ""})
			assertFalse(phone, presenter.isPhoneValid(phone));
		// A password is 6 to 16 characters of any kind, spaces and Chinese included: 5 and 17
		// fail.
		for (String pass : new String[]{"123456", "1234567890abcdef", " a b c ", "密码密码密码"})
			assertTrue(pass, presenter.isPasswordValid(pass));
		for (String pass : new String[]{"12345", "1234567890abcdefg", ""})
			assertFalse(pass, presenter.isPasswordValid(pass));
	}

	@Test
	public void profilesAreEqualByTheirEditableFields() {
		LoginModule saved = profile(), edited = profile();
		edited.uid = "2";
		edited.avatar = "new.jpg";
		edited.avatar64 = new byte[]{1};
		// uid, avatar and avatar64 take no part in equals, so changing them keeps the profiles
		// equal.
		assertTrue(edited.equals(saved));
		String[] fields = {"phone", "nickname", "sex", "email", "area"};
		for (String field : fields) {
			edited = profile();
			try {
				// getField reaches only public fields, so each of these must be public. Nulling
				// any one must break equality in both directions, which checks null on either
				// side.
				LoginModule.class.getField(field).set(edited, null);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			assertFalse(field, edited.equals(saved));
			assertFalse(field, saved.equals(edited));
		}
		// Two profiles with every field null are equal.
		LoginModule blank = new LoginModule();
		assertTrue(blank.equals(new LoginModule()));
	}

	private static LoginModule profile() {
		LoginModule user = new LoginModule();
		user.uid = "1";
		user.phone = "13912345678";
		user.nickname = "小明";
		user.sex = "1";
		user.email = "a@b.example";
		user.area = "北京";
		return user;
	}

	@Test
	public void imageModulesKeepUrlsAndGeometryThroughAParcel() {
		CircleImageLoadModule module = new CircleImageLoadModule();
		module.url = "http://cdn-primary.example/a.jpg";
		module.image_original = "http://files.example/a.jpg";
		module.view_locationX = 1;
		module.view_locationY = 2;
		module.locationX = 3;
		module.locationY = 4;
		module.width = 5;
		module.height = 6;
		module.index = 7;
		module.hasload = true;
		Parcel parcel = Parcel.obtain();
		parcel.writeTypedList(Arrays.asList(module, new CircleImageLoadModule()));
		// The parcel's position is at the end after writing, so it is reset before reading back.
		parcel.setDataPosition(0);
		List<CircleImageLoadModule> back = parcel.createTypedArrayList(CircleImageLoadModule.CREATOR);
		parcel.recycle();
		CircleImageLoadModule read = back.get(0);
		assertEquals(module.url, read.url);
		assertEquals(module.image_original, read.image_original);
		assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6}, new int[]{read.view_locationX, read.view_locationY,
				read.locationX, read.locationY, read.width, read.height});
		// image, index and hasload are not written to the parcel and come back as their defaults.
		assertNull(read.image);
		assertEquals(0, read.index);
		assertFalse(read.hasload);
		// An all-default module survives the round trip, so null strings are written and read
		// back.
		assertNull(back.get(1).url);
		assertEquals(0, back.get(1).height);
	}

	@Test
	public void recordImagesAreSizedToTheScreenAndTheGrid() throws Exception {
		AppConfig.screenWidth = 720; // 360dp at xhdpi, as SplashActivity reads it from the display
		MainActivity main = start(MainActivity.class, null);
		MeFragment me = (MeFragment) main.getSupportFragmentManager().findFragmentByTag("ME");
		// img holds file names joined by '-', so these give 1, 3, 5 and no images.
		MeModule one = record("a.jpg"), three = record("a.jpg-b.jpg-c.jpg"), five = record("a-b-c-d-e"), none = record("");
		MeModuleInfo info = new MeModuleInfo();
		info.data = new ArrayList<>(Arrays.asList(one, three, five, none));
		me.showData(info);

		CircleImageLoadModule single = one.bit_images.get(0);
		// A single image is the screen width less 152 px (720 - 152 = 568) and a fixed 400 px
		// high.
		assertEquals(720 - 152, single.width);
		assertEquals(400, single.height);
		assertEquals(400f, one.height, 0);
		assertEquals(AppConfig.cdnUrlPrimary + "a.jpg", single.url);
		assertEquals(3, three.bit_images.size());
		for (CircleImageLoadModule tile : five.bit_images) {
			// Grid tiles are square, each a third of the width less 176 px: (720 - 176) / 3 = 181.
			assertEquals((720 - 176) / 3, tile.width);
			assertEquals(tile.width, tile.height);
		}
		// index is the image's position in the record, so the fifth is 4.
		assertEquals(4, five.bit_images.get(4).index);
		assertEquals(181f, three.height, 0);
		// Three tiles fit one row, 181 px high. Five need two rows with a 12 px gap: (181 + 12) *
		// 2 - 12 = 374.
		assertEquals((181 + 12) * 2 - 12, five.height, 0);
		assertTrue(none.bit_images.isEmpty());
		assertEquals(0f, none.height, 0);
	}

	private static MeModule record(String img) {
		MeModule module = new MeModule();
		module.img = img;
		module.record_time = "1500000000";
		return module;
	}

	@Test
	public void downloadsAreNamedAfterTheUrlUnlessNamed() {
		// With no name the file takes the URL's last segment, and an empty path falls back to
		// DOWNLOAD_DIR.
		DownloadRequest unnamed = new DownloadRequest("http://files.example/voice/7_1500000000.aac", null, "");
		assertEquals("7_1500000000.aac", unnamed.fileName);
		assertEquals(DownloadUtil.DOWNLOAD_DIR, unnamed.savePath);
		DownloadRequest named = new DownloadRequest("http://files.example/voice/x.aac", "clip.aac", "/sdcard/d");
		assertEquals("clip.aac", named.fileName);
		assertEquals("/sdcard/d", named.savePath);
		try {
			new DownloadRequest("", "clip.aac", null);
			fail("an empty url was taken");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void bufferPoolKeepsWithinItsLimit() {
		ByteArrayPool pool = new ByteArrayPool(100);
		byte[] a = new byte[60], b = new byte[30], c = new byte[50], big = new byte[101];
		pool.returnBuffer(a);
		pool.returnBuffer(b);
		// getBuffer hands out the smallest pooled buffer that is long enough: for 20 that is b
		// (30), not a (60).
		assertSame(b, pool.getBuffer(20));
		pool.returnBuffer(b);
		pool.returnBuffer(c); // 140 bytes: the oldest, a, goes
		// The only pooled buffer of 55 or more was a, now dropped, so a new array of exactly 55
		// comes back.
		byte[] fresh = pool.getBuffer(55);
		assertNotSame(a, fresh);
		assertEquals(55, fresh.length);
		// b (30) is too short for 40, so c (50) is the smallest fit.
		assertSame(c, pool.getBuffer(40));
		assertSame(b, pool.getBuffer(1));
		// A buffer longer than the 100-byte limit is never pooled, and null is ignored, so asking
		// for 101 gets a new array.
		pool.returnBuffer(big);
		pool.returnBuffer(null);
		assertNotSame(big, pool.getBuffer(101));
	}

	@Test
	public void anUploadWithoutATokenFailsAndFetchesOne() throws Exception {
		List<String> results = new ArrayList<>();
		UploadCallback callback = new UploadCallback() {
			public void onSuccess(Context context, Object tag) { results.add("ok " + tag); }
			public void onFailure() { results.add("failed"); }
		};
		UploadHelper uploader = UploadHelper.getInstance(RuntimeEnvironment.getApplication());
		byte[] photo = {1, 2, 3};
		// With no image token the upload fails before upload returns, and it starts fetching a
		// token.
		uploader.upload(0, photo, "u_1.jpg", callback, "avatar");
		assertEquals(Arrays.asList("failed"), results);
		waitFor("an image token", () -> !AppConfig.imageToken.isEmpty());
		assertNull(file("u_1.jpg"));
		// Only the image token was fetched; the voice token stays empty.
		assertEquals("", AppConfig.voiceToken);

		uploader.upload(0, photo, "u_1.jpg", callback, "avatar");
		waitFor("the upload", () -> results.size() == 2);
		assertEquals("ok avatar", results.get(1));
		assertArrayEquals(photo, file("u_1.jpg"));

		// Type 1 uses the voice token, so it fails and fetches that token as the image upload did.
		// A null tag comes back as "ok null".
		uploader.upload(1, photo, "u_1.aac", callback, null);
		assertEquals("failed", results.get(2));
		waitFor("a voice token", () -> !AppConfig.voiceToken.isEmpty());
		uploader.upload(1, photo, "u_1.aac", callback, null);
		waitFor("the voice upload", () -> results.size() == 4);
		assertEquals("ok null", results.get(3));

		AppConfig.imageToken = "expired"; // a token the upload host refuses
		uploader.upload(0, photo, "u_2.jpg", callback, "avatar");
		waitFor("the refusal", () -> results.size() == 5);
		assertEquals("failed", results.get(4));
		// A refused token reports failure and stores nothing.
		assertNull(file("u_2.jpg"));
	}
}
