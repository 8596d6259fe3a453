/*
 * Hands each VolleyError the request reports, including the one GsonRequest builds for a
 * non-success status, to the callback's onError, skipping a null callback.
 */
package com.android.sdk.volley.api;

import com.android.sdk.volley.ErrorListener;
import com.android.sdk.volley.VolleyError;

class ApiErrorListener implements ErrorListener {

	final ApiManager apiManager;

	final ApiCallback callback;

	ApiErrorListener(ApiManager apiManager, ApiCallback callback) {
		this.apiManager = apiManager;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		if (null != callback) {
			callback.onError(error);
		}
	}

}
