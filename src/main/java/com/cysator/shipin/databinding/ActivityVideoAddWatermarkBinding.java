/*
 * Holds ready references to the views of the add-watermark video screen, so code can reach them
 * without looking them up. The constructor passes the binding component, root view and local field
 * count to ViewDataBinding first. It then stores each view it is given in a final field, so no
 * reference changes after construction.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.xiaopo.flying.sticker.StickerView;

public abstract class ActivityVideoAddWatermarkBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAddMark;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivSxjx;

  @NonNull
  public final LinearLayout llAddImage;

  @NonNull
  public final LinearLayout llAddText;

  /**
   * This is a binding object for an included layout, not a view, so the views inside that layout
   * are reached through it.
   */
  @NonNull
  public final LayoutNavigationBinding navigation;

  @NonNull
  public final Slider slider;

  @NonNull
  public final StickerView sticker;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSxjx;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final VideoView videoView;

  /**
   * Each view argument is stored as given, with no lookup or null check, so callers must pass
   * views already found in the inflated layout.
   */
  public ActivityVideoAddWatermarkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnAddMark, ImageView btnPlay, FrameLayout flContainer,
      ImageView ivSxjx, LinearLayout llAddImage, LinearLayout llAddText,
      LayoutNavigationBinding navigation, Slider slider, StickerView sticker, TextView tvDuration,
      TextView tvSxjx, TextView tvTime, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddMark = btnAddMark;
    this.btnPlay = btnPlay;
    this.flContainer = flContainer;
    this.ivSxjx = ivSxjx;
    this.llAddImage = llAddImage;
    this.llAddText = llAddText;
    this.navigation = navigation;
    this.slider = slider;
    this.sticker = sticker;
    this.tvDuration = tvDuration;
    this.tvSxjx = tvSxjx;
    this.tvTime = tvTime;
    this.videoView = videoView;
  }
}
