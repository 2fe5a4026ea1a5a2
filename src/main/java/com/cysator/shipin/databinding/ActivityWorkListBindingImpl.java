/*
 * Builds the list binding from an inflated tree whose root includes one navigation layout, and
 * passes the refresh cycle on to that child. mapBindings fills a 7-slot array: the root at slot 0,
 * the navigation binding at slot 1 and five plain views at slots 2 to 6. The dirty flags use bit
 * 0x1 for a change reported by the child and 0x2 for full invalidation; executeBindings clears
 * both and then runs the child.
 */
package com.cysator.shipin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.xuanmutech.jiexi.R;

public class ActivityWorkListBindingImpl extends ActivityWorkListBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    // Seven slots, with the include at slot 1, directly under the root at slot 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
        new String[] {"layout_navigation"},
        new int[] {1},
        new int[] {R.layout.layout_navigation});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_no_data, 2);
    sViewsWithIds.put(R.id.rv_work, 3);
    sViewsWithIds.put(R.id.ll_bot, 4);
    sViewsWithIds.put(R.id.cb_all, 5);
    sViewsWithIds.put(R.id.btn_del, 6);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityWorkListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public ActivityWorkListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field, the navigation child, which onFieldChange handles as id 0.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[6]
        , (android.widget.CheckBox) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (com.cysator.shipin.databinding.LayoutNavigationBinding) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // The root ConstraintLayout is held here because the superclass has no field for it.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Links the child to this binding, so a rebind the child requests is handled through this one.
    setContainedBinding(this.navigation);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 marks a full refresh and stays apart from 0x1, which only a child change sets.
        mDirtyFlags = 0x2L;
    }
    // Invalidating the child as well keeps its views from showing stale values.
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
    // Work pending in the child counts here, because this binding's pass is what runs it.
    if (navigation.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; any id and value are ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The child shares the owner, so both bindings follow the same lifecycle.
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
    // Only field id 0 dirties this binding: flags 0 become 0x1, so hasPendingBindings stays true
    // until the next pass.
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
        // The flags are cleared before the child runs, so a change the child reports during its
        // pass sets its bit again.
        mDirtyFlags = 0;
    }
    executeBindingsOn(navigation);
  }
}
