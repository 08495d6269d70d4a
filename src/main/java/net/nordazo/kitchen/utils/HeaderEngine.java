/*
 * ImageEngine that loads a path with Glide while bypassing the memory and disk caches, so each
 * call fetches the image again. The mine_header resource shows while loading and on failure. The
 * progress and fail views passed in are not used.
 */
package net.nordazo.kitchen.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.maning.imagebrowserlibrary.ImageEngine;

import net.nordazo.kitchen.R;

/**
 * Differs from GlideEngine only in the placeholder and error resource.
 */
public class HeaderEngine implements ImageEngine {


    @Override
    public void loadImage(Context context, String path, ImageView imageView, View progressView, View failView) {
        Glide.with(context)
                .load(path)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.mine_header)
                .placeholder(R.mipmap.mine_header)
                .into(imageView);
    }
}
