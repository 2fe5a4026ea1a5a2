/*
 * Holds the five views of a screen: an EditText, a back image, a RangeSeekBar library widget, a
 * RecyclerView and a save text. All are set once by the constructor and read by screen code.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;

public abstract class ActivityQraddTextBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContents;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as the library's RangeSeekBar, so its range methods can be called directly without a
   * cast.
   */
  @NonNull
  public final RangeSeekBar rangeValue;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final TextView tvSave;

  /**
   * Takes the arguments in field-name order and stores each one unchanged after the base
   * constructor runs.
   */
  public ActivityQraddTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContents, ImageView ivBack, RangeSeekBar rangeValue, RecyclerView rvColor,
      TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContents = etContents;
    this.ivBack = ivBack;
    this.rangeValue = rangeValue;
    this.rvColor = rvColor;
    this.tvSave = tvSave;
  }
}
