package com.android.sdk.volley.toolbox;

import com.android.sdk.volley.ErrorListener;
import com.android.sdk.volley.VolleyError;

/**
 * Shows a NetworkImageView's bitmap, its default image while loading, or its error image.
 */
public class ImageListener implements ErrorListener {

	final NetworkImageView view;

	final boolean isInLayoutPass;

	public ImageListener(NetworkImageView view, boolean isInLayoutPass) {
		this.view = view;
		this.isInLayoutPass = isInLayoutPass;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// With no error image set, the view keeps whatever it already shows.
		if (view.errorImageResId != 0) {
			view.setImageResource(view.errorImageResId);
		}
	}

	/**
	 * isImmediate is true for the call made inside ImageLoader.get; during a layout pass it is put
	 * off with post, as setting an image there would ask for another layout.
	 */
	public void onResponse(final ImageContainer response, boolean isImmediate) {
		if (isImmediate && isInLayoutPass) {
			// The posted call passes false, so it runs the body instead of posting again.
			view.post(new Runnable() {
				@Override
				public void run() {
					onResponse(response, false);
				}
			});
			return;
		}
		// An empty container means still loading, so the default image shows if there is one.
		if (response.getBitmap() != null) {
			view.setImageBitmap(response.getBitmap());
		} else if (view.defaultImageResId != 0) {
			view.setImageResource(view.defaultImageResId);
		}
	}
}
