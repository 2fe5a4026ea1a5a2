/*
 * Holds typed references to the extract-pic screen's views: a ViewPager, a current-index label, a
 * bottom toolbar with delete, rename and share rows, and the navigation include as its own
 * binding. The constructor forwards the component, root and observed field count to
 * ViewDataBinding and stores each view.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ActivityExtractPicBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout llBottomTool;

  @NonNull
  public final LinearLayout llDel;

  @NonNull
  public final LinearLayout llRename;

  @NonNull
  public final LinearLayout llShare;

  /**
   * Binding of the included navigation layout, not a plain view.
   */
  @NonNull
  public final LayoutNavigationBinding navigation;

  @NonNull
  public final TextView tvCurrentIndex;

  @NonNull
  public final ViewPager vpPic;

  public ActivityExtractPicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBottomTool, LinearLayout llDel, LinearLayout llRename, LinearLayout llShare,
      LayoutNavigationBinding navigation, TextView tvCurrentIndex, ViewPager vpPic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBottomTool = llBottomTool;
    this.llDel = llDel;
    this.llRename = llRename;
    this.llShare = llShare;
    this.navigation = navigation;
    this.tvCurrentIndex = tvCurrentIndex;
    this.vpPic = vpPic;
  }
}
