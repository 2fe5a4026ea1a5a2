/*
 * Holds a back image and three text views (tvCard, tvText and tvUrl) of a screen, each stored once
 * by the constructor for screen code to read.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvUrl;

  /**
   * The three TextView parameters share a type, so callers must keep the card, text, url order.
   */
  public ActivityQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView tvCard, TextView tvText, TextView tvUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvCard = tvCard;
    this.tvText = tvText;
    this.tvUrl = tvUrl;
  }
}
