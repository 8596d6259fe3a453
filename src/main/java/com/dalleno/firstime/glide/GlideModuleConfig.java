package com.dalleno.firstime.glide;

import android.content.Context;

import com.bumptech.glide.h_2;
import com.dalleno.firstime.common.AppConfig;

/**
 * glide 图片全局配置
 */
public class GlideModuleConfig implements com.bumptech.glide.d.a_2 {
    @Override
    public void a(Context context, com.bumptech.glide.i builder) {
    	// Byte sizes: 1024*1024*1024 is 1 GiB of disk cache under the app's cache suffix; the two
    	// 1024*1024*3 values are 3 MiB each for memory structures.
    	builder.a(com.bumptech.glide.load.a_2.PREFER_RGB_565)
               .a(new com.bumptech.glide.load.b.b.l(context, AppConfig.imageCacheSuffix, 1024 * 1024 * 1024))
               .a(new com.bumptech.glide.load.b.b.p(1024*1024*3))
               .a(new com.bumptech.glide.load.b.a.i(1024*1024*3));
    }

    @Override
    public void a(Context context, h_2 glide) {
    }
}
