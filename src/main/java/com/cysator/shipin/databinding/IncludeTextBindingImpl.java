/*
 * Builds an IncludeTextBinding from a text panel view tree and keeps its dirty flag. mapBindings
 * fills an eight-slot array from the root using sViewsWithIds. The second constructor casts each
 * slot into the matching base parameter, clears the root tag, registers the binding on the root
 * and marks it dirty. executeBindings resets the flag and changes no view.
 */
package com.cysator.shipin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xuanmutech.jiexi.R;

public class IncludeTextBindingImpl extends IncludeTextBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots follow layout order: et_content 1, iv_compTextInput 2, rv_color 3, ll_water_size
        // 4, sb_text_size 5, ll_waterTrans 6 and sb_waterTrans 7. The root llText takes slot 0, so
        // 8 slots are requested.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_content, 1);
        sViewsWithIds.put(R.id.iv_compTextInput, 2);
        sViewsWithIds.put(R.id.rv_color, 3);
        sViewsWithIds.put(R.id.ll_water_size, 4);
        sViewsWithIds.put(R.id.sb_text_size, 5);
        sViewsWithIds.put(R.id.ll_waterTrans, 6);
        sViewsWithIds.put(R.id.sb_waterTrans, 7);
    }

    public IncludeTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public IncludeTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices are reordered to fit the alphabetical parameters. For example, slot 0
        // (the root) goes third as llText, and slot 3 goes sixth as rvColor. Any change to the id
        // map must be mirrored here.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[6]
            , (RecyclerView) bindings[3]
            , (SeekBar) bindings[5]
            , (SeekBar) bindings[7]
            );
        // Removes the mapping tag from the root llText, and setRootTag then stores this binding on
        // the root view.
        this.llText.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x1 and asks for a rebind on the next frame.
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
            // Returns true whenever any bit of the flag is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports success for any id without keeping the value.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (count 0 in the constructor), so this always declines a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The rebind does nothing but mark the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
