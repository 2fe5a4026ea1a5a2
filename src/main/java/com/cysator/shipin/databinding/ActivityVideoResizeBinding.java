/*
 * Holds final, typed references to a layout's crop button, containers, an AreaCutView, a video
 * view and the included navigation binding. The constructor forwards the root and observed-field
 * count to ViewDataBinding and stores each reference unchanged; the views are found and cast by a
 * subclass.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.cysator.shipin.widget.AreaCutView;

public abstract class ActivityVideoResizeBinding extends ViewDataBinding {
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

  @NonNull
  public final LayoutNavigationBinding navigation;

  @NonNull
  public final VideoView videoView;

  /**
   * Two FrameLayout parameters sit next to each other (flContainer, flVv), so swapping them
   * compiles but binds the wrong container.
   */
  public ActivityVideoResizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCrop, LinearLayout container, AreaCutView cropView,
      FrameLayout flContainer, FrameLayout flVv, LayoutNavigationBinding navigation,
      VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCrop = btnCrop;
    this.container = container;
    this.cropView = cropView;
    this.flContainer = flContainer;
    this.flVv = flVv;
    this.navigation = navigation;
    this.videoView = videoView;
  }
}
