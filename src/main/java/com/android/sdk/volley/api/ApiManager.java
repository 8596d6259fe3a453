/*
 * Builds Gson-mapped requests and adds them to the shared request queue, reporting each outcome to
 * one ApiCallback. init must run first with a non-empty master URL, or every request throws.
 * requestWithTag extends the URL for an "rtp" parameter and appends the encoded parameters for
 * GET. It then wraps the callback in success, error and cache listeners that it hands to a
 * GsonRequest. One instance is created lazily from an Application context.
 */
package com.android.sdk.volley.api;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.sdk.mvp.BaseRespModel;
import com.android.sdk.util.DebugConfig;
import com.android.sdk.util.LogUtils;
import com.android.sdk.volley.Request;
import com.android.sdk.volley.RequestQueue;

import java.util.Map;

/**
 * TODO <包装成异步请求加入请求队列并回调数据>
 *
 */
public class ApiManager {

	private Context context;

	private String masterUrl;
	private String slaveUrl;

	private static ApiManager instance;

	/**
	 * Only an Application is accepted; any other context, such as an Activity, throws.
	 */
	private ApiManager(Context context) {
		if (context instanceof Application) {
			this.context = context;
		} else {
			throw new IllegalArgumentException(
					"Context must be ApplicationContext!");
		}
	}

	/**
	 * A later call returns the first instance and ignores its context argument.
	 */
	public static ApiManager getInstance(Context context) {
		if (instance == null) {
			instance = new ApiManager(context);
		}
		return instance;
	}

	/**
	 * Throws until init has set a non-empty master URL; every request goes through this check
	 * first.
	 */
	private void checkInitialized() {
		if (TextUtils.isEmpty(masterUrl)) {
			throw new IllegalArgumentException(
					"You must call init(String masterUrl, String slaveUrl) before use ApiManager");
		}
	}

	public <T extends BaseRespModel> Request<T> request(int method, String url,
			Map<String, String> headers, RequestParams params, Class<T> clazz,
			ApiCallback<T> callback) {
		// No tag, timeout 0 (keeps the default retry policy), caching on, UTF-8.
		return requestWithTag(null, method, url, headers, params, clazz,
				callback, 0, true, "UTF-8");
	}

	public <T extends BaseRespModel> Request<T> requestWithTag(String tag,
			int method, String url, Map<String, String> headers,
			RequestParams params, Class<T> clazz, ApiCallback<T> callback,
			int requestTimeOut, boolean shouldCache, String contentEncoding) {

		checkInitialized();
		String newurl = url;

		if (null != params) {
			String rtp = params.getParam("rtp");
			if (!TextUtils.isEmpty(rtp)) {
				newurl = url.replace("?", "/") + rtp + "?";
				params.getParams().remove("rtp");

			}
			// method 0 is GET: parameters go into the query string
			if (method == 0)
				newurl = newurl + params.encodeParams();
		}
		
		if (DebugConfig.enabled) {
			StringBuilder builder = new StringBuilder();
			// method 1 is POST
			if (method == 1) {
				builder.append("POST ").append(newurl).append("  params: ");
				if(params!=null)
				builder.append(params.encodeParams());
			} else {
				builder.append("GET ").append(newurl);
			}
			LogUtils.info("url--->" + builder.toString());
		}

		// For GET the map still reaches GsonRequest, whose getParams then ignores it.
		Map<String, String> paramMap = null;

		if (params != null) {
			paramMap = params.getParams();
		}
		GsonRequest request = new GsonRequest(method, newurl, clazz, headers,
				paramMap, new ApiSuccessListener(this, callback),
				new ApiErrorListener(this, callback), new ApiCacheListener(
						this, callback), requestTimeOut, shouldCache,
				contentEncoding);

		// A null or empty tag leaves the request untagged.
		if (!TextUtils.isEmpty(tag)) {
			request.setTag(tag);
		}

		RequestQueueManager manager = RequestQueueManager.getInstance(context);
		RequestQueue queue = manager.getRequestQueue();
		queue.add(request);

		return request;
	}

	public void init(String master, String slave) {
		this.masterUrl = master;
		this.slaveUrl = slave;
	}

}
