/*
 * Drives the account screens through Robolectric as a user would, one screen at a time. Each
 * button is tapped, and the looper is idled so the next tap is let through. Field checks are read
 * back from the errors set on the EditTexts, and server answers from the latest toast. Each result
 * is then confirmed on the backend through AppTestCase's login and api calls, outside the app.
 * Saved state lives in UserPrefs and AppConfig.uid, and AppTestCase clears it after each test.
 */
package com.dalleno.firstime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.sdk.util.StringCodec;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.common.session.UserPrefs;
import com.dalleno.firstime.fragments.MeFragment;
import com.dalleno.firstime.modules.LoginModule;
import com.dalleno.firstime.upload.UploadHelper;
import com.dalleno.firstime.upload.UploadUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BiConsumer;
import java.util.function.Supplier;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens: register, log in, forget and change the password, edit the profile, log out. */
public class AccountTest extends AppTestCase {

	@Test
	public void registerChecksEachFieldThenRefusesATakenPhone() throws Exception {
		// Setting's login button opens the login screen, whose register link opens the
		// registration screen.
		tap(settingTab().findViewById(R.id.btn_login));
		tap(startNext().findViewById(R.id.tv_register));
		Activity register = startNext();
		String phone = newPhone();
		int button = R.id.btn_register, account = R.id.et_account, pass = R.id.et_pass, again = R.id.et_pass_again;
		assertEquals("手机号不能为空", submit(register, button, account, "  ", pass, "secret1", again, "secret1"));
		// A number changed to start with 2 keeps eleven digits and is still refused; the next line
		// adds a twelfth digit.
		assertEquals("请输入正确的11位手机号", submit(register, button, account, "2" + phone.substring(1), pass, "secret1", again, "secret1"));
		assertEquals("请输入正确的11位手机号", submit(register, button, account, phone + "0", pass, "secret1", again, "secret1"));
		assertEquals("密码不能为空", submit(register, button, account, phone, pass, "", again, ""));
		// Both password bounds are checked: 5 characters here and 17 on the next line are refused,
		// while 16 is accepted further down.
		assertEquals("密码为6~16位字母或数字", submit(register, button, account, phone, pass, "12345", again, "12345"));
		assertEquals("密码为6~16位字母或数字", submit(register, button, account, phone, pass, "secret12345678901", again, "secret12345678901"));
		assertEquals("请再次输入密码", submit(register, button, account, phone, pass, "secret1", again, ""));
		// A trailing space in the second entry counts as a mismatch, so passwords are compared
		// without trimming.
		assertEquals("两次输入的密码不一致", submit(register, button, account, phone, pass, "secret1", again, "secret1 "));

		// Null means no field error: the phone with spaces around it was trimmed, since the login
		// below uses the bare number.
		assertNull(submit(register, button, account, " " + phone + " ", pass, "secret1234567890", again, "secret1234567890"));
		waitFor("the new user on the server", () -> "success".equals(login(phone, "secret1234567890").get("statu").getAsString()));
		// The taken phone passes the local checks, so it is the server that refuses it, as the
		// toast shows.
		assertNull(submit(register, button, account, phone, pass, "secret2", again, "secret2"));
		toast("该手机号已注册");
		// The refused registration left the first password in place.
		assertEquals("fail", login(phone, "secret2").get("statu").getAsString());
	}

	@Test
	public void loginChecksEmptyFieldsAndRefusesAWrongPassword() throws Exception {
		String phone = registered(newPhone(), "secret1").phone;
		tap(settingTab().findViewById(R.id.btn_login));
		Activity login = startNext();
		assertEquals("手机号不能为空", submit(login, R.id.btn_login, R.id.et_account, "  ", R.id.et_pass, "secret1"));
		assertEquals("密码不能为空", submit(login, R.id.btn_login, R.id.et_account, phone, R.id.et_pass, ""));
		// A wrong password passes local checks, so the refusal only shows as a toast.
		assertNull(submit(login, R.id.btn_login, R.id.et_account, phone, R.id.et_pass, "secret2"));
		toast("登录失败");
		// After the failure the screen stays open and no user is saved, either in UserPrefs or in
		// AppConfig.uid.
		assertFalse(login.isFinishing());
		assertNull(UserPrefs.getInstance(login).getUser().uid);
		assertEquals("", AppConfig.uid);
	}

