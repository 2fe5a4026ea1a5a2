/*
 * Holds the four views of a screen layout, including this program's MosaicView widget, as final
 * fields set once by the constructor for screen code to use.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.cysator.shipin.widget.MosaicView;

public abstract class ActivityMosaicBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnComp;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final MosaicView mosaicView;

  /**
   * Takes the views in field-name order and passes the root and the local field count up to the
   * base class.
   */
  public ActivityMosaicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnComp, ImageView ivBack, ImageView ivPic, MosaicView mosaicView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComp = btnComp;
    this.ivBack = ivBack;
    this.ivPic = ivPic;
    this.mosaicView = mosaicView;
  }
}
