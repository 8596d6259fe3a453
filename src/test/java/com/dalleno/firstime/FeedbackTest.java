/*
 * Tests the feedback screen, shown in EmptyActivity with the fragment_feedback layout, for a user
 * saved as logged in whose two suggestions the backend holds. The first test checks the loaded
 * rows, then that a sent text is appended as a third row under the user's nickname and the input
 * is cleared. The second test checks that an empty send shows one warning toast, that a second
 * empty tap soon after shows none, and that neither adds a row.
 */
package com.dalleno.firstime;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.android.sdk.util.StringCodec;
import com.dalleno.firstime.activitys.EmptyActivity;
import com.dalleno.firstime.common.session.UserPrefs;
import com.dalleno.firstime.modules.LoginModule;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;

/** The feedback screen: the user's suggestions from the server, a sent one added below them, an empty one refused. */
public class FeedbackTest extends AppTestCase {

	@Test
	public void theUsersSuggestionsAreListedAndASentOneIsAdded() throws Exception {
		Activity feedback = feedbackScreen();
		ListView list = (ListView) feedback.findViewById(R.id.lv_feedback);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("希望能加上按城市筛选推荐店铺的功能。", text(list.getAdapter().getView(0, null, list), R.id.tv_content));
		assertEquals("老用户", text(list.getAdapter().getView(0, null, list), R.id.tv_username));
		// The expected time uses the same pattern in the JVM's default zone, so the check holds in
		// any zone the tests run in.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(1499308200000L),
				text(list.getAdapter().getView(1, null, list), R.id.tv_time));

		EditText input = (EditText) feedback.findViewById(R.id.et_feedback);
		input.setText("希望能有夜间模式");
		feedback.findViewById(R.id.btn_send).performClick();
		// The count is read right after the click with no wait, so the new row must be added to
		// the list at once.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("希望能有夜间模式", text(list.getAdapter().getView(2, null, list), R.id.tv_content));
		assertEquals("老用户", text(list.getAdapter().getView(2, null, list), R.id.tv_username));
		assertEquals("", input.getText().toString());
	}

	@Test
	public void anEmptyMessageIsNotSentAndItsWarningIsNotRepeatedAtOnce() throws Exception {
		Activity feedback = feedbackScreen();
		ListView list = (ListView) feedback.findViewById(R.id.lv_feedback);
		feedback.findViewById(R.id.btn_send).performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		idle(20);
		feedback.findViewById(R.id.btn_send).performClick();
		// One toast over both taps shows the second empty send was silenced, not merely replaced
		// by the same text.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(2, list.getAdapter().getCount());
	}

	/** The feedback screen of the user whose suggestions the server holds (uid 10001), with them loaded. */
	private static Activity feedbackScreen() throws Exception {
		LoginModule user = new LoginModule();
		user.uid = "10001";
		user.nickname = "老用户";
		user.avatar = "";
		// The user must be saved before the screen starts, because the screen loads the saved
		// user's suggestions.
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).saveUserWithPass(user, StringCodec.md5("secret1"));
		Activity feedback = start(EmptyActivity.class, new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class)
				.putExtra("resID", R.layout.fragment_feedback));
		ListView list = (ListView) feedback.findViewById(R.id.lv_feedback);
		// The suggestions arrive from the backend after the activity starts, hence the wait for
		// two rows.
		waitFor("the suggestions", () -> list.getAdapter().getCount() == 2);
		return feedback;
	}
}
