/*
 * Holds ten views of a screen: two images, a LinearLayout named llTest and seven text controls.
 * Each is set once in the constructor and exposed for screen code.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityQrresultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * The only container field, typed LinearLayout unlike the TextView and ImageView fields around
   * it.
   */
  @NonNull
  public final LinearLayout llTest;

  @NonNull
  public final TextView tvAddText;

  @NonNull
  public final TextView tvBg;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLogo;

  @NonNull
  public final TextView tvSavePic;

  /**
   * Seven TextView parameters in a row share a type, so any caller must keep this field-name
   * order. A swap among them would compile without any error.
   */
  public ActivityQrresultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivQrCode, LinearLayout llTest, TextView tvAddText, TextView tvBg,
      TextView tvColor, TextView tvContent, TextView tvInfo, TextView tvLogo, TextView tvSavePic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivQrCode = ivQrCode;
    this.llTest = llTest;
    this.tvAddText = tvAddText;
    this.tvBg = tvBg;
    this.tvColor = tvColor;
    this.tvContent = tvContent;
    this.tvInfo = tvInfo;
    this.tvLogo = tvLogo;
    this.tvSavePic = tvSavePic;
  }
}
