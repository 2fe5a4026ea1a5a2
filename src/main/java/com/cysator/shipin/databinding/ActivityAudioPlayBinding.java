/*
 * Holds typed references to the audio play screen's views: a play control image, a Material
 * slider, name and time labels, delete, rename and share actions inside a menu container, and the
 * navigation include as its own binding. The constructor forwards the binding component, root and
 * observed field count to ViewDataBinding, then stores each view.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;

public abstract class ActivityAudioPlayBinding extends ViewDataBinding {

  /**
   * An ImageView, unlike the three TextView actions.
   */
  @NonNull
  public final ImageView btnAct;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnRename;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final LayoutNavigationBinding navigation;

  /**
   * Slider from the Material Components library.
   */
  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final TextView tvCurTime;

  @NonNull
  public final TextView tvDuration;

  public ActivityAudioPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnAct, TextView btnDelete, TextView btnRename, TextView btnShare,
      ConstraintLayout clMenu, LayoutNavigationBinding navigation, Slider slider,
      TextView tvAudioName, TextView tvCurTime, TextView tvDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAct = btnAct;
    this.btnDelete = btnDelete;
    this.btnRename = btnRename;
    this.btnShare = btnShare;
    this.clMenu = clMenu;
    this.navigation = navigation;
    this.slider = slider;
    this.tvAudioName = tvAudioName;
    this.tvCurTime = tvCurTime;
    this.tvDuration = tvDuration;
  }
}
