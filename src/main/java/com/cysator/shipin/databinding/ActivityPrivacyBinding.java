/*
 * Gives typed access to a screen made of a WebView, a ProgressBar and an included navigation
 * layout, each set once in the constructor.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPrivacyBinding extends ViewDataBinding {

    /**
     * Holds the included layout's own binding object rather than a view, so its views are reached
     * through that binding's fields.
     */
    @NonNull
    public final LayoutNavigationBinding navigation;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final WebView webView;

    public ActivityPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutNavigationBinding navigation, ProgressBar progress, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navigation = navigation;
        this.progress = progress;
        this.webView = webView;
    }
}
