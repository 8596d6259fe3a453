package com.android.sdk.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView.ScaleType;

import com.android.sdk.volley.NetworkResponse;
import com.android.sdk.volley.Request;
import com.android.sdk.volley.RequestQueue;
import com.android.sdk.volley.Response;
import com.android.sdk.volley.VolleyError;

/**
 * Loads bitmaps by URL through a request queue; there is no bitmap cache.
 */
public class ImageLoader {

	private final RequestQueue queue;

	public ImageLoader(RequestQueue queue) {
		this.queue = queue;
	}

	/**
	 * Called on the main thread. The listener first hears an empty container at once (so the
	 * default image shows), then the bitmap or the error on the main thread. A max size of 0 leaves
	 * that side unbounded.
	 */
	public ImageContainer get(String requestUrl, ImageListener listener, int maxWidth,
			int maxHeight, ScaleType scaleType) {
		// The listener hears the empty container before the request is queued. The default image
		// is therefore set before any answer can arrive.
		ImageContainer container = new ImageContainer(requestUrl, listener);
		listener.onResponse(container, true);
		container.request = queue.add(new ImageRequest(container, maxWidth, maxHeight));
		return container;
	}

	static class ImageRequest extends Request<Bitmap> {

		final ImageContainer container;

		final int maxWidth;

		final int maxHeight;

		ImageRequest(ImageContainer container, int maxWidth, int maxHeight) {
			// Method 0 is GET. The image listener also serves as the request's error listener.
			super(0, container.requestUrl, container.listener);
			this.container = container;
			this.maxWidth = maxWidth;
			this.maxHeight = maxHeight;
		}

		/**
		 * Decodes on the worker thread, halving the size while it still covers maxWidth x
		 * maxHeight.
		 */
		@Override
		protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
			byte[] data = response.data;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Reads only the bounds into outWidth and outHeight; no pixels are decoded.
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sampleSize = 1;
			// A bound of 0 always passes on its side. Example: 4000x3000 into 500x500 doubles to
			// 4, since 4000/8=500 passes but 3000/8=375 fails, and decodes about 1000x750.
			while ((maxWidth > 0 || maxHeight > 0)
					&& options.outWidth / (sampleSize * 2) >= maxWidth
					&& options.outHeight / (sampleSize * 2) >= maxHeight) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			// decodeByteArray returns null for data it cannot decode.
			if (bitmap == null) {
				return Response.error(new VolleyError("Bitmap decode failed: " + getUrl()));
			}
			return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		protected void deliverModel(Bitmap bitmap) {
			// The bitmap is stored before the listener runs, because onResponse reads it from the
			// container.
			container.bitmap = bitmap;
			container.listener.onResponse(container, false);
		}
	}
}
