/*
 * Builds the editing binding from an inflated tree whose root includes two sub-layouts, and
 * forwards the refresh cycle to their bindings. mapBindings fills a 17-slot array: slot 0 is the
 * root, slots 1 and 2 are the nested bindings built from the include table, and slots 3 to 16 are
 * plain views with ids. Invalidation, pending checks, lifecycle owner and execution run on this
 * binding first and then on both children, so work pending in either child counts as pending here.
 * The dirty flags use one bit per child plus one bit for full invalidation.
 */
package com.cysator.shipin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.xuanmutech.jiexi.R;

public class ActivityWatermarkEditBindingImpl extends ActivityWatermarkEditBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    // 17 slots in total; the include entry below is attached to slot 0, so both includes sit
    // directly under the root.
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    // Pairs each include tag with its slot and layout: include_text goes to slot 1 and
    // include_brush to slot 2, matching the casts in the constructor.
    sIncludes.setIncludes(0, 
        new String[] {"include_text", "include_brush"},
        new int[] {1, 2},
        new int[] {R.layout.include_text,
            R.layout.include_brush});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 3);
    sViewsWithIds.put(R.id.tv_save, 4);
    sViewsWithIds.put(R.id.rl_img, 5);
    sViewsWithIds.put(R.id.photoEditorView, 6);
    sViewsWithIds.put(R.id.iv_undo, 7);
    sViewsWithIds.put(R.id.iv_redo, 8);
    sViewsWithIds.put(R.id.rg_tools, 9);
    sViewsWithIds.put(R.id.rb_text, 10);
    sViewsWithIds.put(R.id.rb_brush, 11);
    sViewsWithIds.put(R.id.rb_filter, 12);
    sViewsWithIds.put(R.id.rb_mosaic, 13);
    sViewsWithIds.put(R.id.rb_shape, 14);
    sViewsWithIds.put(R.id.rb_crop, 15);
    sViewsWithIds.put(R.id.rv_filter, 16);
  }

  // views
  @NonNull
  public final LinearLayout mboundView0;

  public ActivityWatermarkEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 matches the include table size: the root, two includes and 14 ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  public ActivityWatermarkEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the count of observed local fields, one per nested binding; onFieldChange handles
    // them as ids 0 and 1.
    super(bindingComponent, root, 2
        , (com.cysator.shipin.databinding.IncludeBrushBinding) bindings[2]
        , (com.cysator.shipin.databinding.IncludeTextBinding) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[7]
        , (ja.burhanrashid52.photoeditor.PhotoEditorView) bindings[6]
        , (android.widget.RadioButton) bindings[11]
        , (android.widget.RadioButton) bindings[15]
        , (android.widget.RadioButton) bindings[12]
        , (android.widget.RadioButton) bindings[13]
        , (android.widget.RadioButton) bindings[14]
        , (android.widget.RadioButton) bindings[10]
        , (android.widget.RadioGroup) bindings[9]
        , (android.widget.RelativeLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[16]
        , (android.widget.TextView) bindings[4]
        );
    // Links each child to this binding so that a rebind a child requests is handled through this
    // one.
    setContainedBinding(this.includeBrush);
    setContainedBinding(this.includeText);
    // The root LinearLayout is kept here because the superclass has no field for it.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 lies above the per-child bits 0x1 and 0x2, so it marks a full refresh without
        // claiming that a child changed.
        mDirtyFlags = 0x4L;
    }
    // The children are invalidated too; otherwise their views would keep stale values after a full
    // refresh.
    includeText.invalidateAll();
    includeBrush.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either child counts, because it is this binding's executeBindings that runs
    // the children.
    if (includeText.hasPendingBindings()) {
        return true;
    }
    if (includeBrush.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the id and value are ignored and true is returned
        // for any input.
        boolean variableSet = true;
        return variableSet;
    }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Each child gets the same owner, so all three bindings follow one lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    includeText.setLifecycleOwner(lifecycleOwner);
    includeBrush.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local id 0 is includeText and 1 is includeBrush; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeText((com.cysator.shipin.databinding.IncludeTextBinding) object, fieldId);
      case 1 :
        return onChangeIncludeBrush((com.cysator.shipin.databinding.IncludeBrushBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeIncludeText(com.cysator.shipin.databinding.IncludeTextBinding IncludeText, int fieldId) {
    // Only field id 0 marks this binding dirty; for example, a call with fieldId 0 turns flags 0
    // into 0x1, and hasPendingBindings then returns true.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeIncludeBrush(com.cysator.shipin.databinding.IncludeBrushBinding IncludeBrush, int fieldId) {
    // Same rule as for the text include, but the brush child owns bit 0x2.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // The flags are cleared before the children run, so a change reported while they execute
        // sets its bit again instead of being lost.
        mDirtyFlags = 0;
    }
    // Only the children hold work; this layout has no expressions of its own.
    executeBindingsOn(includeText);
    executeBindingsOn(includeBrush);
  }
}
