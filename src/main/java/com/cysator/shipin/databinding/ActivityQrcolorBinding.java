/*
 * Holds five views of a screen: a back image, the ivQrCode image and three text controls, each set
 * once by the constructor.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityQrcolorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvBgSelect;

  @NonNull
  public final TextView tvCodeBgSelect;

  @NonNull
  public final TextView tvSave;

  /**
   * Stores the arguments in field-name order. The three TextView parameters share a type, so
   * swapping them compiles but binds the wrong views.
   */
  public ActivityQrcolorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivQrCode, TextView tvBgSelect, TextView tvCodeBgSelect,
      TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivQrCode = ivQrCode;
    this.tvBgSelect = tvBgSelect;
    this.tvCodeBgSelect = tvCodeBgSelect;
    this.tvSave = tvSave;
  }
}
