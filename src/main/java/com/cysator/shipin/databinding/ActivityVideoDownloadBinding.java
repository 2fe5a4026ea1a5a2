/*
 * Holds the download screen's views as final, non-null fields: audio and video download buttons, a
 * bottom bar, a video view and the included navigation binding. A subclass maps the layout and
 * passes the views in through the constructor, while _localFieldCount goes straight to
 * ViewDataBinding.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityVideoDownloadBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnDownloadAudio;

  @NonNull
  public final AppCompatButton btnDownloadVideo;

  @NonNull
  public final LinearLayout llBot;

  @NonNull
  public final LayoutNavigationBinding navigation;

  @NonNull
  public final VideoView videoView;

  public ActivityVideoDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnDownloadAudio, AppCompatButton btnDownloadVideo, LinearLayout llBot,
      LayoutNavigationBinding navigation, VideoView videoView) {
    // The superclass must be built first; each field is then set once and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownloadAudio = btnDownloadAudio;
    this.btnDownloadVideo = btnDownloadVideo;
    this.llBot = llBot;
    this.navigation = navigation;
    this.videoView = videoView;
  }
}
