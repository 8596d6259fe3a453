package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.c.j;

import java.io.File;
import java.io.InputStream;

/**
 * Loads from a {@link com.bumptech.glide.load.c.j} to obtain and decode GIFs into {@link a_2}
 *        representing GIF and static bitmaps into {@link com.bumptech.glide.load.resource.bitmap.c}s.
 */
public class i implements com.bumptech.glide.e.b_2<j, a_2> {
    private final com.bumptech.glide.load.e<File, a_2> a;
    private final com.bumptech.glide.load.e<j, a_2> b;
    private final com.bumptech.glide.load.f<a_2> c;
    private final com.bumptech.glide.load.b_2<j> d;

    /**
     * 构造方法.
     *
     * @param streamBitmapLoader Will be used to load bitmaps directly from
     *        {@link com.bumptech.glide.load.c.j}s
     * @param streamGifLoader Will be used to load {@link com.bumptech.glide.load.resource.c.b_2}s
     *        directly from {@link java.io.InputStream}s
     * @param bitmapPool The {@link com.bumptech.glide.load.b.a.e} used to pool {@link android.graphics.Bitmap}s that can
     *                   be used to decode gifs
     */
    public i(com.bumptech.glide.e.b_2<j, Bitmap> streamBitmapLoader,
            com.bumptech.glide.e.b_2<InputStream, com.bumptech.glide.load.resource.c.b_2> streamGifLoader,
            com.bumptech.glide.load.b.a.e bitmapPool) {
        final c gifDecoder = new c(streamBitmapLoader.b(), streamGifLoader.b(), bitmapPool);
        a = new com.bumptech.glide.load.resource.b.c<>(new g(gifDecoder));
        b = gifDecoder;
        c = new f(streamBitmapLoader.d(), streamGifLoader.d());
        d = streamBitmapLoader.c();
    }

    @Override
    public com.bumptech.glide.load.e<File, a_2> a() {
        return a;
    }

    @Override
    public com.bumptech.glide.load.e<j, a_2> b() {
        return b;
    }

    @Override
    public com.bumptech.glide.load.b_2<j> c() {
        return d;
    }

    @Override
    public com.bumptech.glide.load.f<a_2> d() {
        return c;
    }
}
