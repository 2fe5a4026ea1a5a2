/*
 * Binds the download screen's layout. The constructor scans the view tree into a 6-slot array,
 * hands the views and the included navigation binding to the superclass, tags the root and
 * schedules a first bind. With no variables or expressions, invalidation, pending checks,
 * rebinding and the lifecycle owner are only tracked in mDirtyFlags or forwarded to the navigation
 * binding.
 */
package com.cysator.shipin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityVideoDownloadBindingImpl extends ActivityVideoDownloadBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 6 slots: root at 0, navigation at 1, and the four id-mapped views at 2 to 5; this must
        // match the 6 passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The include is found under the root in slot 0 and its binding is kept in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_navigation"},
            new int[] {1},
            new int[] {com.xuanmutech.jiexi.R.layout.layout_navigation});
        // btn_download_audio lands in slot 5 and btn_download_video in slot 4, which is why the
        // constructor passes bindings[5] before bindings[4].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.videoView, 2);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.ll_bot, 3);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.btn_download_video, 4);
        sViewsWithIds.put(com.xuanmutech.jiexi.R.id.btn_download_audio, 5);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityVideoDownloadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityVideoDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order; the 1 declares the single local field, the
        // navigation binding.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.cysator.shipin.databinding.LayoutNavigationBinding) bindings[1]
            , (android.widget.VideoView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the mapping tag on the root so that setRootTag can place this binding there.
        this.mboundView0.setTag(null);
        setContainedBinding(this.navigation);
        setRootTag(root);
        // Marks flag 0x2 and requests the first bind, replacing the all-ones value set by the
        // field initializer.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any 0x1 set by a navigation change; both flags lead to the same
                // rebind.
                mDirtyFlags = 0x2L;
        }
        navigation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag is set, otherwise the answer comes from the navigation binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (navigation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same lifecycle owner as this one.
        navigation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNavigation((com.cysator.shipin.databinding.LayoutNavigationBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeNavigation(com.cysator.shipin.databinding.LayoutNavigationBinding Navigation, int fieldId) {
        // Field id 0 sets flag 0x1 and returns true; other ids return false with flags unchanged.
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
            // Nothing is bound here besides the child, so clearing the flags and running the
            // navigation binding is the whole pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(navigation);
    }

    // No variables are declared in this layout.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything.
        return true;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): navigation
        flag 1 (0x2L): null
    flag mapping end*/
}
