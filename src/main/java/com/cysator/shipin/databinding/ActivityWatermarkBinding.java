/*
 * Exposes the two views of one activity layout as final, non-null fields, set once by the
 * constructor from views that a generated subclass finds in the inflated tree.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWatermarkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llSelectPic;

  public ActivityWatermarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LinearLayout llSelectPic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.llSelectPic = llSelectPic;
  }
}
