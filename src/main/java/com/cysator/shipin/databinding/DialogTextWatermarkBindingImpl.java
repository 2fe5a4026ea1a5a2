/*
 * Maps a dialog_text_watermark view tree into DialogTextWatermarkBinding and tracks a single dirty
 * flag. mapBindings fills a six-slot array, and the second constructor casts the slots into the
 * base fields. It keeps the root LinearLayout in its own field, tags the root and marks the
 * binding dirty. executeBindings clears the flag without touching any view.
 */
package com.cysator.shipin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cysator.shipin.widget.colorpicker.ColorPickerView;
import com.xuanmutech.jiexi.R;

public class DialogTextWatermarkBindingImpl extends DialogTextWatermarkBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers follow layout order: tv_title is 1, btn_close 2, et_task_name 3,
        // rteColorPalette 4 and btn_ok 5. The root takes slot 0, giving the 6 requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.et_task_name, 3);
        sViewsWithIds.put(R.id.rteColorPalette, 4);
        sViewsWithIds.put(R.id.btn_ok, 5);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public DialogTextWatermarkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public DialogTextWatermarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed as 2, 5, 3, 4, 1 to fit the base parameter order btnClose, btnOk,
        // etTaskName, rteColorPalette, tvTitle. Changing the id map requires updating these
        // indices.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (AppCompatButton) bindings[5]
            , (EditText) bindings[3]
            , (ColorPickerView) bindings[4]
            , (TextView) bindings[1]
            );
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the mapping tag on the root before setRootTag records this binding on the view.
        mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1 and schedules a rebind.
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
            // Any nonzero flag counts as pending, including the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set, and the value is discarded.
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
            // Only resets the flag; no view property is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
