/*
 * Holds typed references to the crop screen's views: a back icon, an image view, a CutView and a
 * completion button. The constructor forwards the component, root and observed field count to
 * ViewDataBinding and stores each view.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.cysator.shipin.widget.CutView;

public abstract class ActivityCropBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnComp;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CutView viewCut;

  public ActivityCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnComp, ImageView imageView, ImageView ivBack, CutView viewCut) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComp = btnComp;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.viewCut = viewCut;
  }
}
