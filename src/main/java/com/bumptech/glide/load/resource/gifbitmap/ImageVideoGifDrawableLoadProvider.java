package com.bumptech.glide.load.resource.gifbitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.provider.DataLoadProvider;

import java.io.File;
import java.io.InputStream;

/**
 * Loads from a {@link ImageVideoWrapper} to obtain and decode GIFs into {@link GifBitmapWrapper}
 *        representing GIF and static bitmaps into {@link com.bumptech.glide.load.resource.bitmap.BitmapResource}s.
 */
public class ImageVideoGifDrawableLoadProvider implements DataLoadProvider<ImageVideoWrapper, GifBitmapWrapper> {
    private final ResourceDecoder<File, GifBitmapWrapper> cacheDecoder;
    private final ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> sourceDecoder;
    private final ResourceEncoder<GifBitmapWrapper> encoder;
    private final Encoder<ImageVideoWrapper> sourceEncoder;

    /**
     * 构造方法.
     *
     * @param streamBitmapLoader Will be used to load bitmaps directly from
     *        {@link ImageVideoWrapper}s
     * @param streamGifLoader Will be used to load {@link GifDrawable}s
     *        directly from {@link java.io.InputStream}s
     * @param bitmapPool The {@link BitmapPool} used to pool {@link android.graphics.Bitmap}s that can
     *                   be used to decode gifs
     */
    public ImageVideoGifDrawableLoadProvider(DataLoadProvider<ImageVideoWrapper, Bitmap> streamBitmapLoader,
            DataLoadProvider<InputStream, GifDrawable> streamGifLoader,
            BitmapPool bitmapPool) {
        // One decoder serves both fresh sources and cached files, so both paths make the same
        // GIF-or-bitmap choice.
        final GifBitmapWrapperResourceDecoder gifDecoder = new GifBitmapWrapperResourceDecoder(streamBitmapLoader.getSourceDecoder(), streamGifLoader.getSourceDecoder(), bitmapPool);
        // Cached files are opened as streams and passed through that same decoder.
        cacheDecoder = new FileToStreamDecoder<>(new GifBitmapWrapperStreamResourceDecoder(gifDecoder));
        sourceDecoder = gifDecoder;
        // Cache writes reuse the bitmap loader's and the GIF loader's result encoders.
        encoder = new GifBitmapWrapperResourceEncoder(streamBitmapLoader.getEncoder(), streamGifLoader.getEncoder());
        // Source data goes to the cache through the bitmap loader's source encoder, whether it is
        // a GIF or not.
        sourceEncoder = streamBitmapLoader.getSourceEncoder();
    }

    @Override
    public ResourceDecoder<File, GifBitmapWrapper> getCacheDecoder() {
        return cacheDecoder;
    }

    @Override
    public ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> getSourceDecoder() {
        return sourceDecoder;
    }

    @Override
    public Encoder<ImageVideoWrapper> getSourceEncoder() {
        return sourceEncoder;
    }

    @Override
    public ResourceEncoder<GifBitmapWrapper> getEncoder() {
        return encoder;
    }
}
