/*
 * Holds the image preview screen's views: the delete, rename and share buttons, the preview image
 * and the navigation bar's own binding. Each is set once and is never null.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityImagePreviewBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final TextView btnRename;

    @NonNull
    public final TextView btnShare;

    @NonNull
    public final ImageView ivPreview;

    @NonNull
    public final LayoutNavigationBinding navigation;

    /**
     * _localFieldCount tells the base class how many child objects it observes; the subclass
     * passes 1, for navigation.
     */
    public ActivityImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnDelete, TextView btnRename, TextView btnShare, ImageView ivPreview, LayoutNavigationBinding navigation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDelete = btnDelete;
        this.btnRename = btnRename;
        this.btnShare = btnShare;
        this.ivPreview = ivPreview;
        this.navigation = navigation;
    }
}
