/*
 * Holds ten views of a screen: a back image, the ivQrCode image, seven llSel rows and a save text.
 * Each is set once in the constructor for screen code to read.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityQrbgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * The seven llSel fields are containers typed as LinearLayout, so only View and LinearLayout
   * methods apply to them without a cast.
   */
  @NonNull
  public final LinearLayout llSelAlipay;

  @NonNull
  public final LinearLayout llSelCustom;

  @NonNull
  public final LinearLayout llSelNone;

  @NonNull
  public final LinearLayout llSelQq;

  @NonNull
  public final LinearLayout llSelSina;

  @NonNull
  public final LinearLayout llSelTaobao;

  @NonNull
  public final LinearLayout llSelWechat;

  @NonNull
  public final TextView tvSave;

  /**
   * Stores all ten arguments in the declared order. Because the llSel arguments share a type, a
   * caller that swaps two of them still compiles but binds the wrong rows.
   */
  public ActivityQrbgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivQrCode, LinearLayout llSelAlipay, LinearLayout llSelCustom,
      LinearLayout llSelNone, LinearLayout llSelQq, LinearLayout llSelSina,
      LinearLayout llSelTaobao, LinearLayout llSelWechat, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivQrCode = ivQrCode;
    this.llSelAlipay = llSelAlipay;
    this.llSelCustom = llSelCustom;
    this.llSelNone = llSelNone;
    this.llSelQq = llSelQq;
    this.llSelSina = llSelSina;
    this.llSelTaobao = llSelTaobao;
    this.llSelWechat = llSelWechat;
    this.tvSave = tvSave;
  }
}