	@Test
	public void loginUpdatesSettingAndMe() throws Exception {
		LoginModule user = registered(newPhone(), "secret1");
		// Nickname and one record are put on the server first, so that logging in has to fetch
		// them into Setting and Me.
		api("User/user_editInfo.php", "{\"uid\":\"" + user.uid + "\",\"nickname\":\"小林\"}");
		addRecord(user.uid, "第一次", "", "", "");
		MainActivity main = settingTab();
		MeFragment me = (MeFragment) main.getSupportFragmentManager().findFragmentByTag("ME");
		tap(main.findViewById(R.id.btn_login));
		Activity login = startNext();
		assertNull(submit(login, R.id.btn_login, R.id.et_account, user.phone, R.id.et_pass, "secret1"));
		waitFor("the login screen to close", login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(user.uid, UserPrefs.getInstance(main).getUser().uid);
		// The stored password is the MD5 of the typed one, as AppTestCase.login sends it.
		assertEquals(StringCodec.md5("secret1"), UserPrefs.getInstance(main).getPass());
		assertEquals(user.uid, AppConfig.uid);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_user).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.btn_login).getVisibility());
		assertEquals("小林", text(main, R.id.tv_username));
		// Me's presenter reaches startNum 1 only after it has loaded the single record added
		// above.
		waitFor("Me to load the user's record", () -> me.presenter.startNum == 1);
	}

	@Test
	public void forgetPassChecksTheNewPassword() throws Exception {
		LoginModule user = loggedIn("secret1");
		// The forget-password layout is opened through UploadUtils from a bare host activity, with
		// the user already logged in.
		UploadUtils.startEmptyEditActivity(start(Activity.class, null), R.layout.fragment_forget_pass);
		Activity forget = startNext();
		assertEquals(user.phone, text(forget, R.id.tv_username));
		assertEquals("新密码不能为空", submit(forget, R.id.btn_confirm, R.id.et_newpass, ""));
		// A valid new password gives no error and leaves the screen open; only the back button
		// closes it.
		assertNull(submit(forget, R.id.btn_confirm, R.id.et_newpass, "secret2"));
		assertFalse(forget.isFinishing());
		tap(forget.findViewById(R.id.iv_back));
		assertTrue(forget.isFinishing());
	}

	@Test
	public void changePasswordChecksFieldsRefusesAWrongOldOneThenChangesIt() throws Exception {
		LoginModule user = loggedIn("secret1");
		tap(settingTab().findViewById(R.id.ll_modify_pass));
		Activity modify = startNext();
		int button = R.id.btn_confirm, old = R.id.et_oldpass, pass = R.id.et_newpass, again = R.id.et_confirmpass;
		// A blank old password counts as empty. On the next line an empty new one is reported even
		// though the confirmation is filled.
		assertEquals("原密码不能为空", submit(modify, button, old, " ", pass, "secret2", again, "secret2"));
		assertEquals("密码不能为空", submit(modify, button, old, "secret1", pass, "", again, "secret2"));
		assertEquals("请再次输入密码", submit(modify, button, old, "secret1", pass, "secret2", again, ""));
		assertEquals("两次输入的密码不一致", submit(modify, button, old, "secret1", pass, "secret2", again, "secret2 "));

		// A wrong old password reaches the server, which answers with a toast; the screen stays.
		assertNull(submit(modify, button, old, "secret3", pass, "secret2", again, "secret2"));
		toast("原密码错误");
		assertFalse(modify.isFinishing());
		assertNull(submit(modify, button, old, "secret1", pass, "secret2", again, "secret2"));
		waitFor("the screen to close", modify::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("success", login(user.phone, "secret2").get("statu").getAsString());
		// The change is confirmed on the server: the new password logs in and the old one no
		// longer does.
		assertEquals("fail", login(user.phone, "secret1").get("statu").getAsString());
	}

	@Test
	public void profileEditsAreSavedOnLeaving() throws Exception {
		LoginModule user = loggedIn("secret1");
		// The avatar upload later in this test needs an image token, so one is fetched and awaited
		// first.
		UploadHelper.getInstance(RuntimeEnvironment.getApplication()).requestToken(0);
		waitFor("an upload token", () -> !AppConfig.imageToken.isEmpty());
		MainActivity main = settingTab();
		// One edit: tap the row, type into the dialog it opens, and confirm with its yes button.
		BiConsumer<View, String> edit = (row, text) -> {
			tap(row);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.et_content)).setText(text);
			tap(dialog.findViewById(R.id.btn_yes));
		};

		// Quotes, & and + check that the nickname survives both JSON quoting and form encoding.
		String name = "小林 \"L&L+1\"";
		Activity info = profile(main);
		// With no nickname set, the profile shows the phone number.
		assertEquals(user.phone, text(info, R.id.tv_nickname));
		edit.accept(info.findViewById(R.id.ll_modify_nickname), name);
		assertEquals(name, text(info, R.id.tv_nickname));
		assertEquals(name, text(main, R.id.tv_username));
		// Setting already shows the new name, while the server still holds the phone, so edits are
		// sent only when the profile screen is left.
		assertEquals(user.phone, login(user.phone, "secret1").getAsJsonObject("data").get("nickname").getAsString());
		tap(info.findViewById(R.id.iv_back));
		waitFor("the nickname on the server", () -> name.equals(
				login(user.phone, "secret1").getAsJsonObject("data").get("nickname").getAsString()));

		Activity again = profile(main);
		assertEquals(name, text(again, R.id.tv_nickname));
		edit.accept(again.findViewById(R.id.ll_modify_email), "lin@example.com");
		edit.accept(again.findViewById(R.id.ll_modify_area), "杭州");
		// Choosing woman is saved as sex "2", checked below.
		tap(again.findViewById(R.id.rb_woman));
		assertEquals("lin@example.com", text(again, R.id.tv_email));
		assertEquals("杭州", text(again, R.id.tv_area));

		ShadowActivity device = shadowOf(again);
		// Taps the avatar row, clicks the menu's item at position 1, and returns the intent the
		// app started for a result.
		Supplier<Intent> pickFromAlbum = () -> {
			tap(again.findViewById(R.id.ll_modify_avatar));
			((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_menu)).performItemClick(null, 1, 1);
			return device.getNextStartedActivityForResult().intent;
		};
		Intent pick = pickFromAlbum.get();
		// A cancelled pick is answered first; the row must then open the menu and the picker
		// again.
		device.receiveResult(pick, Activity.RESULT_CANCELED, null);
		pick = pickFromAlbum.get();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		final String photo = "/sdcard/DCIM/Camera/IMG_0001.jpg";
		// An empty media store gets one image, so its row gets _id 1, the id in the content URI
		// returned below.
		setupMediaStore();
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DATA, photo);
		addImage(image);
		device.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = device.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop intent carries a file URI of the image's _data path, so the app looked the
		// content URI up in the media store.
		assertEquals(Uri.fromFile(new File(photo)), crop.getData());
		// The crop result hands back a 480×480 bitmap in the "data" extra.
		device.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)));

		tap(again.findViewById(R.id.iv_back));
		// Leaving the screen uploads the avatar and saves every edit; the avatar name stays empty
		// until then.
		waitFor("the new avatar on the server", () -> !login(user.phone, "secret1").getAsJsonObject("data").get("avatar").getAsString().isEmpty());
		JsonObject saved = login(user.phone, "secret1").getAsJsonObject("data");
		// The uploaded avatar's key starts with the user's uid and an underscore, and the file
		// hosts serve it.
		assertTrue(saved.get("avatar").getAsString().startsWith(user.uid + "_"));
		assertNotNull(file(saved.get("avatar").getAsString()));
		assertEquals("2", saved.get("sex").getAsString());
		assertEquals("lin@example.com", saved.get("email").getAsString());
		assertEquals("杭州", saved.get("area").getAsString());
		assertEquals(name, saved.get("nickname").getAsString());
		// The local user record is updated with the same avatar key.
		assertEquals(saved.get("avatar").getAsString(), UserPrefs.getInstance(main).getUser().avatar);

		LoginModule gone = UserPrefs.getInstance(main).getUser();
		gone.uid = "0"; // an account the server no longer has
		UserPrefs.getInstance(main).saveUser(gone);
		Activity refused = profile(main);
		// With uid "0" the save on leaving is refused, and the server's message is shown as a
		// toast.
		edit.accept(refused.findViewById(R.id.ll_modify_area), "上海");
		tap(refused.findViewById(R.id.iv_back));
		toast("用户不存在");
	}

	@Test
	public void logOutClearsTheUserForSettingAndMe() throws Exception {
		LoginModule user = loggedIn("secret1");
		addRecord(user.uid, "第一次", "", "", "");
		MainActivity main = settingTab();
		MeFragment me = (MeFragment) main.getSupportFragmentManager().findFragmentByTag("ME");
		// The record is loaded first so that the reset of startNum to 0 after logout can be seen.
		waitFor("Me to load the user's record", () -> me.presenter.startNum == 1);
		Activity info = profile(main);
		tap(info.findViewById(R.id.ll_modify_loginout));
		// Logging out closes the profile and clears the user, the password and AppConfig.uid.
		// Setting then shows the login button again.
		assertTrue(info.isFinishing());
		assertNull(UserPrefs.getInstance(main).getUser().uid);
		assertEquals("", UserPrefs.getInstance(main).getPass());
		assertEquals("", AppConfig.uid);
		assertEquals(View.GONE, main.findViewById(R.id.ll_user).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
		assertEquals(0, me.presenter.startNum);
	}

	/** Main with its Setting tab shown, as the user taps it. */
	private static MainActivity settingTab() {
		MainActivity main = start(MainActivity.class, null);
		tap(main.findViewById(R.id.rl_setting));
		return main;
	}

	/**
	 * A tap, then the frame after it: ButterKnife's listeners let the next tap through only once the main looper
	 * has run, which the last test may have left undone.
	 */
	private static void tap(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types the texts into the fields (id, text, ...), taps the button and answers the error shown, if any. */
	private static String submit(Activity screen, int button, Object... fieldsAndTexts) {
		for (int i = 0; i < fieldsAndTexts.length; i += 2) {
			EditText field = (EditText) screen.findViewById((Integer) fieldsAndTexts[i]);
			// Clears any error left by an earlier submit; otherwise a stale error would be read
			// back after this tap.
			field.setError(null);
			field.setText((String) fieldsAndTexts[i + 1]);
		}
		tap(screen.findViewById(button));
		// Returns the first field error in the order the fields were given. Null means every field
		// passed its local checks.
		for (int i = 0; i < fieldsAndTexts.length; i += 2) {
			CharSequence error = ((EditText) screen.findViewById((Integer) fieldsAndTexts[i])).getError();
			if (error != null)
				return error.toString();
		}
		return null;
	}

	private static void toast(String text) throws Exception {
		// Polls the latest toast until its text matches, for up to 15 s, because server answers
		// arrive on other threads.
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The profile screen, as Setting's user row opens it. */
	private static Activity profile(MainActivity main) throws Exception {
		tap(main.findViewById(R.id.ll_user));
		return startNext();
	}
}
