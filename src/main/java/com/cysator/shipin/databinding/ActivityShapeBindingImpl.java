/*
 * Builds the concrete binding for the screen. Seven ids map to slots 1 to 7, mapBindings fills an
 * 8-slot array with the root LinearLayout in slot 0, and the second constructor casts each slot to
 * the type the parent expects, including the ArrowView and ShapeView widgets. The layout has no
 * variables, so the dirty flag only marks whether a rebind is pending.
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
import androidx.recyclerview.widget.RecyclerView;

import com.cysator.shipin.widget.ArrowView;
import com.cysator.shipin.widget.ShapeView;
import com.xuanmutech.jiexi.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public class ActivityShapeBindingImpl extends ActivityShapeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run from 1 to 7; the root keeps slot 0, which gives the size 8 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.photoEditorView, 2);
        sViewsWithIds.put(R.id.shapeView, 3);
        sViewsWithIds.put(R.id.arrowView, 4);
        sViewsWithIds.put(R.id.rv_shape, 5);
        sViewsWithIds.put(R.id.rv_shapeColor, 6);
        sViewsWithIds.put(R.id.btn_comp, 7);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public ActivityShapeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityShapeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed. The slots are reordered to the parent's parameter order:
        // arrowView, in slot 4, comes first, and ivBack, in slot 1, comes third.
        super(bindingComponent, root, 0
            , (ArrowView) bindings[4]
            , (TextView) bindings[7]
            , (ImageView) bindings[1]
            , (PhotoEditorView) bindings[2]
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[6]
            , (ShapeView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and requests a rebind, so executeBindings
        // is scheduled after construction.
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
        // This layout declares no binding variables, so the value is stored nowhere and true is
        // returned for any id.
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
