/*
 * Binds a menu-item layout whose root is a FrameLayout with six child views looked up by id, and
 * it has no variables or expressions. The two-argument constructor walks the inflated tree once
 * through mapBindings, which fills a seven-slot array: the root goes at slot 0 and each id goes at
 * the slot given in sViewsWithIds. The second constructor casts those slots into the superclass
 * fields. A rebind only moves mDirtyFlags between set and cleared, since no values are written to
 * the views.
 */
package com.cysator.shipin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xuanmutech.jiexi.R;

public class ItemVipMenuBindingImpl extends ItemVipMenuBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id's number is its slot in the bindings array, and slot 0 is kept for the root, so
        // ids 1 to 6 plus the root give the array size of 7 passed to mapBindings.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.iv_new, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_price1, 4);
        sViewsWithIds.put(R.id.tv_yuan, 5);
        sViewsWithIds.put(R.id.tv_price, 6);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;

    public ItemVipMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemVipMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        // Slot 0 is always the layout root, so this cast throws ClassCastException if the layout's
        // root is ever changed from a FrameLayout.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has set every flag bit by now, and invalidateAll narrows that to 1
        // and schedules executeBindings.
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

    /**
     * The layout declares no variables, so the method returns true for any id without storing the
     * value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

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
