/*
 * Holds four views of a text-entry screen: an EditText, a back image, a count text and a
 * create-code text, each stored once by the constructor.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityQrtextBinding extends ViewDataBinding {
  @NonNull
  public final EditText etText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCreateCode;

  /**
   * Stores each argument in the field of the same name after the base constructor runs.
   */
  public ActivityQrtextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etText, ImageView ivBack, TextView tvCount, TextView tvCreateCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etText = etText;
    this.ivBack = ivBack;
    this.tvCount = tvCount;
    this.tvCreateCode = tvCreateCode;
  }
}
