/*
 * Declares final references for a layout. It holds a video view with a play button, time labels
 * and a position slider, two further sliders with their labels, before and after labels, a button
 * and an included navigation binding. A subclass passes every reference into the single
 * constructor, which stores each one as given.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;

public abstract class ActivityVideoCompressBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCompress;

  @NonNull
  public final ImageView btnPlay;

  /**
   * Holds the include's binding object, through which its views are reached.
   */
  @NonNull
  public final LayoutNavigationBinding navigation;

  @NonNull
  public final Slider slider;

  @NonNull
  public final Slider sliderBitrate;

  @NonNull
  public final Slider sliderResolution;

  @NonNull
  public final TextView tvAfter;

  @NonNull
  public final TextView tvBefore;

  @NonNull
  public final TextView tvBitrate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final VideoView videoView;

  /**
   * Thirteen references arrive in alphabetical field order, which subclass calls must follow.
   * _localFieldCount is handed to ViewDataBinding unchanged.
   */
  public ActivityVideoCompressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCompress, ImageView btnPlay, LayoutNavigationBinding navigation,
      Slider slider, Slider sliderBitrate, Slider sliderResolution, TextView tvAfter,
      TextView tvBefore, TextView tvBitrate, TextView tvDuration, TextView tvResolution,
      TextView tvTime, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCompress = btnCompress;
    this.btnPlay = btnPlay;
    this.navigation = navigation;
    this.slider = slider;
    this.sliderBitrate = sliderBitrate;
    this.sliderResolution = sliderResolution;
    this.tvAfter = tvAfter;
    this.tvBefore = tvBefore;
    this.tvBitrate = tvBitrate;
    this.tvDuration = tvDuration;
    this.tvResolution = tvResolution;
    this.tvTime = tvTime;
    this.videoView = videoView;
  }
}
