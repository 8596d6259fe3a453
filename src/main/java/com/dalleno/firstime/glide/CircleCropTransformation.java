/*
 * Turns a bitmap into a round image: the middle square of the source is cut out and scaled to the
 * output width. It is then painted as an antialiased circle onto an ARGB_8888 bitmap, taken from
 * Glide's pool or newly made when the pool has none.
 */
package com.dalleno.firstime.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 创建缩放后的图片
 */
public class CircleCropTransformation extends BitmapTransformation {

    /**
     * Reused by each transform call on this instance; it is reset before use so earlier scales do
     * not add up.
     */
    Matrix matrix = new Matrix();

    /**
     * Cache key comes from getId(), so every instance shares one key.
     */
    public CircleCropTransformation(Context context) {
        super(context);
    }

    /**
     * 图片处理
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        if (bitmap == null) return null;

        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);

        // For a 400x300 source, size is 300, dx is 50 and dy is 0, so the middle 300x300 square is
        // kept.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int dx = (bitmap.getWidth() - size) / 2;
        int dy = (bitmap.getHeight() - size) / 2;

        // Maps the square's edge to outWidth; a 300 px square with outWidth 150 gives a scale of
        // 0.5.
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
        float radius = (float)outWidth/2;
        // The centre and radius both come from outWidth, and the edge ends one pixel inside the
        // bitmap.
        canvas.drawCircle(radius,radius,radius-1,paint);
        squared.recycle();

        return result;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
