/*
 * Passes each model that GsonRequest parses with status "success" on to the callback's onCache,
 * doing nothing when the callback is null.
 */
package com.android.sdk.volley.api;

import com.android.sdk.mvp.BaseRespModel;

class ApiCacheListener implements ModelListener<BaseRespModel> {

	final ApiManager apiManager;

	final ApiCallback callback;

	ApiCacheListener(ApiManager apiManager, ApiCallback callback) {
		this.apiManager = apiManager;
		this.callback = callback;
	}

	@Override
	public void onResult(final BaseRespModel model) {

		if (null != callback) {
			callback.onCache(model);
		}
	}

}
