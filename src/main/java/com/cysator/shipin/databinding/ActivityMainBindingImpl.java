/*
 * Fills the main screen binding with its tool rows and buttons. mapBindings walks the layout into
 * a 19-slot array, and the constructor casts each slot into its field. The layout has no
 * expressions and no observed children, so binding only clears the dirty flag.
 */
package com.cysator.shipin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xuanmutech.jiexi.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot, 1 to 18; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_mine, 1);
        sViewsWithIds.put(R.id.btn_pick_watermark, 2);
        sViewsWithIds.put(R.id.btn_rm_watermark, 3);
        sViewsWithIds.put(R.id.ll_video_filter, 4);
        sViewsWithIds.put(R.id.ll_edit_md5, 5);
        sViewsWithIds.put(R.id.ll_pic_watermark, 6);
        sViewsWithIds.put(R.id.ll_video_cut, 7);
        sViewsWithIds.put(R.id.ll_video_size, 8);
        sViewsWithIds.put(R.id.ll_video_add_watermark, 9);
        sViewsWithIds.put(R.id.ll_extract_sound, 10);
        sViewsWithIds.put(R.id.ll_video_add_music, 11);
        sViewsWithIds.put(R.id.ll_video_change_speed, 12);
        sViewsWithIds.put(R.id.ll_video_splicing, 13);
        sViewsWithIds.put(R.id.ll_video_back, 14);
        sViewsWithIds.put(R.id.ll_video_mirror, 15);
        sViewsWithIds.put(R.id.ll_create_qr_code, 16);
        sViewsWithIds.put(R.id.ll_video_format, 17);
        sViewsWithIds.put(R.id.ll_video_compress, 18);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no child objects are observed. The arguments follow the parent constructor's
        // field order, not slot order: llCreateQrCode is third but comes from slot 16, and llMine
        // is sixth and comes from slot 1. Changing the map means changing the casts to match.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[13]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializers, so the all-ones start value of mDirtyFlags
        // becomes 0x1 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, and it stands for the whole layout.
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
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so only the flag is cleared; after this hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
