/*
 * Receives a parsed model; GsonRequest calls it during response parsing.
 */
package com.android.sdk.volley.api;

public interface ModelListener<T> {

	void onResult(T result);
}
