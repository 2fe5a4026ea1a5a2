/*
 * Binds a four-view layout and offers static factories that inflate it without a parent. The
 * one-argument inflate takes the default binding component and delegates to the two-argument form,
 * which inflates dialog_edit_name and returns the binding. Callers then reach the views through
 * the final fields.
 */
package com.cysator.shipin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xuanmutech.jiexi.R;

public abstract class DialogEditNameBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogBtDis;

  @NonNull
  public final TextView dialogBtOk;

  @NonNull
  public final EditText dialogEtText;

  @NonNull
  public final TextView dialogTvTitle;

  public DialogEditNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogBtDis, TextView dialogBtOk, EditText dialogEtText, TextView dialogTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogBtDis = dialogBtDis;
    this.dialogBtOk = dialogBtOk;
    this.dialogEtText = dialogEtText;
    this.dialogTvTitle = dialogTvTitle;
  }

  @NonNull
  public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component that DataBindingUtil holds as its default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, the root comes back detached, and the caller
    // must add it to a window or view itself.
    return ViewDataBinding.<DialogEditNameBinding>inflateInternal(inflater, R.layout.dialog_edit_name, null, false, component);
  }
}
