/*
 * References the text panel views: an EditText for content, an input icon, the root and two row
 * LinearLayouts, a colour RecyclerView, and SeekBars for text size and transparency. Its
 * constructor receives views mapped by IncludeTextBindingImpl and fixes each in a final field for
 * the binding's lifetime.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class IncludeTextBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivCompTextInput;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final LinearLayout llWaterSize;

  @NonNull
  public final LinearLayout llWaterTrans;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final SeekBar sbTextSize;

  @NonNull
  public final SeekBar sbWaterTrans;

  /**
   * Arguments follow alphabetical field order (etContent through sbWaterTrans), which differs from
   * the slot order in the id map.
   */
  public IncludeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContent, ImageView ivCompTextInput, LinearLayout llText, LinearLayout llWaterSize,
      LinearLayout llWaterTrans, RecyclerView rvColor, SeekBar sbTextSize, SeekBar sbWaterTrans) {
    // The base class gets the component, the root and the observed-field count first, and the view
    // fields are assigned afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.ivCompTextInput = ivCompTextInput;
    this.llText = llText;
    this.llWaterSize = llWaterSize;
    this.llWaterTrans = llWaterTrans;
    this.rvColor = rvColor;
    this.sbTextSize = sbTextSize;
    this.sbWaterTrans = sbWaterTrans;
  }
}
