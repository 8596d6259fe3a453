package com.android.sdk.volley.api;

import com.android.sdk.volley.NetworkResponse;
import com.android.sdk.volley.ParseError;
import com.android.sdk.volley.Request;
import com.android.sdk.volley.Response;
import com.android.sdk.volley.VolleyError;
import com.dalleno.firstime.AppTestCase;
import com.dalleno.firstime.modules.QiniuTokenModuleInfo;
import com.dalleno.firstime.modules.RegisterModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class NetworkRulesTest extends AppTestCase {

	/** Records what ApiManager hands back: answers, cached models and errors. */
	static class Calls<T> implements ApiCallback<T> {
		/**
		 * Each callback appends to its own list, so one call's answer, cache hit and error can be
		 * checked apart.
		 */
		final List<T> answers = new ArrayList<>(), cached = new ArrayList<>();
		final List<VolleyError> errors = new ArrayList<>();

		public void onSuccess(T model) { answers.add(model); }
		public void onError(VolleyError error) { errors.add(error); }
		public void onCache(T model) { cached.add(model); }
	}

	/**
	 * Builds the headers from the params' "rtp" value and sends through the ApiManager singleton.
	 * The Request is returned so tests can read its URL, body and headers. In these tests method 1
	 * carries a body and method 0 puts the params in the query.
	 */
	private static <T extends com.android.sdk.mvp.BaseRespModel> Request<T> call(int method, String url, RequestParams params,
			Class<T> type, ApiCallback<T> callback) {
		return ApiManager.getInstance(RuntimeEnvironment.getApplication()).request(method, url,
				UploadUtils.buildHeaders(RuntimeEnvironment.getApplication(), params.getParam("rtp")), params, type, callback);
	}

	@Test
	public void paramsAreEncodedAndRtpBecomesThePath() throws Exception {
		RequestParams plain = new RequestParams();
		// With no params the encoding is the empty string, not null.
		assertEquals("", plain.encodeParams());
		plain.put("b", "2");
		plain.put("a", "1");
		// Insertion order is kept: b was put first, so it comes first; nothing is sorted.
		assertEquals("b=2&a=1", plain.toString());

		String phone = newPhone();
		RequestParams reg = new RequestParams("User/user_reg.php");
		reg.put("type", "1");
		reg.put("phone", phone);
		// The path given to the constructor is encoded as the first param "rtp", with its slash
		// encoded as %2F.
		assertEquals("rtp=User%2Fuser_reg.php&type=1&phone=" + phone, reg.encodeParams());
		Calls<RegisterModuleInfo> calls = new Calls<>();
		Request<RegisterModuleInfo> post = call(1, "http://app.backend.example/v1/", reg, RegisterModuleInfo.class, calls);
		// For this call the rtp path is joined to the base URL and the URL ends in a bare "?",
		// because the params travel in the body.
		assertEquals("http://app.backend.example/v1/User/user_reg.php?", post.getUrl());
		// The body is "data=" plus the URL-encoded JSON of the params without rtp;
		// {"type":"1","phone":"…"} becomes %7B%22type%22%3A%221%22….
		assertEquals("data=%7B%22type%22%3A%221%22%2C%22phone%22%3A%22" + phone + "%22%7D", new String(post.getBody(), "UTF-8"));
		assertEquals("User/user_reg.php", post.getHeaders().get("rtp"));
		waitFor("the register answer", () -> !calls.answers.isEmpty());
		assertEquals("success", calls.answers.get(0).statu);
		// A success also reaches onCache once, next to onSuccess.
		assertEquals(1, calls.cached.size());
		assertTrue(calls.errors.isEmpty());

		RequestParams list = new RequestParams("list");
		list.put("uid", "7");
		list.put("start_num", "0");
		list.put("q", "a b&c=d+e");
		// The base's trailing "?" is dropped before "/list" is added. A null callback is accepted
		// here.
		Request<RegisterModuleInfo> get = call(0, "http://app.backend.example/api?", list, RegisterModuleInfo.class, null);
		// The query leaves out rtp. "a b&c=d+e" becomes a+b%26c%3Dd%2Be: space to +, & to %26, =
		// to %3D, + to %2B.
		assertEquals("http://app.backend.example/api/list?uid=7&start_num=0&q=a+b%26c%3Dd%2Be", get.getUrl());
		assertEquals(0, get.getBody().length);
	}

	@Test
	public void answersBecomeModelsOrErrors() throws Exception {
		List<QiniuTokenModuleInfo> parsed = new ArrayList<>();
		GsonRequest<QiniuTokenModuleInfo> request = new GsonRequest<>(1, "http://api.example/v1/x?", QiniuTokenModuleInfo.class,
				null, null, null, null, parsed::add, 0, true, "UTF-8");
		Map<String, String> none = Collections.emptyMap();

		Response<QiniuTokenModuleInfo> ok = request.parseNetworkResponse(
				new NetworkResponse(200, "{\"statu\":\"success\",\"code\":\"1001\",\"token\":\"t1\"}".getBytes("UTF-8"), none));
		assertTrue(ok.isSuccess());
		assertEquals("t1", ok.result.token);
		assertEquals(1, parsed.size());
		// The model handed to the listener passed in the constructor is the same instance as the
		// Response's result.
		assertSame(ok.result, parsed.get(0));

		String failed = "{\"statu\":\"fail\",\"data\":{\"msg\":\"原密码错误\"}}";
		Response<QiniuTokenModuleInfo> other = request.parseNetworkResponse(new NetworkResponse(200, failed.getBytes("UTF-8"), none));
		// A "fail" status becomes an error with code 1, whose message is the whole raw body.
		assertEquals(1, other.error.errorCode);
		assertEquals(failed, other.error.getMessage());
		assertNull(other.result);

		Response<QiniuTokenModuleInfo> empty = request.parseNetworkResponse(new NetworkResponse(200, new byte[0], none));
		// An empty body gives "Net error" with code 0 rather than a parse error.
		assertEquals("Net error", empty.error.getMessage());
		assertEquals(0, empty.error.errorCode);

		Response<QiniuTokenModuleInfo> broken = request.parseNetworkResponse(
				new NetworkResponse(200, "{\"statu\":\"succ".getBytes("UTF-8"), none));
		assertTrue(broken.error instanceof ParseError);
		// Broken JSON gives a ParseError, and the listener is not called again.
		assertEquals(1, parsed.size());
	}

	@Test
	public void failuresGiveTheServersMessageOrNone() throws Exception {
		String phone = newPhone();
		// Registering the phone first makes the app's own registration below be refused.
		registered(phone, "secret1");
		RequestParams reg = new RequestParams("User/user_reg.php");
		reg.put("type", "1");
		reg.put("phone", phone);
		Calls<RegisterModuleInfo> taken = new Calls<>();
		call(1, "http://app.backend.example/v1/", reg, RegisterModuleInfo.class, taken);
		Calls<RegisterModuleInfo> unreachable = new Calls<>();
		call(1, "http://nowhere.example/v1/", new RequestParams("User/user_reg.php"), RegisterModuleInfo.class, unreachable);
		waitFor("both failures", () -> !taken.errors.isEmpty() && !unreachable.errors.isEmpty());
		assertTrue(taken.answers.isEmpty() && taken.cached.isEmpty());
		assertEquals("该手机号已注册", UploadUtils.getErrorMessage(taken.errors.get(0)));
		// A failure that carries no server body gives an empty message.
		assertEquals("", UploadUtils.getErrorMessage(unreachable.errors.get(0)));
		// A "fail" answer without data.msg also gives an empty message.
		assertEquals("", UploadUtils.getErrorMessage(new VolleyError("{\"statu\":\"fail\",\"code\":\"2\"}", 1)));
	}
}
