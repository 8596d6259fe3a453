/*
 * Holds one Volley request queue, built on first use with an OkHttpStack and the application
 * context. getInstance rebuilds both the manager and the queue when either is null, checking again
 * inside a lock on the class.
 */
package com.android.sdk.volley.api;

import android.content.Context;

import com.android.sdk.volley.RequestQueue;
import com.android.sdk.volley.toolbox.Volley;

/**
 * TODO <创建缓存队列>
 *
 */
public class RequestQueueManager {

	private static RequestQueueManager instance = null;
	private static RequestQueue requestQueue = null;

	private RequestQueueManager(Context context) {

		requestQueue = Volley.newRequestQueue(context, new OkHttpStack());
	}

	public static RequestQueueManager getInstance(Context context) {

		if (instance == null || requestQueue == null) {
			synchronized (RequestQueueManager.class) {
				if (instance == null || requestQueue == null) {
					// Taking the application context keeps the queue from holding an Activity.
					instance = new RequestQueueManager(
							context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}
}
