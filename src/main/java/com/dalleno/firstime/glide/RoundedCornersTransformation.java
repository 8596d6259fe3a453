/*
 * Turns a bitmap into a square image with rounded corners: the middle square of the source is cut
 * out, scaled to the output width and drawn as an antialiased rounded rectangle. The target is an
 * ARGB_8888 bitmap from Glide's pool, or a new one when the pool has none. The corner radius is
 * given in dp and converted to pixels once, in the constructor.
 */
package com.dalleno.firstime.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 创建缩放后的图片
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * The corner radius in pixels, after the dp conversion.
     */
    private float radius = 0f;

    Matrix matrix = new Matrix();

    public RoundedCornersTransformation(Context context, int radius) {
        super(context);
        // Uses the system display density, so a radius of 8 on a density 2.0 screen becomes 16 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    /**
     * 图片处理
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        if (bitmap == null) return null;

        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);

        // For a 300x500 source, size is 300, dx is 0 and dy is 100, so the middle 300x300 square
        // is kept.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int dx = (bitmap.getWidth() - size) / 2;
        int dy = (bitmap.getHeight() - size) / 2;

        // Maps the square's edge to outWidth; a 300 px square with outWidth 600 gives a scale of
        // 2.
        float scale = outWidth / (float) size;
        matrix.reset();
        matrix.postScale(scale, scale);

        Bitmap squared = Bitmap.createBitmap(bitmap, dx, dy, size, size, matrix, true);

        if(result == null)
            result = Bitmap.createBitmap(outWidth,outHeight,Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rectangle is inset one pixel on every side, and both its right and bottom edges use
        // outWidth.
        RectF rectF = new RectF(1, 1, outWidth-1, outWidth-1);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        squared.recycle();

        return result;
    }

    @Override
    public String getId() {
        // Appends the rounded pixel radius, so different radii give different cache keys; 16.0 px
        // gives the class name followed by 16.
        return getClass().getName() + Math.round(radius);
    }
}
