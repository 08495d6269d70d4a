/*
 * Binds banner pages to image URLs: the list goes to the library's BannerImageAdapter, and each
 * bind loads one URL into the page's ImageView with Glide.
 */
package net.nordazo.kitchen.utils;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import net.nordazo.kitchen.R;

/**
 * Banner pages, each the picture at one URL.
 */
public class MyBannerAdapter extends BannerImageAdapter<String> {

    public MyBannerAdapter(List<String> urls) {
        super(urls);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        // Glide.with(itemView) ties the load to that view's lifecycle; default_pic shows while
        // loading and also replaces a failed or null URL.
        Glide.with(holder.itemView)
                .load(url)
                .error(R.mipmap.default_pic)
                .placeholder(R.mipmap.default_pic)
                .into(holder.imageView);
    }
}
