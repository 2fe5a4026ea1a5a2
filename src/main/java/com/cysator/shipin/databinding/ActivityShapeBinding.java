/*
 * Holds seven views of a screen: a PhotoEditorView from the photo editor library, this program's
 * ArrowView and ShapeView widgets, two RecyclerViews, and two controls. All are set once by the
 * constructor.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cysator.shipin.widget.ArrowView;
import com.cysator.shipin.widget.ShapeView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public abstract class ActivityShapeBinding extends ViewDataBinding {
  @NonNull
  public final ArrowView arrowView;

  @NonNull
  public final TextView btnComp;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PhotoEditorView photoEditorView;

  /**
   * rvShape and rvShapeColor share the RecyclerView type, so their order in the constructor
   * matters.
   */
  @NonNull
  public final RecyclerView rvShape;

  @NonNull
  public final RecyclerView rvShapeColor;

  @NonNull
  public final ShapeView shapeView;

  /**
   * Stores each argument in the field of the same name. Every other parameter has its own type, so
   * only the two RecyclerViews can be swapped without a compile error.
   */
  public ActivityShapeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArrowView arrowView, TextView btnComp, ImageView ivBack, PhotoEditorView photoEditorView,
      RecyclerView rvShape, RecyclerView rvShapeColor, ShapeView shapeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowView = arrowView;
    this.btnComp = btnComp;
    this.ivBack = ivBack;
    this.photoEditorView = photoEditorView;
    this.rvShape = rvShape;
    this.rvShapeColor = rvShapeColor;
    this.shapeView = shapeView;
  }
}
