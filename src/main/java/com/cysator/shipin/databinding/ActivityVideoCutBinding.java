/*
 * Declares final references for a layout with a video view, a range slider, a RecyclerView, two
 * time labels, a button, two LinearLayouts, a FrameLayout and an included navigation binding. The
 * constructor assigns each argument to its field once, so the references stay fixed for the
 * binding's lifetime.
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

import com.cysator.shipin.widget.videorangeslider.RangeSlider;

public abstract class ActivityVideoCutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCut;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LayoutNavigationBinding navigation;

  /**
   * A RangeSlider from com.cysator.shipin.widget.videorangeslider, not a Material Slider.
   */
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
   * Ten references come in field name order, after the count that is passed on to ViewDataBinding.
   */
  public ActivityVideoCutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCut, LinearLayout container, FrameLayout flContainer,
      LayoutNavigationBinding navigation, RangeSlider rangeSeekbar, LinearLayout rlCut,
      RecyclerView rvFrame, TextView tvTimeEnd, TextView tvTimeStart, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCut = btnCut;
    this.container = container;
    this.flContainer = flContainer;
    this.navigation = navigation;
    this.rangeSeekbar = rangeSeekbar;
    this.rlCut = rlCut;
    this.rvFrame = rvFrame;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
    this.videoView = videoView;
  }
}
