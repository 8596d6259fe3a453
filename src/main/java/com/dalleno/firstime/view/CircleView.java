/*
 * Custom view that draws a set of images, one at its own size or several as a three-column grid of
 * squares, and reports taps and long presses on them to an OnImageSelectListener. setData stores
 * the MeModule and starts a Glide load per image; each CircleImageTarget fills in a bitmap and
 * redraws. onMeasure takes the width from the parent and the height from setHeight and derives the
 * cell size; onDraw places the cells, records each image's position in the module and sets
 * contentHeight. TouchHandler turns touches into selectAt calls, which map a point back to an
 * image from that cell size and contentHeight.
 */
package com.dalleno.firstime.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.android.sdk.skin.manager.SkinManager;
import com.android.sdk.util.DeviceUtils;
import com.dalleno.firstime.R;
import com.dalleno.firstime.modules.CircleImageLoadModule;
import com.dalleno.firstime.modules.MeModule;

@SuppressLint("NewApi")
public class CircleView extends View {
	private OnImageSelectListener itemClickListener;
	private Handler handler;
	/**
	 * Height of the drawn image block, set by onDraw: 0 with no images, the image's height with
	 * one, rows times the cell step with several; selectAt relies on a draw having happened.
	 */
	private float contentHeight;
	private MeModule meModule;
	private RectF circleBounds;
	private int viewWidth;
	/**
	 * Supplied by setHeight and used as the measured height; 0 until set.
	 */
	private float viewHeight;
	private float mainTextHeight, subTextHeight, captionHeight;
	private float iconSize, lineGap;
	private int smallGap, padding, contentMargin, circleSize, bottomMargin;
	private int actionSize, imageSize;

	Path path;

	private TouchHandler touchHandler;

	private RectF actionRect;
	/**
	 * Only left is used, as a press flag: -1 means cleared, -2 is set by startPress, and
	 * RedrawRunnable acts only when it is not -1.
	 */
	RectF selectionRect;
	private RectF imageRect;
	private Paint mainTextPaint, subTextPaint, captionPaint;
	private float mainTextSize, subTextSize, captionTextSize;
	private int mainTextColor, subTextColor, titleBarColor, cardLineColor, cardPressColor;

