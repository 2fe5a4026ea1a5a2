/*
 * Builds the audio play screen's binding by mapping the inflated root into eleven slots. Slot 0 is
 * the root ConstraintLayout, slot 1 is the navigation include, and slots 2 to 10 are the views in
 * the id table. Only the navigation include is observed, as local field 0, and its changes set
 * dirty bit 0x1; invalidateAll sets 0x2 and also invalidates the include. executeBindings clears
 * the flags and rebinds the include, since no variables are bound here.
 */
package com.cysator.shipin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.slider.Slider;
import com.xuanmutech.jiexi.R;

public class ActivityAudioPlayBindingImpl extends ActivityAudioPlayBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Eleven slots: the root, one include and nine views with ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, new String[] {"layout_navigation"},
        new int[] {1}, new int[] {R.layout.layout_navigation});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_audio_name, 2);
    sViewsWithIds.put(R.id.slider, 3);
    sViewsWithIds.put(R.id.btn_act, 4);
    sViewsWithIds.put(R.id.tv_cur_time, 5);
    sViewsWithIds.put(R.id.tv_duration, 6);
    sViewsWithIds.put(R.id.cl_menu, 7);
    sViewsWithIds.put(R.id.btn_delete, 8);
    sViewsWithIds.put(R.id.btn_share, 9);
    sViewsWithIds.put(R.id.btn_rename, 10);
  }
  // views
  @NonNull
  public final ConstraintLayout mboundView0;
  /**
   * -1 sets every bit; the constructor's invalidateAll overwrites it with 0x2.
   */
  public long mDirtyFlags = -1;

  public ActivityAudioPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  public ActivityAudioPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The array is read out of order to match the parent's parameter list, e.g. btnAct from slot 4
    // and btnRename from slot 10. A wrong slot binds the wrong view or fails its cast.
    super(bindingComponent, root, 1
        , (ImageView) bindings[4]
        , (TextView) bindings[8]
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        , (ConstraintLayout) bindings[7]
        , (LayoutNavigationBinding) bindings[1]
        , (Slider) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on it.
    this.mboundView0.setTag(null);
    setContainedBinding(this.navigation);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    navigation.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (navigation.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // There are no variables to store, so the id and value are ignored and true is returned for
    // any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    navigation.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeNavigation((com.cysator.shipin.databinding.LayoutNavigationBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeNavigation(com.cysator.shipin.databinding.LayoutNavigationBinding Navigation, int fieldId) {
    // Field id 0 marks the include dirty and returns true to request a rebind; any other id
    // returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // navigation
    executeBindingsOn(navigation);
  }
  /* flag mapping
      flag 0 (0x1L): navigation
      flag 1 (0x2L): null
    flag mapping end*/
}
