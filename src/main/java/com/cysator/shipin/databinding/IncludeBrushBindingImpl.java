/*
 * Builds an IncludeBrushBinding from an existing brush panel view tree and manages its dirty flag.
 * The public constructor asks mapBindings for a twelve-slot array using sViewsWithIds. The second
 * constructor casts the slots into the base fields in parameter order, clears the root tag,
 * records the binding on the root and marks it dirty. executeBindings only resets the flag, since
 * no expressions are bound.
 */
package com.cysator.shipin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xuanmutech.jiexi.R;

public class IncludeBrushBindingImpl extends IncludeBrushBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots follow layout order: rg_brush 1, the seven size buttons 2 to 8, rv_brushColor 9,
        // ll_water_size 10 and sb_paint_trans 11. Slot 0 holds the root, giving 12 slots in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg_brush, 1);
        sViewsWithIds.put(R.id.rb_brushSize1, 2);
        sViewsWithIds.put(R.id.rb_brushSize2, 3);
        sViewsWithIds.put(R.id.rb_brushSize3, 4);
        sViewsWithIds.put(R.id.rb_brushSize4, 5);
        sViewsWithIds.put(R.id.rb_brushSize5, 6);
        sViewsWithIds.put(R.id.rb_brushSize6, 7);
        sViewsWithIds.put(R.id.rb_brushSize7, 8);
        sViewsWithIds.put(R.id.rv_brushColor, 9);
        sViewsWithIds.put(R.id.ll_water_size, 10);
        sViewsWithIds.put(R.id.sb_paint_trans, 11);
    }

    public IncludeBrushBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public IncludeBrushBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the base parameter order, so slot 10 (ll_water_size) comes second and slot 1
        // (the RadioGroup) comes tenth. A wrong index would fail the cast or wire the wrong view
        // to a field.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[10]
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[5]
            , (RadioButton) bindings[6]
            , (RadioButton) bindings[7]
            , (RadioButton) bindings[8]
            , (RadioGroup) bindings[1]
            , (RecyclerView) bindings[9]
            , (SeekBar) bindings[11]
            );
        // llBrush is the root here. Its mapping tag is cleared before setRootTag stores this
        // binding on it.
        this.llBrush.setTag(null);
        setRootTag(root);
        // Marks the binding dirty with flag 0x1 and requests a rebind, so the first frame runs
        // executeBindings.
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
        // Locked so the check sees the value last written by invalidateAll or executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the id and value and always answers true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the constructor passed 0), so a change never triggers
        // a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, and hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
