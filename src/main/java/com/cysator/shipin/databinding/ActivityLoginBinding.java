/*
 * Holds the login screen's views: the login button, the agreement check box, three privacy text
 * views, the container layout and the navigation bar's binding. Each is set once and is never
 * null.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton btnLogin;

    @NonNull
    public final TextView btnPrivacy2;

    @NonNull
    public final TextView btnPrivacy4;

    @NonNull
    public final CheckBox cbAgree;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LayoutNavigationBinding navigation;

    @NonNull
    public final TextView tvPrivacy1;

    /**
     * Stores each view in its final field; the first three arguments go to ViewDataBinding, where
     * _localFieldCount gives the number of observed child objects.
     */
    public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnLogin, TextView btnPrivacy2, TextView btnPrivacy4, CheckBox cbAgree, ConstraintLayout container, LayoutNavigationBinding navigation, TextView tvPrivacy1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.btnPrivacy2 = btnPrivacy2;
        this.btnPrivacy4 = btnPrivacy4;
        this.cbAgree = cbAgree;
        this.container = container;
        this.navigation = navigation;
        this.tvPrivacy1 = tvPrivacy1;
    }
}
