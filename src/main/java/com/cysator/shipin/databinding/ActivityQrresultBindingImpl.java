/*
 * Builds the concrete binding for the screen. Ten view ids map to slots 1 to 10, mapBindings fills
 * an 11-slot array whose slot 0 is the root LinearLayout, and the second constructor casts each
 * slot and hands it to the parent in its parameter order. The flags only mark a pending rebind,
 * because the layout has no variables or expressions to write.
 */
package com.cysator.shipin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xuanmutech.jiexi.R;

public class ActivityQrresultBindingImpl extends ActivityQrresultBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here differ from the parent's parameter order, so the constructor below
        // reorders them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.ll_test, 2);
        sViewsWithIds.put(R.id.iv_qr_code, 3);
        sViewsWithIds.put(R.id.tv_info, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.tv_color, 6);
        sViewsWithIds.put(R.id.tv_add_text, 7);
        sViewsWithIds.put(R.id.tv_logo, 8);
        sViewsWithIds.put(R.id.tv_bg, 9);
        sViewsWithIds.put(R.id.tv_save_pic, 10);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public ActivityQrresultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the ten mapped ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ActivityQrresultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders the slots for the parent. For example, llTest is slot 2 but the third argument,
        // and tvAddText is slot 7 but the fourth. A wrong index throws ClassCastException only
        // when the view types differ; a mix-up between two TextViews would pass silently.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 after the initializer's all-ones value, so a rebind is pending
        // right after construction.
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
            // Only clears the flags; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
