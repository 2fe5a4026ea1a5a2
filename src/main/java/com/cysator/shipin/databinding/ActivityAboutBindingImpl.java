/*
 * Builds the about screen's binding. A static table maps the included layout and each view id to a
 * slot in a seven-entry array, and the constructor fills that array from the inflated root and
 * passes the slots to the abstract parent. The navigation include is treated as local field 0, so
 * its changes set dirty bit 0x1, while invalidateAll sets bit 0x2. A rebind only clears the flags
 * and runs the navigation binding; the screen binds no variables of its own.
 */
package com.cysator.shipin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cysator.shipin.widget.ShapeImageView;
import com.xuanmutech.jiexi.R;

public class ActivityAboutBindingImpl extends ActivityAboutBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Seven slots: 0 is the root, 1 is the navigation include, and 2 to 6 are the views with ids
    // listed below.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, new String[] {"layout_navigation"},
        new int[] {1}, new int[] {R.layout.layout_navigation});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.shapeImageView, 2);
    sViewsWithIds.put(R.id.tv_version, 3);
    sViewsWithIds.put(R.id.tv_privacy_cancel, 4);
    sViewsWithIds.put(R.id.tv_log_out, 5);
    sViewsWithIds.put(R.id.tv_sign_out, 6);
  }
  // views
  @NonNull
  public final ConstraintLayout mboundView0;
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2 before any
   * binding runs.
   */
  public long mDirtyFlags = -1;

  public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves one observed slot, used for the navigation binding. The
    // array is read out of parameter order, e.g. tvLogOut comes from slot 5 and tvVersion from
    // slot 3, to match the id table above.
    super(bindingComponent, root, 1
        , (LayoutNavigationBinding) bindings[1]
        , (ShapeImageView) bindings[2]
        , (AppCompatButton) bindings[5]
        , (AppCompatButton) bindings[4]
        , (AppCompatButton) bindings[6]
        , (AppCompatButton) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Makes this binding the container of the navigation binding, so rebind requests from the
    // include go through this one.
    setContainedBinding(this.navigation);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    // The include is invalidated too, so a full rebind refreshes both bindings.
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
