/*
 * Loads banner images with Glide through the application context. Each image is scaled to fit
 * centre, and no_banner is shown while loading and when loading fails.
 */
package com.a10155.study.brandcomponent.itemview;

import android.content.Context;
import android.widget.ImageView;

import banner.loader.ImageLoader;

import com.a10155.study.brand.R;
import com.bumptech.glide.Glide;

/**
 * @函数功能: Banner的图片加载器
 */

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(path).fitCenter().placeholder(R.drawable.no_banner).error(R.drawable.no_banner).into(imageView);
    }

}
