/*
 * Exposes the views of a membership menu item: a container LinearLayout, an ImageView badge and
 * four TextViews for title and price parts. The static inflate methods create the item_vip_menu
 * layout through ViewDataBinding.inflateInternal. The concrete subclass's constructor stores each
 * mapped view in a final field for the binding's lifetime.
 */
package com.cysator.shipin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xuanmutech.jiexi.R;

public abstract class ItemVipMenuBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYuan;

  /**
   * Views arrive in alphabetical field order (container, ivNew, tvPrice, tvPrice1, tvTitle,
   * tvYuan). The concrete subclass must pass its mapped slots in that order.
   */
  public ItemVipMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ImageView ivNew, TextView tvPrice, TextView tvPrice1, TextView tvTitle,
      TextView tvYuan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivNew = ivNew;
    this.tvPrice = tvPrice;
    this.tvPrice1 = tvPrice1;
    this.tvTitle = tvTitle;
    this.tvYuan = tvYuan;
  }

  @NonNull
  public static ItemVipMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and keeps the caller's parent and attach
    // choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVipMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, the parent supplies layout parameters but the
    // view is not added. The caller, such as a list adapter, adds it later.
    return ViewDataBinding.<ItemVipMenuBinding>inflateInternal(inflater, R.layout.item_vip_menu, root, attachToRoot, component);
  }
}
