/*
 * Builds the audio pick screen's binding from an eleven-slot array. Slot 0 is the root
 * ConstraintLayout, slots 1 and 2 are the navigation and layout_sel_type includes, and slots 3 to
 * 10 are the views with ids. Both includes are contained bindings, so invalidation,
 * pending-binding checks, the lifecycle owner and rebinds are forwarded to each. A change on local
 * field 0 (llIncludeLayout) sets dirty bit 0x1 and one on field 1 (navigation) sets 0x2, while
 * invalidateAll sets 0x4. executeBindings clears all bits before it rebinds the includes.
 */
package com.cysator.shipin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuanmutech.jiexi.R;

public class ActivityAudioPickBindingImpl extends ActivityAudioPickBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    // Both includes sit in slot 0's layout. The three parallel arrays pair each layout name with
    // its slot and layout resource, so their orders must match.
    sIncludes.setIncludes(0, new String[] {"layout_navigation", "layout_sel_type"},
        new int[] {1, 2}, new int[] {R.layout.layout_navigation, R.layout.layout_sel_type});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_search, 3);
    sViewsWithIds.put(R.id.et_search, 4);
    sViewsWithIds.put(R.id.iv_sel_file, 5);
    sViewsWithIds.put(R.id.tv_no_data, 6);
    sViewsWithIds.put(R.id.ll_no_permission, 7);
    sViewsWithIds.put(R.id.btn_permission, 8);
    sViewsWithIds.put(R.id.srl, 9);
    sViewsWithIds.put(R.id.rv_audio, 10);
  }
  // views
  @NonNull
  public final ConstraintLayout mboundView0;

  /**
   * All 64 bits are set until the constructor's invalidateAll narrows the value to 0x4.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;

  public  ActivityAudioPickBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  public  ActivityAudioPickBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields, one per include. Their numbering (0 for llIncludeLayout, 1 for navigation)
    // matches the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (TextView) bindings[8]
        , (EditText) bindings[4]
        , (ImageView) bindings[5]
        , (LayoutSelTypeBinding) bindings[2]
        , (LinearLayout) bindings[7]
        , (LayoutNavigationBinding) bindings[1]
        , (RelativeLayout) bindings[3]
        , (RecyclerView) bindings[10]
        , (SmartRefreshLayout) bindings[9]
        , (TextView) bindings[6]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Attaching both includes lets their rebind requests go through this binding.
    setContainedBinding(this.llIncludeLayout);
    setContainedBinding(this.navigation);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    navigation.invalidateAll();
    llIncludeLayout.invalidateAll();
    requestRebind();
  }

  /**
   * Reports pending work if this binding has any dirty bit or if either include has pending
   * bindings; it returns at the first true.
   */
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
    if (llIncludeLayout.hasPendingBindings()) {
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
    llIncludeLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Dispatches by local field id; any unknown id returns false, meaning no rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeLlIncludeLayout((com.cysator.shipin.databinding.LayoutSelTypeBinding) object, fieldId);
      case 1 :
        return onChangeNavigation((com.cysator.shipin.databinding.LayoutNavigationBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeLlIncludeLayout(com.cysator.shipin.databinding.LayoutSelTypeBinding LlIncludeLayout, int fieldId) {
    // Only field id 0 of the include marks it dirty; any other id is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeNavigation(com.cysator.shipin.databinding.LayoutNavigationBinding Navigation, int fieldId) {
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
    // The flags are cleared under the lock before the includes rebind, so a change that arrives
    // during the rebind sets fresh bits and is not lost.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // navigation
    executeBindingsOn(navigation);
    // llIncludeLayout
    executeBindingsOn(llIncludeLayout);
  }
  /* flag mapping
      flag 0 (0x1L): llIncludeLayout
      flag 1 (0x2L): navigation
      flag 2 (0x4L): null
    flag mapping end*/
}
