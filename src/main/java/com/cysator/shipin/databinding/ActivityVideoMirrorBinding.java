/*
 * Holds final, typed references to a layout's views and passes the root and observed-field count
 * to ViewDataBinding. The views are a video view, a play button, a slider, time and duration
 * labels, four rows each made of a LinearLayout, an ImageView and a TextView, a button, and the
 * included navigation binding. A concrete subclass finds and casts the views; this class only
 * stores what its constructor receives.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;

public abstract class ActivityVideoMirrorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final AppCompatButton btnVideoMirror;

  @NonNull
  public final ImageView ivSxdc;

  @NonNull
  public final ImageView ivSxjx;

  @NonNull
  public final ImageView ivZydc;

  @NonNull
  public final ImageView ivZyjx;

  /**
   * Each ll field matches an iv and a tv with the same suffix in consecutive layout slots, for
   * example ll_zyjx, iv_zyjx and tv_zyjx at slots 7 to 9.
   */
  @NonNull
  public final LinearLayout llSxdc;

  @NonNull
  public final LinearLayout llSxjx;

  @NonNull
  public final LinearLayout llZydc;

  @NonNull
  public final LinearLayout llZyjx;

  /**
   * A nested binding for the included navigation layout rather than a view; its bindings run
   * through this parent.
   */
  @NonNull
  public final LayoutNavigationBinding navigation;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSxdc;

  @NonNull
  public final TextView tvSxjx;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvZydc;

  @NonNull
  public final TextView tvZyjx;

  @NonNull
  public final VideoView videoView;

  /**
   * Parameters follow field-name order, not layout order. Many share a type (five ImageViews, four
   * LinearLayouts, six TextViews), so a swapped pair still compiles and binds the wrong view to a
   * field.
   */
  public ActivityVideoMirrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnPlay, AppCompatButton btnVideoMirror, ImageView ivSxdc, ImageView ivSxjx,
      ImageView ivZydc, ImageView ivZyjx, LinearLayout llSxdc, LinearLayout llSxjx,
      LinearLayout llZydc, LinearLayout llZyjx, LayoutNavigationBinding navigation, Slider slider,
      TextView tvDuration, TextView tvSxdc, TextView tvSxjx, TextView tvTime, TextView tvZydc,
      TextView tvZyjx, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlay = btnPlay;
    this.btnVideoMirror = btnVideoMirror;
    this.ivSxdc = ivSxdc;
    this.ivSxjx = ivSxjx;
    this.ivZydc = ivZydc;
    this.ivZyjx = ivZyjx;
    this.llSxdc = llSxdc;
    this.llSxjx = llSxjx;
    this.llZydc = llZydc;
    this.llZyjx = llZyjx;
    this.navigation = navigation;
    this.slider = slider;
    this.tvDuration = tvDuration;
    this.tvSxdc = tvSxdc;
    this.tvSxjx = tvSxjx;
    this.tvTime = tvTime;
    this.tvZydc = tvZydc;
    this.tvZyjx = tvZyjx;
    this.videoView = videoView;
  }
}
