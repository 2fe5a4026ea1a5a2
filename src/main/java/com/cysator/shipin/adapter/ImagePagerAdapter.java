/*
 * Pages through the caller's ImageViews. instantiateItem attaches the view for a position and
 * returns that view as the page key, which is why isViewFromObject is an identity test;
 * destroyItem detaches it again.
 */
package com.cysator.shipin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 图片预览的翻页适配器
 */
public class ImagePagerAdapter extends PagerAdapter {
    public final Context context;
    public final List<ImageView> imageViews;

    public ImagePagerAdapter(Context context, List<ImageView> imageViews) {
        this.context = context;
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        // A view can have only one parent, so it must be detached elsewhere before it is added
        // here.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
