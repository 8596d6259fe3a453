package com.android.sdk.volley.toolbox;

import android.content.Context;

import com.android.sdk.volley.RequestQueue;

/**
 * Makes a request queue that sends through the given stack; there is no disk cache, so the context
 * is not needed.
 */
public class Volley {

	public static RequestQueue newRequestQueue(Context context, BaseHttpStack stack) {
		// Each call makes a separate queue.
		return new RequestQueue(stack);
	}
}
