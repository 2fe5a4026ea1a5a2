/*
 * Builds the concrete binding for a screen that includes the navigation layout. The static tables
 * put the included binding in slot 1 and twelve views in slots 2 to 13; mapBindings fills a
 * 14-slot array with the root ConstraintLayout in slot 0. Unlike the plain bindings, this one
 * observes the included binding as local field 0. It forwards invalidation, pending checks, the
 * lifecycle owner and execution to that binding, so the two rebind together.
 */
package com.cysator.shipin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xuanmutech.jiexi.R;

public class ActivityVideoAddMusicBindingImpl extends ActivityVideoAddMusicBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Size 14 covers the root, the include and twelve views. setIncludes on slot 0 records
        // that the root holds one include, named layout_navigation, whose binding goes to slot 1
        // and is built from R.layout.layout_navigation.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"layout_navigation"},
            new int[] {1},
            new int[] {R.layout.layout_navigation});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 2);
        sViewsWithIds.put(R.id.btn_play, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.slider, 5);
        sViewsWithIds.put(R.id.tv_duration, 6);
        sViewsWithIds.put(R.id.tv_sel_audio, 7);
        sViewsWithIds.put(R.id.tv_music_name, 8);
        sViewsWithIds.put(R.id.slider_audio_vol, 9);
        sViewsWithIds.put(R.id.tv_music_size, 10);
        sViewsWithIds.put(R.id.slider_video_vol, 11);
        sViewsWithIds.put(R.id.tv_video_size, 12);
        sViewsWithIds.put(R.id.btn_save_video, 13);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityVideoAddMusicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityVideoAddMusicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the navigation binding is observed as local field 0,
        // which onFieldChange routes below.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[13]
            , (com.cysator.shipin.databinding.LayoutNavigationBinding) bindings[1]
            , (com.google.android.material.slider.Slider) bindings[5]
            , (com.google.android.material.slider.Slider) bindings[9]
            , (com.google.android.material.slider.Slider) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.VideoView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers navigation as a contained child binding of this one.
        setContainedBinding(this.navigation);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag for this binding's own state, per the mapping below; bit 0x1 is
                // left for navigation changes.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding too, so both report pending work.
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
        // A clean parent still reports pending work while the included binding has some; for
        // example, own flags of 0 with navigation dirty gives true.
        if (navigation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes the same lifecycle.
        navigation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNavigation((com.cysator.shipin.databinding.LayoutNavigationBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the navigation object as a whole changed: bit 0x1 is set, and returning true
     * asks for a rebind. Any other fieldId is ignored and returns false.
     */
    public final boolean onChangeNavigation(com.cysator.shipin.databinding.LayoutNavigationBinding Navigation, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings after clearing this binding's flags, since
        // this binding writes no views itself.
        executeBindingsOn(navigation);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Navigation
        flag 1 (0x2L): null
    flag mapping end*/
}
