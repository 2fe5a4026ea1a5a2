/*
 * Holds typed references to the views of one list layout, plus a nested binding for its included
 * navigation layout. A generated subclass supplies every reference once through the constructor,
 * after which the fields are final and non-null.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityWorkListBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnDel;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final LinearLayout llBot;

  /**
   * A nested binding, not a view; the implementing subclass drives its refresh cycle.
   */
  @NonNull
  public final LayoutNavigationBinding navigation;

  @NonNull
  public final RecyclerView rvWork;

  @NonNull
  public final TextView tvNoData;

  public ActivityWorkListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnDel, CheckBox cbAll, LinearLayout llBot, LayoutNavigationBinding navigation,
      RecyclerView rvWork, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDel = btnDel;
    this.cbAll = cbAll;
    this.llBot = llBot;
    this.navigation = navigation;
    this.rvWork = rvWork;
    this.tvNoData = tvNoData;
  }
}
