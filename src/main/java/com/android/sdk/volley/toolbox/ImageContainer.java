package com.android.sdk.volley.toolbox;

import android.graphics.Bitmap;

import com.android.sdk.volley.Request;

/**
 * One image load of ImageLoader.get: its URL, its listener and, once loaded, its bitmap.
 */
public class ImageContainer {

	/**
	 * Null until deliverModel sets it.
	 */
	Bitmap bitmap;

	final String requestUrl;

	final ImageListener listener;

	/**
	 * Set by ImageLoader.get only after the first listener call, so cancelRequest during that call
	 * does nothing.
	 */
	Request<Bitmap> request;

	ImageContainer(String requestUrl, ImageListener listener) {
		this.requestUrl = requestUrl;
		this.listener = listener;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void cancelRequest() {
		if (request != null) {
			request.cancel();
		}
	}
}
