/*
 * Passes each model a GsonRequest delivers as its success result to the callback's onSuccess; the
 * callback is raw-typed, and a null one is skipped.
 */
package com.android.sdk.volley.api;

import com.android.sdk.mvp.BaseRespModel;
import com.android.sdk.volley.Listener;

class ApiSuccessListener implements Listener<BaseRespModel> {

	final ApiManager apiManager;

	final ApiCallback callback;

	ApiSuccessListener(ApiManager apiManager, ApiCallback callback) {
		this.apiManager = apiManager;
		this.callback = callback;
	}

	@Override
	public void onResponse(BaseRespModel response) {

		if (null != callback) {
			callback.onSuccess(response);
		}
	}

}
