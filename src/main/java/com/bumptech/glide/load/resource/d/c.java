package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.y;
import com.bumptech.glide.load.c.j;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link com.bumptech.glide.load.e} that attempts to decode
 * {@link com.bumptech.glide.load.c.j}s to a {@link com.bumptech.glide.load.resource.d.a_2}
 * representing an animated GIF and if the data is not a GIF, then decodes it to a static
 * {@link com.bumptech.glide.load.resource.bitmap.c}.
 */
public class c implements com.bumptech.glide.load.e<j, a_2> {
    private static final e a = new e();
    private static final d b = new d();

    private final com.bumptech.glide.load.e<j, Bitmap> c;
    private final com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.c.b_2> d;
    private final e f;
    private final com.bumptech.glide.load.b.a.e e;
    private final d g;
    private String h;

    /**
     * Constructor for passing through parameters with a new {@link com.bumptech.glide.load.resource.d.e}
     * and {@link com.bumptech.glide.load.resource.d.d}.
     *
     * @param bitmapDecoder The {@link com.bumptech.glide.load.e} to use
     *                      to decode raw bitmap data
     * @param gifDecoder    The {@link com.bumptech.glide.load.e} to use to
     *                      decode and animate gifs
     * @param bitmapPool    The {@link com.bumptech.glide.load.b.a.e}
     *                      to use to obtain new bitmaps
     */
    public c(com.bumptech.glide.load.e<j, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.c.b_2> gifDecoder,
            com.bumptech.glide.load.b.a.e bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, a, b);
    }

    /**
     * @param bitmapDecoder The {@link com.bumptech.glide.load.e} to use to
     *                      decode raw bitmap data
     * @param gifDecoder The {@link com.bumptech.glide.load.e} to use to decode gifs
     * @param bitmapPool The {@link com.bumptech.glide.load.b.a.e} given to the static
     *                  bitmap resource made from a single-frame gif
     * @param parser The parser to use to read the image header
     * @param gifEncoder Wraps the source stream with the temporary buffer so that it can be
     *                   marked and reset
     */
    c(com.bumptech.glide.load.e<j, Bitmap> bitmapDecoder,
                com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.c.b_2> gifDecoder,
                com.bumptech.glide.load.b.a.e bitmapPool, e parser, d gifEncoder) {
        c = bitmapDecoder;
        d = gifDecoder;
        e = bitmapPool;
        f = parser;
        g = gifEncoder;
    }

    @SuppressWarnings("resource")
    private a_2 a(j source, int width, int height, byte[] bytes) throws IOException {
        final a_2 result;
        if (source.a() != null) {
            result = b(source, width, height, bytes);
        } else {
            result = b(source, width, height);
        }
        return result;
    }

    private a_2 b(j source, int width, int height, byte[] bytes) throws IOException {
        InputStream bis = g.a(source.a(), bytes);
        bis.mark(2048);
        final ImageHeaderParser.ImageType type = f.a(bis);
        bis.reset();
        final a_2 result;
        if (type == ImageHeaderParser.ImageType.GIF) {
            result = a(bis, width, height);
        } else {
            result = null;
        }
        // Decoding the gif may fail even if the type matches.
        if (result == null) {
            // We can only reset the buffered InputStream, so to start from the beginning of the
            // stream, we need to pass in a new source containing the buffered stream rather than
            // the original stream.
            final j bitmapFetcherData = new j(bis, source.b());
            return b(bitmapFetcherData, width, height);
        }

        return result;
    }

    private a_2 a(InputStream bis, int width, int height) throws IOException {
        final a_2 result;
        final y<com.bumptech.glide.load.resource.c.b_2> decoded = d.a(bis, width, height);
        if (decoded != null) {
            final com.bumptech.glide.load.resource.c.b_2 gifDrawable = decoded.b();
            if (gifDrawable.e() > 1) {
                result = new a_2(null /*bitmapResource*/, decoded);
            } else {
                final com.bumptech.glide.load.resource.bitmap.c bitmapResource =
                        new com.bumptech.glide.load.resource.bitmap.c(gifDrawable.b(), e);
                result = new a_2(bitmapResource, null /*gifResource*/);
            }
        } else {
            result = null;
        }
        return result;
    }

    private a_2 b(j toDecode, int width, int height)
            throws IOException {
        a_2 result = null;
        final y<Bitmap> bitmapResource = c.a(toDecode, width, height);

        if (bitmapResource != null) {
            result = new a_2(bitmapResource, null /*gifResource*/);
        }

        return result;
    }

    @Override
    public y<a_2> a(j source, int width, int height) throws IOException {
        final com.bumptech.glide.h.a_2 pool = com.bumptech.glide.h.a_2.a();
        final byte[] tempBytes = pool.b();
        final a_2 result;
        try {
            result = a(source, width, height, tempBytes);
        } finally {
            pool.a(tempBytes);
        }
        return result != null ? new b_2(result) : null;
    }

    @Override
    public String a() {
        if (h == null) {
            h = d.a() + c.a();
        }

        return h;
    }

}
