/*
 * Holds typed references to a screen's button, CheckBox, EditText, TextView and included
 * navigation binding. Each is set once by the subclass's constructor call.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityVideoWaterMarkBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton btnPickWatermark;

    @NonNull
    public final CheckBox cbMd5;

    @NonNull
    public final EditText etLink;

    @NonNull
    public final LayoutNavigationBinding navigation;

    @NonNull
    public final TextView tvTip;

    /**
     * The argument order must match the subclass's casts from its slot array.
     */
    public ActivityVideoWaterMarkBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnPickWatermark, CheckBox cbMd5, EditText etLink, LayoutNavigationBinding navigation, TextView tvTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPickWatermark = btnPickWatermark;
        this.cbMd5 = cbMd5;
        this.etLink = etLink;
        this.navigation = navigation;
        this.tvTip = tvTip;
    }
}
