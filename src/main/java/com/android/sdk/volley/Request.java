package com.android.sdk.volley;

import java.util.Collections;
import java.util.Map;

/**
 * A request for the RequestQueue. method 0 is GET, 1 POST, 2 PUT, 3 DELETE.
 * parseNetworkResponse runs on a worker thread; deliverModel and deliverError on the main thread.
 */
public abstract class Request<T> {

	private final int method;

	private final String url;

	private final ErrorListener errorListener;

	private Object tag;

	// 2.5 seconds, one retry
	private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1.0F);

	/**
	 * Written on the main thread and read on worker threads, hence volatile.
	 */
	private volatile boolean canceled;

	public Request(int method, String url, ErrorListener errorListener) {
		this.method = method;
		this.url = url;
		this.errorListener = errorListener;
	}

	public int getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	/**
	 * Each request needs its own instance, because retry() changes its count and timeout.
	 */
	public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
		this.retryPolicy = retryPolicy;
	}

	public DefaultRetryPolicy getRetryPolicy() {
		return retryPolicy;
	}

	/**
	 * A canceled request delivers nothing.
	 */
	public void cancel() {
		canceled = true;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public Map<String, String> getHeaders() {
		return Collections.emptyMap();
	}

	protected Map<String, String> getParams() {
		return null;
	}

	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	/**
	 * The bytes sent with POST and PUT; null sends none.
	 */
	public byte[] getBody() {
		return null;
	}

	protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

	protected abstract void deliverModel(T response);

	/**
	 * With a null listener, the error is dropped.
	 */
	public void deliverError(VolleyError error) {
		if (errorListener != null) {
			errorListener.onErrorResponse(error);
		}
	}
}
