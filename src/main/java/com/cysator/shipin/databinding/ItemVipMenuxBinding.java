/*
 * Holds typed references to six views of a menu-item layout: a LinearLayout, an ImageView and four
 * TextViews. A subclass constructor sets them once, and they are exposed as final public fields so
 * callers reach the views without findViewById.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemVipMenuxBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView ivNew;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPrice1;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvYuan;
    public ItemVipMenuxBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , ImageView ivNew
        , TextView tvPrice
        , TextView tvPrice1
        , TextView tvTitle
        , TextView tvYuan
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track, and the
        // shown subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.ivNew = ivNew;
        this.tvPrice = tvPrice;
        this.tvPrice1 = tvPrice1;
        this.tvTitle = tvTitle;
        this.tvYuan = tvYuan;
    }
}
