/*
 * Lets the photo picker library load images through Glide, always center-cropping into the target
 * view.
 */
package com.cysator.shipin.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * EasyPhotos 的图片加载引擎
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    /**
     * Lazily creates one shared instance on first call and reuses it afterwards.
     */
    public static GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).centerCrop().into(imageView);
    }
}
