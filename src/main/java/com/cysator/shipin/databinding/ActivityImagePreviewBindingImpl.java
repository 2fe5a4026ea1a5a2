/*
 * Fills the preview binding from the inflated layout and passes binding work on to the included
 * navigation bar. mapBindings collects the views into a six-slot array, and the constructor casts
 * each slot to its field. The dirty flags, together with navigation's own state, decide whether a
 * rebind is pending.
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

import com.xuanmutech.jiexi.R;

public class ActivityImagePreviewBindingImpl extends ActivityImagePreviewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Uses six slots: slot 0 is the root, slot 1 is the layout_navigation included under it,
        // and slots 2 to 5 are the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_navigation"},
            new int[] {1},
            new int[] {R.layout.layout_navigation});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_preview, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.btn_share, 4);
        sViewsWithIds.put(R.id.btn_rename, 5);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ActivityImagePreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityImagePreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the id map, so btnDelete comes from slot 3 and btnRename from slot 5. The 1
        // counts navigation as the single observed child.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (LayoutNavigationBinding) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes navigation's rebind requests go through this binding.
        setContainedBinding(this.navigation);
        setRootTag(root);
        // This runs after the field initializers, so the all-ones start value of mDirtyFlags
        // becomes 0x2 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 marks this layout's own pending bind; the navigation binding is
                // invalidated as well.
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
        // Pending work in the included bar also counts as pending here.
        if (navigation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and stores nothing.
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
        // Field id 0 means the whole navigation object changed; the method sets flag 0 and returns
        // true to report the change.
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
        // The layout has no expressions of its own, so binding clears the flags and runs any
        // pending work of the navigation bar.
        executeBindingsOn(navigation);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): navigation
        flag 1 (0x2L): null
    flag mapping end*/
}
