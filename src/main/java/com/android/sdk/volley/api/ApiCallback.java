/*
 * Three hooks through which ApiManager reports a request's model or error.
 */
package com.android.sdk.volley.api;

import com.android.sdk.volley.VolleyError;

public interface ApiCallback<T> {

	void onSuccess(T model);

	void onError(VolleyError error);

	void onCache(T model);
}
