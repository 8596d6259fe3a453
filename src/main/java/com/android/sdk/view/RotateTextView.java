/*
 * TextView that draws its text turned 45 degrees clockwise about its center, while measuring and
 * layout stay unrotated.
 */
package com.android.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView extends TextView {

	public RotateTextView(Context context) {
		super(context);
	}
	
	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The background is drawn before onDraw, so it is not rotated.
		canvas.rotate(45, this.getMeasuredWidth()/2, this.getMeasuredHeight()/2); 
		super.onDraw(canvas);
	}
}
