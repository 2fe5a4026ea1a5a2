/*
 * Binds the layout_area_cut layout, whose FrameLayout root holds nine id-tagged views, and it has
 * no variables or expressions. mapBindings walks the tree once into a ten-slot array, with the
 * root at slot 0 and each id at the slot given by sViewsWithIds. The second constructor passes
 * those slots, by index, to LayoutAreaCutBinding's alphabetically ordered parameters and keeps the
 * root as mboundView0. From then on the dirty flag is set by invalidateAll and cleared by
 * executeBindings, and nothing else is bound.
 */
package com.cysator.shipin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xuanmutech.jiexi.R;

public class LayoutAreaCutBindingImpl extends LayoutAreaCutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 hold container, then iv_lt, iv_rt, iv_lb and iv_rb, then the two vertical
        // and two horizontal Views; with the root at 0, the array needs 10 slots.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.iv_lt, 2);
        sViewsWithIds.put(R.id.iv_rt, 3);
        sViewsWithIds.put(R.id.iv_lb, 4);
        sViewsWithIds.put(R.id.iv_rb, 5);
        sViewsWithIds.put(R.id.vertical1, 6);
        sViewsWithIds.put(R.id.vertical2, 7);
        sViewsWithIds.put(R.id.horizontal1, 8);
        sViewsWithIds.put(R.id.horizontal2, 9);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;

    public LayoutAreaCutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public LayoutAreaCutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (View) bindings[8]
            , (View) bindings[9]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (View) bindings[6]
            , (View) bindings[7]
            );
        // The FrameLayout root has no field in the superclass, so it is kept here; container is a
        // separate view at slot 1.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are registered, since the local field count is 0, so a field change
     * never triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
