/*
 * Holds typed references to the about screen's views so callers reach them as fields instead of
 * looking them up by id. A subclass finds each view once and passes it to the constructor, which
 * forwards the binding component, root and observed field count to ViewDataBinding and stores the
 * rest unchanged.
 */
package com.cysator.shipin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.cysator.shipin.widget.ShapeImageView;

public abstract class ActivityAboutBinding extends ViewDataBinding {

  /**
   * Binding of the included navigation layout, not a plain view.
   */
  @NonNull
  public final LayoutNavigationBinding navigation;

  @NonNull
  public final ShapeImageView shapeImageView;

  @NonNull
  public final AppCompatButton tvLogOut;

  @NonNull
  public final AppCompatButton tvPrivacyCancel;

  @NonNull
  public final AppCompatButton tvSignOut;

  @NonNull
  public final AppCompatButton tvVersion;

  public ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutNavigationBinding navigation, ShapeImageView shapeImageView, AppCompatButton tvLogOut,
      AppCompatButton tvPrivacyCancel, AppCompatButton tvSignOut, AppCompatButton tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigation = navigation;
    this.shapeImageView = shapeImageView;
    this.tvLogOut = tvLogOut;
    this.tvPrivacyCancel = tvPrivacyCancel;
    this.tvSignOut = tvSignOut;
    this.tvVersion = tvVersion;
  }
}
