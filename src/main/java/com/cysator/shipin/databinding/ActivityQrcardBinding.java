/*
 * Holds seven views of a form screen: five EditText inputs, a back image and a create-code text,
 * each stored once by the constructor.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityQrcardBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCompany;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPost;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCreateCode;

  /**
   * The five EditText parameters share one type, so their order (company, email, name, phone,
   * post) must match the caller exactly. A swap compiles but binds the wrong inputs.
   */
  public ActivityQrcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCompany, EditText etEmail, EditText etName, EditText etPhone, EditText etPost,
      ImageView ivBack, TextView tvCreateCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCompany = etCompany;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etPost = etPost;
    this.ivBack = ivBack;
    this.tvCreateCode = tvCreateCode;
  }
}
