/*
 * Glide target that delivers one image's bitmap to its module and redraws the owning CircleView.
 */
package com.dalleno.firstime.view;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.dalleno.firstime.glide.ModelTarget;
import com.dalleno.firstime.modules.CircleImageLoadModule;

class CircleImageTarget extends ModelTarget<Bitmap, CircleImageLoadModule> {
	final CircleView circleView;

	CircleImageTarget(CircleView circleView, CircleImageLoadModule module, int width, int height) {
		super(module, width, height);
		this.circleView = circleView;
	}

	@Override
	public void display(CircleImageLoadModule module, Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

		// The stored bitmap plus hasload makes loadImage skip this module afterwards; invalidate
		// lets onDraw paint the new bitmap.
		module.image = resource;
		module.hasload = true;
		circleView.invalidate();
	}

}
