/*
 * Declares the image-crop screen's views that code reaches by name: the back image, the
 * placeholder layout, the rvCropImg list and three text views. The constructor passes the binding
 * component, root and local field count to ViewDataBinding. It then only stores the view
 * references that the implementation class found.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityImgCropBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llPlaceholderPic;

  @NonNull
  public final RecyclerView rvCropImg;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvSavePic;

  @NonNull
  public final TextView tvSelectPic;

  public ActivityImgCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LinearLayout llPlaceholderPic, RecyclerView rvCropImg, TextView tvClean,
      TextView tvSavePic, TextView tvSelectPic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.llPlaceholderPic = llPlaceholderPic;
    this.rvCropImg = rvCropImg;
    this.tvClean = tvClean;
    this.tvSavePic = tvSavePic;
    this.tvSelectPic = tvSelectPic;
  }
}
