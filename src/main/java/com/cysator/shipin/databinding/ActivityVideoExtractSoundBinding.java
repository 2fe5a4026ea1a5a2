/*
 * Holds the extract-sound screen's views as final, non-null fields: a crop button, a play image, a
 * slider, two text views for time and duration, a video view and the included navigation binding.
 * A subclass maps the layout and passes each view through the constructor, which forwards
 * _localFieldCount to ViewDataBinding.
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

public abstract class ActivityVideoExtractSoundBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCrop;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final LayoutNavigationBinding navigation;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final VideoView videoView;

  public ActivityVideoExtractSoundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnCrop, ImageView btnPlay,
      LayoutNavigationBinding navigation, Slider slider, TextView tvDuration, TextView tvTime,
      VideoView videoView) {
    // The superclass is built first, then each field is set once from its argument and not changed
    // again.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCrop = btnCrop;
    this.btnPlay = btnPlay;
    this.navigation = navigation;
    this.slider = slider;
    this.tvDuration = tvDuration;
    this.tvTime = tvTime;
    this.videoView = videoView;
  }
}
