/*
 * Declares typed, final references to six views of the item_work layout and two static factories
 * that inflate that layout into a binding. The three-argument inflate forwards to the
 * four-argument one with DataBindingUtil's default component. That overload calls
 * ViewDataBinding.inflateInternal with R.layout.item_work, and the concrete subclass created there
 * fills these fields through the constructor.
 */
package com.cysator.shipin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xuanmutech.jiexi.R;

public abstract class ItemWorkBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox cb;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final FrameLayout flCb;
    @NonNull
    public final ImageView ivEnd;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    /**
     * The views arrive in alphabetical field-name order, and the generated subclass decides which
     * inflated view goes into each parameter.
     */
    public ItemWorkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox cb
        , ConstraintLayout container
        , FrameLayout flCb
        , ImageView ivEnd
        , TextView tvTime
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cb = cb;
        this.container = container;
        this.flCb = flCb;
        this.ivEnd = ivEnd;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }
    @NonNull
    public static ItemWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root; with root null there is no
        // parent to attach it to.
        return ViewDataBinding.<ItemWorkBinding>inflateInternal(inflater, R.layout.item_work, root, attachToRoot, component);
    }
}
