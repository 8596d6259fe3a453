package com.android.sdk.volley.toolbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

public class NetworkImageView extends ImageView {

	private String url;

	int errorImageResId;

	int defaultImageResId;

	private ImageLoader imageLoader;

	private ImageContainer imageContainer;

	public NetworkImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A resource id of 0 means there is no default, so the image is cleared.
	 */
	private void setDefaultImage() {
		if (defaultImageResId != 0) {
			setImageResource(defaultImageResId);
		} else {
			setImageBitmap(null);
		}
	}

	/**
	 * Starts, keeps or cancels the image request for the current url. It is called on every layout
	 * pass.
	 */
	void loadImageIfNecessary(final boolean isInLayoutPass) {

		int width = getWidth();
		int height = getHeight();
		ScaleType scaleType = getScaleType();

		boolean wrapWidth = false, wrapHeight = false;
		if (getLayoutParams() != null) {
			wrapWidth = getLayoutParams().width == LayoutParams.WRAP_CONTENT;
			wrapHeight = getLayoutParams().height == LayoutParams.WRAP_CONTENT;
		}

		// Nothing to load while the view has no size and is not fully wrap_content
		boolean isFullyWrapContent = wrapWidth && wrapHeight;
		if (width == 0 && height == 0 && !isFullyWrapContent) {
			return;
		}

		// Empty url , We can not do any thing
		if (TextUtils.isEmpty(url)) {
			if (imageContainer != null) {
				imageContainer.cancelRequest();
				imageContainer = null;
			}
			setDefaultImage();
			return;
		}

		// a request is already running: keep it for the same URL
		if (imageContainer != null && imageContainer.getRequestUrl() != null) {
			if (imageContainer.getRequestUrl().equals(url)) {
				return;
			} else {// if url does not equal
				// Shows the default image until the request for the new url delivers.
				imageContainer.cancelRequest();
				setDefaultImage();
			}
		}

		// calculate the max width / height, 0 for wrap_content sides
		int maxWidth = wrapWidth ? 0 : width;
		// For example, a 300px-wide view with wrap_content height asks for 300 x 0.
		int maxHeight = wrapHeight ? 0 : height;

		// The container is kept so that a later layout with the same url returns early.
		imageContainer = imageLoader.get(url, new ImageListener(this,
				isInLayoutPass), maxWidth, maxHeight, scaleType);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Redraws when the drawable state changes.
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {

		if (imageContainer != null) {
			// If the view was bound to an image request, cancel it and clear
			// out the image from the view.
			imageContainer.cancelRequest();
			setImageBitmap(null);
			// also clear out the container so we can reload the image if
			// necessary.
			imageContainer = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Loading waits for layout so that width and height are known.
		loadImageIfNecessary(true);
	}

	/**
	 * Sets the url to show and the loader that fetches it; the load starts now, or at the next
	 * layout if the view has no size yet.
	 */
	public void setImageUrl(String url, ImageLoader imageLoader) {
		this.url = url;
		this.imageLoader = imageLoader;
		loadImageIfNecessary(false);
	}

	public void setDefaultImageResId(int defaultImage) {
		this.defaultImageResId = defaultImage;
	}

	public void setErrorImageResId(int errorImage) {
		this.errorImageResId = errorImage;
	}

}
