/*
 * Builds, from an answer's headers, the cache entry that a parser passes to Response.success.
 */
package com.android.sdk.volley.toolbox;

import com.android.sdk.volley.NetworkResponse;
import com.android.sdk.volley.Response;

/**
 * Reads the caching headers of an answer.
 */
public class HttpHeaderParser {

	/**
	 * Takes ETag and Cache-Control's max-age; null when Cache-Control says no-cache or no-store.
	 */
	public static Response.CacheEntry parseCacheHeaders(NetworkResponse response) {
		long maxAge = 0;
		String cacheControl = response.headers.get("Cache-Control");
		if (cacheControl != null) {
			// Tokens are checked in order, so "max-age=60, no-store" still returns null, and a
			// later max-age replaces an earlier one.
			for (String token : cacheControl.split(",")) {
				token = token.trim();
				if (token.equals("no-cache") || token.equals("no-store")) {
					return null;
				} else if (token.startsWith("max-age=")) {
					try {
						// A malformed value such as max-age=abc is skipped and leaves maxAge at 0
						// or at its earlier value.
						maxAge = Long.parseLong(token.substring(8));
					} catch (NumberFormatException e) {
					}
				}
			}
		}
		Response.CacheEntry entry = new Response.CacheEntry();
		entry.etag = response.headers.get("ETag");
		// Absolute expiry in ms: max-age=60 read at time T gives T + 60000; with no max-age the
		// ttl equals the current time.
		entry.ttl = System.currentTimeMillis() + maxAge * 1000;
		entry.responseHeaders = response.headers;
		return entry;
	}
}
