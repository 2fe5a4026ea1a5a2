/*
 * Gives typed access to nine views of the layout_area_cut layout: a ConstraintLayout container,
 * four ImageViews and four plain Views, all final and set once by the constructor. Callers get an
 * instance through inflate, which calls ViewDataBinding.inflateInternal with
 * R.layout.layout_area_cut and either the default component or one passed in. The generated
 * subclass then maps each view from the inflated tree into these fields.
 */
package com.cysator.shipin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xuanmutech.jiexi.R;

public abstract class LayoutAreaCutBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final View horizontal1;
    @NonNull
    public final View horizontal2;
    @NonNull
    public final ImageView ivLb;
    @NonNull
    public final ImageView ivLt;
    @NonNull
    public final ImageView ivRb;
    @NonNull
    public final ImageView ivRt;
    @NonNull
    public final View vertical1;
    @NonNull
    public final View vertical2;
    /**
     * horizontal1, horizontal2, vertical1 and vertical2 are typed only as View, so code that uses
     * them can rely on View methods alone.
     */
    public LayoutAreaCutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout container
        , View horizontal1
        , View horizontal2
        , ImageView ivLb
        , ImageView ivLt
        , ImageView ivRb
        , ImageView ivRt
        , View vertical1
        , View vertical2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.horizontal1 = horizontal1;
        this.horizontal2 = horizontal2;
        this.ivLb = ivLb;
        this.ivLt = ivLt;
        this.ivRb = ivRb;
        this.ivRt = ivRt;
        this.vertical1 = vertical1;
        this.vertical2 = vertical2;
    }
    @NonNull
    public static LayoutAreaCutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent() returns the component set for the whole app, or
        // null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutAreaCutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutAreaCutBinding>inflateInternal(inflater, R.layout.layout_area_cut, root, attachToRoot, component);
    }
}
