/*
 * Gives typed access to the views of an editing layout: two nested bindings for included
 * sub-layouts, a PhotoEditorView, undo and redo icons, and a group of tool radio buttons. A
 * generated subclass supplies each reference once through the constructor, after which every field
 * is final and non-null. Views inside the included layouts are reached through includeBrush and
 * includeText rather than through this class.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public abstract class ActivityWatermarkEditBinding extends ViewDataBinding {
  /**
   * A full binding object, not a view: it has its own refresh cycle, which the implementing
   * subclass drives together with this one.
   */
  @NonNull
  public final IncludeBrushBinding includeBrush;

  @NonNull
  public final IncludeTextBinding includeText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRedo;

  @NonNull
  public final ImageView ivUndo;

  @NonNull
  public final PhotoEditorView photoEditorView;

  @NonNull
  public final RadioButton rbBrush;

  @NonNull
  public final RadioButton rbCrop;

  @NonNull
  public final RadioButton rbFilter;

  @NonNull
  public final RadioButton rbMosaic;

  @NonNull
  public final RadioButton rbShape;

  @NonNull
  public final RadioButton rbText;

  @NonNull
  public final RadioGroup rgTools;

  @NonNull
  public final RelativeLayout rlImg;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final TextView tvSave;

  /**
   * Parameters follow alphabetical field order; a subclass must keep that order, since several
   * adjacent parameters share a type.
   */
  public ActivityWatermarkEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeBrushBinding includeBrush, IncludeTextBinding includeText, ImageView ivBack,
      ImageView ivRedo, ImageView ivUndo, PhotoEditorView photoEditorView, RadioButton rbBrush,
      RadioButton rbCrop, RadioButton rbFilter, RadioButton rbMosaic, RadioButton rbShape,
      RadioButton rbText, RadioGroup rgTools, RelativeLayout rlImg, RecyclerView rvFilter,
      TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeBrush = includeBrush;
    this.includeText = includeText;
    this.ivBack = ivBack;
    this.ivRedo = ivRedo;
    this.ivUndo = ivUndo;
    this.photoEditorView = photoEditorView;
    this.rbBrush = rbBrush;
    this.rbCrop = rbCrop;
    this.rbFilter = rbFilter;
    this.rbMosaic = rbMosaic;
    this.rbShape = rbShape;
    this.rbText = rbText;
    this.rgTools = rgTools;
    this.rlImg = rlImg;
    this.rvFilter = rvFilter;
    this.tvSave = tvSave;
  }
}
