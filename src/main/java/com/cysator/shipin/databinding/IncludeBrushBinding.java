/*
 * Gives typed access to the brush panel views: the root and size-row LinearLayouts, seven size
 * RadioButtons in a RadioGroup, a RecyclerView for colours and a transparency SeekBar. Only a
 * constructor is shown. It receives the views already mapped by IncludeBrushBindingImpl and stores
 * each in a final field, so the references cannot change for the life of the binding.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class IncludeBrushBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBrush;

  @NonNull
  public final LinearLayout llWaterSize;

  @NonNull
  public final RadioButton rbBrushSize1;

  @NonNull
  public final RadioButton rbBrushSize2;

  @NonNull
  public final RadioButton rbBrushSize3;

  @NonNull
  public final RadioButton rbBrushSize4;

  @NonNull
  public final RadioButton rbBrushSize5;

  @NonNull
  public final RadioButton rbBrushSize6;

  @NonNull
  public final RadioButton rbBrushSize7;

  @NonNull
  public final RadioGroup rgBrush;

  @NonNull
  public final RecyclerView rvBrushColor;

  @NonNull
  public final SeekBar sbPaintTrans;

  /**
   * Parameter order is alphabetical by field name (llBrush, llWaterSize, rbBrushSize1 to 7,
   * rgBrush, rvBrushColor, sbPaintTrans). Callers pass array slots in this order, not in layout
   * order.
   */
  public IncludeBrushBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBrush, LinearLayout llWaterSize, RadioButton rbBrushSize1,
      RadioButton rbBrushSize2, RadioButton rbBrushSize3, RadioButton rbBrushSize4,
      RadioButton rbBrushSize5, RadioButton rbBrushSize6, RadioButton rbBrushSize7,
      RadioGroup rgBrush, RecyclerView rvBrushColor, SeekBar sbPaintTrans) {
    // The base constructor receives the component, the root and the count of observed fields
    // before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.llBrush = llBrush;
    this.llWaterSize = llWaterSize;
    this.rbBrushSize1 = rbBrushSize1;
    this.rbBrushSize2 = rbBrushSize2;
    this.rbBrushSize3 = rbBrushSize3;
    this.rbBrushSize4 = rbBrushSize4;
    this.rbBrushSize5 = rbBrushSize5;
    this.rbBrushSize6 = rbBrushSize6;
    this.rbBrushSize7 = rbBrushSize7;
    this.rgBrush = rgBrush;
    this.rvBrushColor = rvBrushColor;
    this.sbPaintTrans = sbPaintTrans;
  }
}
