/*
 * Sets Glide's global options: decoding prefers 16-bit RGB_565, the disk cache lives in internal
 * cache storage under AppConfig.imageCacheSuffix, and the memory cache and bitmap pool get fixed
 * byte limits.
 */
package com.dalleno.firstime.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.dalleno.firstime.common.AppConfig;

/**
 * glide 图片全局配置
 */
public class GlideModuleConfig implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    	// The disk cache limit is 1024*1024*1024 bytes (1 GiB), and the memory cache and bitmap
    	// pool each get 3*1024*1024 = 3,145,728 bytes.
    	builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565)
               .setDiskCache(new InternalCacheDiskCacheFactory(context, AppConfig.imageCacheSuffix, 1024 * 1024 * 1024))
               .setMemoryCache(new LruResourceCache(1024*1024*3))
               .setBitmapPool(new LruBitmapPool(1024*1024*3));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
