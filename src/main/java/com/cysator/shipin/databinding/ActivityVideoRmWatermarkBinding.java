/*
 * Holds typed references to the views of a screen built around a VideoView inside two
 * FrameLayouts. The screen also has an AreaCutView, two LinearLayouts, a RecyclerView, a
 * RangeSlider with start and end time TextViews, a button, and the binding of an included
 * navigation layout. The subclass locates each view in the inflated tree and hands it to the
 * constructor, which stores it in a final field.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cysator.shipin.widget.AreaCutView;
import com.cysator.shipin.widget.videorangeslider.RangeSlider;

public abstract class ActivityVideoRmWatermarkBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton btnCrop;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AreaCutView cropView;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final FrameLayout flVv;

    /**
     * A nested binding rather than a view, so its rebinds and lifecycle owner are driven by the
     * subclass.
     */
    @NonNull
    public final LayoutNavigationBinding navigation;

    @NonNull
    public final RangeSlider rangeSeekbar;

    @NonNull
    public final LinearLayout rlCut;

    @NonNull
    public final RecyclerView rvFrame;

    @NonNull
    public final TextView tvTimeEnd;

    @NonNull
    public final TextView tvTimeStart;

    @NonNull
    public final VideoView videoView;

    /**
     * The parameter order must match the subclass's slot casts. Both FrameLayouts, both
     * LinearLayouts and both TextViews share types, so a swap would compile and silently bind the
     * wrong views.
     */
    public ActivityVideoRmWatermarkBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnCrop, LinearLayout container, AreaCutView cropView, FrameLayout flContainer, FrameLayout flVv, LayoutNavigationBinding navigation, RangeSlider rangeSeekbar, LinearLayout rlCut, RecyclerView rvFrame, TextView tvTimeEnd, TextView tvTimeStart, VideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCrop = btnCrop;
        this.container = container;
        this.cropView = cropView;
        this.flContainer = flContainer;
        this.flVv = flVv;
        this.navigation = navigation;
        this.rangeSeekbar = rangeSeekbar;
        this.rlCut = rlCut;
        this.rvFrame = rvFrame;
        this.tvTimeEnd = tvTimeEnd;
        this.tvTimeStart = tvTimeStart;
        this.videoView = videoView;
    }
}
