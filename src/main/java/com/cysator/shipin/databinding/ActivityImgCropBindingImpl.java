/*
 * Connects the image-crop layout to its binding fields. The static table maps each view id to a
 * slot in the bindings array. mapBindings fills seven slots, and slot 0 is the root LinearLayout.
 * The second constructor casts each slot and hands it to the parent constructor. The layout has no
 * variables or observed fields, so rebinding only clears mDirtyFlags.
 */
package com.cysator.shipin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xuanmutech.jiexi.R;

public class ActivityImgCropBindingImpl extends ActivityImgCropBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.ll_placeholder_pic, 2);
        sViewsWithIds.put(R.id.rv_crop_img, 3);
        sViewsWithIds.put(R.id.tv_select_pic, 4);
        sViewsWithIds.put(R.id.tv_save_pic, 5);
        sViewsWithIds.put(R.id.tv_clean, 6);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityImgCropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityImgCropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6, 5 and 4 come in that order because the parent takes tvClean, tvSavePic and
        // tvSelectPic, which are the ids mapped to 6, 5 and 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and schedules a rebind.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll sets it to 1 and executeBindings clears it to 0.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
