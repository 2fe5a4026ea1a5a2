/*
 * Builds the concrete binding for the screen. The static table maps fourteen view ids to slots 1
 * to 14, mapBindings fills a 15-slot array whose slot 0 is the root ConstraintLayout, and the
 * second constructor hands the slots to the abstract parent in its parameter order. The layout
 * binds no variables or expressions, so the dirty flag only records whether a rebind is pending,
 * and executeBindings just clears it.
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

import com.xuanmutech.jiexi.R;

public class ActivityMeBindingImpl extends ActivityMeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each id's value is its slot in the bindings array. Slot 0 is kept for the root, so ids
        // start at 1, and the highest, 14, gives the array size of 15 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.iv_head, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.iv_vip, 4);
        sViewsWithIds.put(R.id.tv_vip, 5);
        sViewsWithIds.put(R.id.tv1, 6);
        sViewsWithIds.put(R.id.btn_join_vip, 7);
        sViewsWithIds.put(R.id.btn_video, 8);
        sViewsWithIds.put(R.id.btn_audio, 9);
        sViewsWithIds.put(R.id.btn_pic, 10);
        sViewsWithIds.put(R.id.btn_contact, 11);
        sViewsWithIds.put(R.id.btn_agreement, 12);
        sViewsWithIds.put(R.id.btn_privacy, 13);
        sViewsWithIds.put(R.id.btn_about, 14);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ActivityMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 is one slot per id above plus the root. The filled array goes to the second
        // constructor, which does the casting.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ActivityMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero says this binding observes no local fields. Arguments are picked by slot to
        // match the parent's parameter order: for example, btnAbout comes first but lives in slot
        // 14, and btnBack is in slot 1.
        super(bindingComponent, root, 0
            , (TextView) bindings[14]
            , (TextView) bindings[12]
            , (TextView) bindings[9]
            , (ImageView) bindings[1]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[13]
            , (TextView) bindings[8]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root view's tag. setRootTag then stores this binding on the root so it can be
        // looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones and replaces that value
        // with 0x1. hasPendingBindings therefore reports true until the first executeBindings.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
