/*
 * Holds final references to eight LinearLayouts of a file-type selection layout, passed in once by
 * a subclass constructor. Callers can use them to attach click handlers or change visibility
 * without looking views up by id.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutSelTypeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llAllFile;
    @NonNull
    public final LinearLayout llFileSel;
    @NonNull
    public final LinearLayout llKugouFile;
    @NonNull
    public final LinearLayout llQqFile;
    @NonNull
    public final LinearLayout llQqMusicFile;
    @NonNull
    public final LinearLayout llRecordingFile;
    @NonNull
    public final LinearLayout llWangyiyunFile;
    @NonNull
    public final LinearLayout llWechatFile;
    /**
     * The parameters are in alphabetical field order, and the generated subclass decides which
     * inflated view fills each one, so reordering them here must be matched by that subclass.
     */
    public LayoutSelTypeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llAllFile
        , LinearLayout llFileSel
        , LinearLayout llKugouFile
        , LinearLayout llQqFile
        , LinearLayout llQqMusicFile
        , LinearLayout llRecordingFile
        , LinearLayout llWangyiyunFile
        , LinearLayout llWechatFile
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llAllFile = llAllFile;
        this.llFileSel = llFileSel;
        this.llKugouFile = llKugouFile;
        this.llQqFile = llQqFile;
        this.llQqMusicFile = llQqMusicFile;
        this.llRecordingFile = llRecordingFile;
        this.llWangyiyunFile = llWangyiyunFile;
        this.llWechatFile = llWechatFile;
    }
}