	public CircleView(Context context) {
		this(context, null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private float measureTextHeight(Paint p) {
		FontMetrics fm = p.getFontMetrics();
		// Half of the font's top-to-descent span rounded up plus 2dp; e.g. a 37.2px span with 2dp
		// as 6px gives (38 + 6) / 2 = 22.
		return (float) ((Math.ceil(fm.descent - fm.top) + DeviceUtils.dpToPx(getContext(), 2)) / 2);
	}

	private void loadImage(int index) {
		final CircleImageLoadModule iconLoadModule = meModule.bit_images.get(index);
		// Loaded modules are skipped, so a repeated setData does not refetch bitmaps already
		// delivered.
		if (!iconLoadModule.hasload) {
			Glide.with(getContext()).load(iconLoadModule.url)
					.asBitmap()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.centerCrop()
					.into(new CircleImageTarget(this, iconLoadModule, iconLoadModule.width, iconLoadModule.height));
		}
	}

	private void initViews(Context context) {
		applySkinColors();
		touchHandler = new TouchHandler(this);

		mainTextSize = DeviceUtils.dpToPx(getContext(), 14f);
		subTextSize = DeviceUtils.dpToPx(getContext(), 12f);
		captionTextSize = DeviceUtils.dpToPx(getContext(), 10f);
		captionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		captionPaint.setTextSize(captionTextSize);

		mainTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mainTextPaint.setTextSize(mainTextSize);
		mainTextPaint.setColor(mainTextColor);

		subTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		subTextPaint.setTextSize(subTextSize);
		subTextPaint.setColor(subTextColor);

		path = new Path();

		mainTextHeight = measureTextHeight(mainTextPaint);
		subTextHeight = measureTextHeight(subTextPaint);
		captionHeight = measureTextHeight(captionPaint);

		iconSize = (int) DeviceUtils.dpToPx(context, 40);
		smallGap = (int) DeviceUtils.dpToPx(context, 2);
		padding = (int) DeviceUtils.dpToPx(context, 12);
		circleSize = (int) DeviceUtils.dpToPx(context, 30);
		actionSize = (int) DeviceUtils.dpToPx(context, 20);
		contentMargin = (int) DeviceUtils.dpToPx(context, 16);
		bottomMargin = (int) DeviceUtils.dpToPx(context, 12);
		lineGap = (int) DeviceUtils.dpToPx(context, 6);
		circleBounds = new RectF(padding, padding, padding + circleSize, padding + circleSize);
		imageRect = new RectF();
		selectionRect = new RectF(-1, 0, 0, 0);
	}

	public void applySkinColors() {
		mainTextColor = SkinManager.getInstance().getColor(R.color.sk_main_text);
		subTextColor = SkinManager.getInstance().getColor(R.color.sk_sub_text);
		titleBarColor = SkinManager.getInstance().getColor(R.color.sk_title_bar);
		titleBarColor = getResources().getColor(R.color.sk_title_bar);
		cardLineColor = SkinManager.getInstance().getColor(R.color.sk_card_line);
		cardPressColor = SkinManager.getInstance().getColor(R.color.sk_card_press_bg);
		setBackgroundColor(SkinManager.getInstance().getColor(R.color.sk_card_bg));
	}

	public void startPress(MotionEvent event) {
		// Created on the first press, on the calling thread's looper, which for touch events is
		// the UI thread.
		if (handler == null) {
			handler = new Handler();
		}
		selectionRect.left = -2;
		touchDownPoint = new PointF(event.getX(), event.getY());
		// After 50ms RedrawRunnable clears the press at touchDownPoint unless a move or release
		// has already cleared it.
		handler.postDelayed(new RedrawRunnable(this), 50);
	}

	PointF touchDownPoint;

	public boolean selectAt(PointF point, boolean clear, boolean isLongHit) {
		int location[] = new int[2];
		// Screen position of the view, added to each image's view-relative position so the
		// listener receives on-screen coordinates.
		this.getLocationOnScreen(location);
		// 判断几个地方需要处理
		if (meModule.bit_images.size() == 1) {
			// A single image takes every point: clear resets the press flag, otherwise index 0 is
			// reported with its screen position.
			if (clear) {
				selectionRect.left = -1;
			} else {
				CircleImageLoadModule module = meModule.bit_images.get(0);
				module.locationX = module.view_locationX + location[0];
				module.locationY = module.view_locationY + location[1];
				itemClickListener.onImageSelected(meModule, 0);

			}
		} else {
			// The cell step is imageSize plus three smallGaps, as in onDraw; e.g. imageSize 340
			// and smallGap 6 give 358, so x = 400 is column 1. Points beyond the third cell are
			// clamped to column 2.
			int column = (int) (point.x / (imageSize + smallGap * 3));
			if (column > 2) {
				column = 2;
			}
			// Rows are counted from the bottom of contentHeight, so the row index is flipped
			// against the last row. With 5 images the last row is (5-1)/3 = 1, and a tap in row 0
			// from the bottom gives (1-0)*3+column. Cells step as onDraw places them.
			int row = (int) ((contentHeight - point.y) / (imageSize + smallGap * 3));
			int position = ((meModule.bit_images.size() - 1) / 3 - row) * 3 + column;
			// The row exceeds the last row index only when y is at or above the top of the
			// content, which makes the position negative; it then falls back to the column in the
			// top row.
			if (position < 0) {
				position = column;
			}
			// Positions past the last image, such as empty cells in a partly filled last row,
			// select nothing.
			if (position <= meModule.bit_images.size() - 1) {
				if (clear) {
					selectionRect.left = -1;
				} else {
					for (int i = 0; i < meModule.images.size(); i++) {
						CircleImageLoadModule module = meModule.bit_images.get(i);
						module.locationX = module.view_locationX + location[0];
						module.locationY = module.view_locationY + location[1];

					}
					// Screen positions are refreshed on the modules before the listener gets the
					// chosen index.
					itemClickListener.onImageSelected(meModule, position);
				}
			}
		}

		return false;
	}

	public void clearSelection() {
		selectionRect.left = -1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

			// Nothing is drawn until a measure has given a width and setData has supplied a
			// module.
			if (viewWidth == 0 || meModule == null) {
				return;
			}

			if (meModule.bit_images.size() == 1) {
				CircleImageLoadModule itemModule = meModule.bit_images.get(0);
				// One image keeps its own width and height and is drawn padding from the left at
				// the top; its view-relative position is stored for selectAt.
				imageRect.left = padding;
				imageRect.top = 0;
				imageRect.right = imageRect.left + itemModule.width;
				imageRect.bottom = imageRect.top + itemModule.height;

				meModule.bit_images.get(0).view_locationX = (int) imageRect.left;
				meModule.bit_images.get(0).view_locationY = (int) imageRect.top;
				meModule.bit_images.get(0).width = itemModule.width;
				meModule.bit_images.get(0).height = itemModule.height;

				canvas.drawBitmap(meModule.bit_images.get(0).image, null, imageRect, null);

			} else {
				// 绘制正方形
				for (int i = 0; i < meModule.bit_images.size(); i++) {
					// Column is i % 3 and row is i / 3, each stepping imageSize + 3 * smallGap;
					// e.g. i = 4 lands at column 1, row 1.
					imageRect.left = 0 + (imageSize + smallGap * 3) * (i % 3);
					imageRect.top = 0 + (imageSize + smallGap * 3) * (i / 3);
					imageRect.right = imageRect.left + imageSize;
					imageRect.bottom = imageRect.top + imageSize;
					meModule.bit_images.get(i).view_locationX = (int) imageRect.left;
					meModule.bit_images.get(i).view_locationY = (int) imageRect.top;
					// The module's width and height become the cell size, and loadImage reads them
					// as the Glide target size.
					meModule.bit_images.get(i).width = imageSize;
					meModule.bit_images.get(i).height = imageSize;
					canvas.drawBitmap(meModule.bit_images.get(i).image, null, imageRect, null);
				}
			}

			float fullContentWidth = viewWidth - padding - (contentMargin * 2);
			float textYBase = 0;

			if (meModule.bit_images.size() == 0) {
				textYBase = textYBase + smallGap * 2;
				contentHeight = 0;

			} else if (meModule.bit_images.size() == 1) {
				textYBase = textYBase + smallGap * 8;
				// The smallGap * 8 added to textYBase is subtracted again, so contentHeight is the
				// image height here and rows times the cell step below; e.g. 5 images give (5 - 1)
				// / 3 + 1 = 2 rows.
				contentHeight = textYBase + meModule.bit_images.get(0).height - smallGap * 8;
			} else {
				textYBase = textYBase + smallGap * 8;
				contentHeight = textYBase + (imageSize + smallGap * 3) * ((meModule.bit_images.size() - 1) / 3 + 1)
						- smallGap * 8;
			}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only the spec size is read, whatever the mode, so the view takes the full width offered.
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);

		// Built once, for the first positive width: an actionSize square inset by padding at the
		// top-right corner.
		if (viewWidth > 0 && actionRect == null) {
			actionRect = new RectF(viewWidth - padding - actionSize, padding, viewWidth - padding, padding
					+ actionSize);
		}
		// Three cells share the width left after six smallGaps; e.g. 1056px with smallGap 6 gives
		// (1056 - 36) / 3 = 340.
		imageSize = (viewWidth - smallGap * 6) / 3;

		// The height comes from setHeight, not the spec, so it stays 0 until a caller sets it.
		setMeasuredDimension(viewWidth, (int) viewHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// The result comes from TouchHandler, not the default handling, so the rest of each
		// gesture keeps arriving.
		return touchHandler.onTouch(this, event);
	}

	public void setData(MeModule model) {
		meModule = model;

		for (int i = 0; i < meModule.bit_images.size(); i++) {
			loadImage(i);
		}

		// A changed card line color means the skin changed since applySkinColors last ran, so
		// every color is reread.
		if (cardLineColor != SkinManager.getInstance().getColor(R.color.sk_card_line)) {
			applySkinColors();
		}
		// requestLayout lets a new setHeight value take effect; invalidate redraws with the
		// current images.
		requestLayout();
		invalidate();
	}

	public void setHeight(float height) {
		this.viewHeight = height;
	}

	public void setOnItemClickListener(OnImageSelectListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}
