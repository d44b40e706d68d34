/*
 * Feeds a list of image URLs to the banner. Each page's ImageView is filled by Glide, whose
 * request is tied to that page's item view.
 */
package com.king.android;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * 详情页轮播图，每页一张网络图片
 */
public class BannerAdapter extends BannerImageAdapter<String> {

    public BannerAdapter(List<String> urls) {
        super(urls);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        Glide.with(holder.itemView).load(url).into(holder.imageView);
    }
}
