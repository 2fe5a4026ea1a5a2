/*
 * Keeps final references to three views, the ImageView btnBack and the TextViews btnRight and
 * tvTitle. A subclass constructor hands them in once, together with the root view and the
 * observed-field count for ViewDataBinding.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutNavigationBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final TextView btnRight;
    @NonNull
    public final TextView tvTitle;
    public LayoutNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btnBack
        , TextView btnRight
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnRight = btnRight;
        this.tvTitle = tvTitle;
    }
}
