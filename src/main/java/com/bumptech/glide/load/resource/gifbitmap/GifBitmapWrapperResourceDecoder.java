package com.bumptech.glide.load.resource.gifbitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteArrayPool;

import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link ResourceDecoder} that attempts to decode
 * {@link ImageVideoWrapper}s to a {@link GifBitmapWrapper}
 * representing an animated GIF and if the data is not a GIF, then decodes it to a static
 * {@link BitmapResource}.
 */
public class GifBitmapWrapperResourceDecoder implements ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> {
    /**
     * Stateless helpers, shared by every instance built with the public constructor.
     */
    private static final ImageTypeParser DEFAULT_PARSER = new ImageTypeParser();
    private static final BufferedStreamFactory DEFAULT_STREAM_FACTORY = new BufferedStreamFactory();

    private final ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder;
    private final ResourceDecoder<InputStream, GifDrawable> gifDecoder;
    private final ImageTypeParser parser;
    private final BitmapPool bitmapPool;
    private final BufferedStreamFactory streamFactory;
    /**
     * Filled on the first getId call and reused after that.
     */
    private String id;

    /**
     * Constructor for passing through parameters with a new {@link ImageTypeParser}
     * and {@link BufferedStreamFactory}.
     *
     * @param bitmapDecoder The {@link ResourceDecoder} to use
     *                      to decode raw bitmap data
     * @param gifDecoder    The {@link ResourceDecoder} to use to
     *                      decode and animate gifs
     * @param bitmapPool    The {@link BitmapPool}
     *                      to use to obtain new bitmaps
     */
    public GifBitmapWrapperResourceDecoder(ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder,
            ResourceDecoder<InputStream, GifDrawable> gifDecoder,
            BitmapPool bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, DEFAULT_PARSER, DEFAULT_STREAM_FACTORY);
    }

    /**
     * @param bitmapDecoder The {@link ResourceDecoder} to use to
     *                      decode raw bitmap data
     * @param gifDecoder The {@link ResourceDecoder} to use to decode gifs
     * @param bitmapPool The {@link BitmapPool} given to the static
     *                  bitmap resource made from a single-frame gif
     * @param parser The parser to use to read the image header
     * @param streamFactory Wraps the source stream with the temporary buffer so that it can be
     *                   marked and reset
     */
    GifBitmapWrapperResourceDecoder(ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder,
                ResourceDecoder<InputStream, GifDrawable> gifDecoder,
                BitmapPool bitmapPool, ImageTypeParser parser, BufferedStreamFactory streamFactory) {
        this.bitmapDecoder = bitmapDecoder;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
        this.parser = parser;
        this.streamFactory = streamFactory;
    }

    @SuppressWarnings("resource")
    private GifBitmapWrapper decode(ImageVideoWrapper source, int width, int height, byte[] bytes) throws IOException {
        final GifBitmapWrapper result;
        // A wrapper with no stream goes straight to the bitmap decoder, with no GIF check.
        if (source.getStream() != null) {
            result = decodeStream(source, width, height, bytes);
        } else {
            result = decodeBitmapWrapper(source, width, height);
        }
        return result;
    }

    private GifBitmapWrapper decodeStream(ImageVideoWrapper source, int width, int height, byte[] bytes) throws IOException {
        InputStream bis = streamFactory.build(source.getStream(), bytes);
        // Every byte the header parser reads must fall within this 2048-byte mark, or the
        // following reset may fail.
        bis.mark(2048);
        final ImageHeaderParser.ImageType type = parser.parse(bis);
        // Rewinds so the chosen decoder sees the stream from its first byte.
        bis.reset();
        final GifBitmapWrapper result;
        if (type == ImageHeaderParser.ImageType.GIF) {
            result = decodeGifWrapper(bis, width, height);
        } else {
            result = null;
        }
        // Decoding the gif may fail even if the type matches.
        if (result == null) {
            // We can only reset the buffered InputStream, so to start from the beginning of the
            // stream, we need to pass in a new source containing the buffered stream rather than
            // the original stream.
            final ImageVideoWrapper bitmapFetcherData = new ImageVideoWrapper(bis, source.getFileDescriptor());
            return decodeBitmapWrapper(bitmapFetcherData, width, height);
        }

        return result;
    }

    private GifBitmapWrapper decodeGifWrapper(InputStream bis, int width, int height) throws IOException {
        final GifBitmapWrapper result;
        final Resource<GifDrawable> decoded = gifDecoder.decode(bis, width, height);
        if (decoded != null) {
            final GifDrawable gifDrawable = decoded.get();
            // A single-frame GIF becomes a still bitmap of its first frame, and the GifDrawable
            // resource is not kept.
            if (gifDrawable.getFrameCount() > 1) {
                // An animated GIF keeps the decoded resource itself; the bitmap side stays null.
                result = new GifBitmapWrapper(null /*bitmapResource*/, decoded);
            } else {
                final BitmapResource bitmapResource =
                        new BitmapResource(gifDrawable.getFirstFrame(), bitmapPool);
                result = new GifBitmapWrapper(bitmapResource, null /*gifResource*/);
            }
        } else {
            // Null makes decodeStream fall back to the bitmap decoder.
            result = null;
        }
        return result;
    }

    private GifBitmapWrapper decodeBitmapWrapper(ImageVideoWrapper toDecode, int width, int height)
            throws IOException {
        GifBitmapWrapper result = null;
        final Resource<Bitmap> bitmapResource = bitmapDecoder.decode(toDecode, width, height);

        if (bitmapResource != null) {
            result = new GifBitmapWrapper(bitmapResource, null /*gifResource*/);
        }

        // Null when the bitmap decoder cannot decode either.
        return result;
    }

    @Override
    public Resource<GifBitmapWrapper> decode(ImageVideoWrapper source, int width, int height) throws IOException {
        final ByteArrayPool pool = ByteArrayPool.get();
        // The buffer backs the buffered stream for the whole decode. It goes back to the pool only
        // after decoding has finished with it, even when decoding throws.
        final byte[] tempBytes = pool.getBytes();
        final GifBitmapWrapper result;
        try {
            result = decode(source, width, height, tempBytes);
        } finally {
            pool.releaseBytes(tempBytes);
        }
        // Null means neither decoder could read the data.
        return result != null ? new GifBitmapWrapperResource(result) : null;
    }

    @Override
    public String getId() {
        if (id == null) {
            // Joins both decoders' ids, so changing either decoder changes it. Example: "A" and
            // "B" give "AB".
            id = gifDecoder.getId() + bitmapDecoder.getId();
        }

        return id;
    }

    // Glide's own helpers of this class, declared here because this copy takes its place.
    static class ImageTypeParser {
        public ImageHeaderParser.ImageType parse(InputStream is) throws IOException {
            // A new parser per call. It reads from wherever is currently stands, so the caller
            // must mark before it and reset after it.
            return new ImageHeaderParser(is).getType();
        }
    }

    static class BufferedStreamFactory {
        public InputStream build(InputStream is, byte[] buffer) {
            // The caller owns buffer and returns it to the pool after decoding.
            return new RecyclableBufferedInputStream(is, buffer);
        }
    }

}
