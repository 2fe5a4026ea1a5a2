/*
 * Finds the views of a layout with a video view, playback controls and four rows of paired icon
 * and label, and stores them as typed superclass fields. It also drives rebinding for the one
 * included navigation layout. The static tables tell mapBindings which slot of a 20-slot array
 * each view fills. The constructor casts the slots in superclass parameter order, links the
 * navigation child and schedules the first pass. Dirty state sits in mDirtyFlags under this
 * object's lock: 0x1 means the navigation binding changed and 0x2 means full invalidation.
 * executeBindings only clears that state and runs the child's bindings.
 */
package com.cysator.shipin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityVideoMirrorBindingImpl extends ActivityVideoMirrorBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty slots: 0 is the root, 1 is the included navigation layout, and 2 to 19 are the
        // views with ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        // Declares that the root at slot 0 includes layout_navigation, whose binding is placed in
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_navigation"},
            new int[] {1},
            new int[] {com.xuanmutech.jiexi.R.layout.layout_navigation});
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, videoView at slot 2 becomes the last superclass argument and btn_play at
        // slot 3 the first.
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.videoView, 2);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.btn_play, 3);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.tv_time, 4);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.slider, 5);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.tv_duration, 6);
        // The four rows take three consecutive slots each (7-9, 10-12, 13-15, 16-18), while the
        // constructor passes them in name order, so sxdc at 16-18 comes first.
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.ll_zyjx, 7);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.iv_zyjx, 8);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.tv_zyjx, 9);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.ll_sxjx, 10);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.iv_sxjx, 11);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.tv_sxjx, 12);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.ll_zydc, 13);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.iv_zydc, 14);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.tv_zydc, 15);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.ll_sxdc, 16);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.iv_sxdc, 17);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.tv_sxdc, 18);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.btn_video_mirror, 19);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Every bit is set at first, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value.
     */
    public long mDirtyFlags = -1L;
    public ActivityVideoMirrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the views under root into the slot array in one traversal and hands it to the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public ActivityVideoMirrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed local fields, which is only navigation at local id 0; each
        // cast must match its slot's view type or construction fails with ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (com.cysator.shipin.databinding.LayoutNavigationBinding) bindings[1]
            , (com.google.android.material.slider.Slider) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.VideoView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tag on the root view once the view has been mapped.
        this.mboundView0.setTag(null);
        // Makes the navigation binding a child, so its property changes arrive through
        // onFieldChange.
        setContainedBinding(this.navigation);
        setRootTag(root);
        // Schedules the first executeBindings pass, which also runs the navigation binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs, so a set 0x1 bit is replaced by the
                // full-invalidation bit.
                mDirtyFlags = 0x2L;
        }
        navigation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts as this binding's pending work.
        if (navigation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        navigation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout; the argument is ignored and true comes back for any
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local id 0 is the only observed field, the navigation binding; other ids return
            // false.
            case 0 :
                return onChangeNavigation((com.cysator.shipin.databinding.LayoutNavigationBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeNavigation(com.cysator.shipin.databinding.LayoutNavigationBinding Navigation, int fieldId) {
        // Only field id 0 sets the navigation bit; other ids return false without touching the
        // flags.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing first means a change raised while the child executes leaves a fresh bit for
            // the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(navigation);
    }
    /* flag mapping
        flag 0 (0x1L): navigation
        flag 1 (0x2L): null
    flag mapping end*/
}
