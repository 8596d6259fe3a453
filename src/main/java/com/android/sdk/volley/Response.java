package com.android.sdk.volley;

import java.util.Map;

/**
 * The outcome of parsing: a result with its cache headers, or an error.
 */
public class Response<T> {

	public final T result;

	public final CacheEntry cacheEntry;

	public final VolleyError error;

	private Response(T result, CacheEntry cacheEntry, VolleyError error) {
		this.result = result;
		this.cacheEntry = cacheEntry;
		this.error = error;
	}

	public static <T> Response<T> success(T result, CacheEntry cacheEntry) {
		return new Response<T>(result, cacheEntry, null);
	}

	/**
	 * The error form carries neither a result nor a cache entry.
	 */
	public static <T> Response<T> error(VolleyError error) {
		return new Response<T>(null, null, error);
	}

	/**
	 * Success is judged only by a missing error, so a success whose result is null still counts as
	 * success.
	 */
	public boolean isSuccess() {
		return error == null;
	}

	/**
	 * What the answer's headers say about caching it; there is no disk cache, so it is only kept
	 * with the response.
	 */
	public static class CacheEntry {

		public String etag;

		/** Time in ms until which the answer is fresh. */
		public long ttl;

		public Map<String, String> responseHeaders;
	}
}
