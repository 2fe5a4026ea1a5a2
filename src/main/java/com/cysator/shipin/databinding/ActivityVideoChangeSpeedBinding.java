/*
 * Declares the typed references a binding exposes for one layout: a video view, a play button, a
 * slider, two time labels, a RecyclerView, a button and an included navigation binding. Each field
 * is final and set once by the constructor from arguments a subclass supplies.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;

public abstract class ActivityVideoChangeSpeedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final AppCompatButton btnSaveVideo;

  /**
   * This is a nested binding, not a View, so the include's views are reached through it.
   */
  @NonNull
  public final LayoutNavigationBinding navigation;

  @NonNull
  public final RecyclerView rvSpeed;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final VideoView videoView;

  /**
   * _localFieldCount goes to ViewDataBinding, and the parameters follow field name order.
   */
  public ActivityVideoChangeSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnPlay, AppCompatButton btnSaveVideo, LayoutNavigationBinding navigation,
      RecyclerView rvSpeed, Slider slider, TextView tvDuration, TextView tvTime,
      VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlay = btnPlay;
    this.btnSaveVideo = btnSaveVideo;
    this.navigation = navigation;
    this.rvSpeed = rvSpeed;
    this.slider = slider;
    this.tvDuration = tvDuration;
    this.tvTime = tvTime;
    this.videoView = videoView;
  }
}
