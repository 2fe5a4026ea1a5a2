/*
 * Holds typed references to a screen with a VideoView, a play image, three Material Sliders, six
 * texts, a save button and the included navigation binding. Each is set once by the constructor
 * and read by screen code.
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

public abstract class ActivityVideoAddMusicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final AppCompatButton btnSaveVideo;

  /**
   * A nested binding object for an included layout rather than a view, so its views are reached
   * through that binding's own fields.
   */
  @NonNull
  public final LayoutNavigationBinding navigation;

  /**
   * slider, sliderAudioVol and sliderVideoVol share the Slider type, so their constructor order
   * must be kept.
   */
  @NonNull
  public final Slider slider;

  @NonNull
  public final Slider sliderAudioVol;

  @NonNull
  public final Slider sliderVideoVol;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final TextView tvMusicSize;

  @NonNull
  public final TextView tvSelAudio;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVideoSize;

  @NonNull
  public final VideoView videoView;

  /**
   * Takes thirteen values in field-name order and stores them unchanged. The six TextView
   * arguments can be swapped without a compile error.
   */
  public ActivityVideoAddMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnPlay, AppCompatButton btnSaveVideo, LayoutNavigationBinding navigation,
      Slider slider, Slider sliderAudioVol, Slider sliderVideoVol, TextView tvDuration,
      TextView tvMusicName, TextView tvMusicSize, TextView tvSelAudio, TextView tvTime,
      TextView tvVideoSize, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlay = btnPlay;
    this.btnSaveVideo = btnSaveVideo;
    this.navigation = navigation;
    this.slider = slider;
    this.sliderAudioVol = sliderAudioVol;
    this.sliderVideoVol = sliderVideoVol;
    this.tvDuration = tvDuration;
    this.tvMusicName = tvMusicName;
    this.tvMusicSize = tvMusicSize;
    this.tvSelAudio = tvSelAudio;
    this.tvTime = tvTime;
    this.tvVideoSize = tvVideoSize;
    this.videoView = videoView;
  }
}
