package com.android.sdk.volley;

/**
 * Receives a parsed response on the main thread.
 */
public interface Listener<T> {

	void onResponse(T response);
}
