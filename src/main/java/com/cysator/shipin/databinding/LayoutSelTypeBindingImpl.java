/*
 * Binds a selection layout whose root LinearLayout is exposed as llFileSel and holds seven
 * id-tagged LinearLayouts, and it has no variables. mapBindings walks the tree once into an
 * eight-slot array, with the root at slot 0 and the ids at slots 1 to 7. The constructor casts
 * each slot into the matching LayoutSelTypeBinding field, records the binding on the root and
 * requests a rebind, which only clears mDirtyFlags.
 */
package com.cysator.shipin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xuanmutech.jiexi.R;

public class LayoutSelTypeBindingImpl extends LayoutSelTypeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The seven ids take slots 1 to 7; the root has no entry and sits at slot 0, which gives
        // mapBindings its count of 8.
        sViewsWithIds.put(R.id.ll_all_file, 1);
        sViewsWithIds.put(R.id.ll_qq_file, 2);
        sViewsWithIds.put(R.id.ll_wechat_file, 3);
        sViewsWithIds.put(R.id.ll_recording_file, 4);
        sViewsWithIds.put(R.id.ll_kugou_file, 5);
        sViewsWithIds.put(R.id.ll_wangyiyun_file, 6);
        sViewsWithIds.put(R.id.ll_qq_music_file, 7);
    }

    public LayoutSelTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public LayoutSelTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[3]
            );
        // The root's tag is cleared before setRootTag records this binding on it.
        this.llFileSel.setTag(null);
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is all a rebind does here, so the views keep whatever state the app
        // sets on them directly.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
