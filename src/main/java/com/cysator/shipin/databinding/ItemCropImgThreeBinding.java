/*
 * Binds a list item layout whose one named view, ivPic, the constructor stores after the
 * ViewDataBinding setup.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCropImgThreeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPic;

  public ItemCropImgThreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPic = ivPic;
  }
}
