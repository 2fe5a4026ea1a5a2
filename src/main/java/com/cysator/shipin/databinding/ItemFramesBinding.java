/*
 * Gives typed access to a frame list item whose only named view is an ImageView. The static
 * inflate methods create the item_frames layout through ViewDataBinding.inflateInternal, which
 * returns the concrete subclass. That subclass passes the mapped ImageView into the constructor.
 */
package com.cysator.shipin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xuanmutech.jiexi.R;

public abstract class ItemFramesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFrame;

  public ItemFramesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFrame = ivFrame;
  }

  @NonNull
  public static ItemFramesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and forwards root and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFramesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the dialog bindings, this honours the given parent and attachToRoot. A list adapter
    // would normally pass false and let the list add the view.
    return ViewDataBinding.<ItemFramesBinding>inflateInternal(inflater, R.layout.item_frames, root, attachToRoot, component);
  }
}
