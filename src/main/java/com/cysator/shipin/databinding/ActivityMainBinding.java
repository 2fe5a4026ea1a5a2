/*
 * Holds the main screen's eighteen views, two TextViews and sixteen LinearLayouts, so activity
 * code reaches them without looking them up by id. The fields are public and final, assigned once
 * in the constructor and never null.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnPickWatermark;

    @NonNull
    public final TextView btnRmWatermark;

    @NonNull
    public final LinearLayout llCreateQrCode;

    @NonNull
    public final LinearLayout llEditMd5;

    @NonNull
    public final LinearLayout llExtractSound;

    @NonNull
    public final LinearLayout llMine;

    @NonNull
    public final LinearLayout llPicWatermark;

    @NonNull
    public final LinearLayout llVideoAddMusic;

    @NonNull
    public final LinearLayout llVideoAddWatermark;

    @NonNull
    public final LinearLayout llVideoBack;

    @NonNull
    public final LinearLayout llVideoChangeSpeed;

    @NonNull
    public final LinearLayout llVideoCompress;

    @NonNull
    public final LinearLayout llVideoCut;

    @NonNull
    public final LinearLayout llVideoFilter;

    @NonNull
    public final LinearLayout llVideoFormat;

    @NonNull
    public final LinearLayout llVideoMirror;

    @NonNull
    public final LinearLayout llVideoSize;

    @NonNull
    public final LinearLayout llVideoSplicing;

    /**
     * The parameters run in alphabetical order of field name. Sixteen of them share the
     * LinearLayout type, so two passed in swapped order would still compile and wire the wrong
     * row.
     */
    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnPickWatermark, TextView btnRmWatermark, LinearLayout llCreateQrCode, LinearLayout llEditMd5, LinearLayout llExtractSound, LinearLayout llMine, LinearLayout llPicWatermark, LinearLayout llVideoAddMusic, LinearLayout llVideoAddWatermark, LinearLayout llVideoBack, LinearLayout llVideoChangeSpeed, LinearLayout llVideoCompress, LinearLayout llVideoCut, LinearLayout llVideoFilter, LinearLayout llVideoFormat, LinearLayout llVideoMirror, LinearLayout llVideoSize, LinearLayout llVideoSplicing) {
        // The base class keeps the binding component, the root view and the count of observed
        // child objects.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPickWatermark = btnPickWatermark;
        this.btnRmWatermark = btnRmWatermark;
        this.llCreateQrCode = llCreateQrCode;
        this.llEditMd5 = llEditMd5;
        this.llExtractSound = llExtractSound;
        this.llMine = llMine;
        this.llPicWatermark = llPicWatermark;
        this.llVideoAddMusic = llVideoAddMusic;
        this.llVideoAddWatermark = llVideoAddWatermark;
        this.llVideoBack = llVideoBack;
        this.llVideoChangeSpeed = llVideoChangeSpeed;
        this.llVideoCompress = llVideoCompress;
        this.llVideoCut = llVideoCut;
        this.llVideoFilter = llVideoFilter;
        this.llVideoFormat = llVideoFormat;
        this.llVideoMirror = llVideoMirror;
        this.llVideoSize = llVideoSize;
        this.llVideoSplicing = llVideoSplicing;
    }
}
