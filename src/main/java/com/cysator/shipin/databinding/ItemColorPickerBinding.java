/*
 * Wraps a colour picker item whose only exposed view is an ImageView, set once through the
 * constructor.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemColorPickerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivColor;

  /**
   * ivColor must already be mapped from the item's view tree, because the field is final.
   */
  public ItemColorPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivColor = ivColor;
  }
}
