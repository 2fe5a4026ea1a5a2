/*
 * Exposes the five named views of the dialog_text_watermark layout: a close icon, an OK button, a
 * text field, a ColorPickerView palette and a title. The static inflate methods create the tree
 * through ViewDataBinding.inflateInternal, and the concrete subclass hands the mapped views to the
 * constructor. The constructor stores each view once in a final field.
 */
package com.cysator.shipin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cysator.shipin.widget.colorpicker.ColorPickerView;
import com.xuanmutech.jiexi.R;

public abstract class DialogTextWatermarkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final EditText etTaskName;

  @NonNull
  public final ColorPickerView rteColorPalette;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters arrive in alphabetical field order, not layout order; the subclass reorders its
   * mapped slots to match.
   */
  public DialogTextWatermarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, AppCompatButton btnOk, EditText etTaskName,
      ColorPickerView rteColorPalette, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.etTaskName = etTaskName;
    this.rteColorPalette = rteColorPalette;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogTextWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTextWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the returned root,
    // for example as a dialog's content.
    return ViewDataBinding.<DialogTextWatermarkBinding>inflateInternal(inflater, R.layout.dialog_text_watermark, null, false, component);
  }
}
