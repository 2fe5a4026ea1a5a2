/*
 * Holds nine views of a screen: an EditText, a back image, count and create-code texts, and five
 * texts from tvUrl1 to tvUrl5. Each is stored once by the constructor.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityQrurlBinding extends ViewDataBinding {
  @NonNull
  public final EditText etText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCreateCode;

  /**
   * The five tvUrl fields are separate TextViews, not a list, so code that treats them alike must
   * name each one.
   */
  @NonNull
  public final TextView tvUrl1;

  @NonNull
  public final TextView tvUrl2;

  @NonNull
  public final TextView tvUrl3;

  @NonNull
  public final TextView tvUrl4;

  @NonNull
  public final TextView tvUrl5;

  /**
   * The nine arguments must come in this exact order, because a swap among the seven TextView
   * arguments still compiles.
   */
  public ActivityQrurlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etText, ImageView ivBack, TextView tvCount, TextView tvCreateCode, TextView tvUrl1,
      TextView tvUrl2, TextView tvUrl3, TextView tvUrl4, TextView tvUrl5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etText = etText;
    this.ivBack = ivBack;
    this.tvCount = tvCount;
    this.tvCreateCode = tvCreateCode;
    this.tvUrl1 = tvUrl1;
    this.tvUrl2 = tvUrl2;
    this.tvUrl3 = tvUrl3;
    this.tvUrl4 = tvUrl4;
    this.tvUrl5 = tvUrl5;
  }
}
