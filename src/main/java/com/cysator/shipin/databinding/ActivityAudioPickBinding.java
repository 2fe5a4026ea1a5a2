/*
 * Holds typed references to the audio pick screen's views: a search row with its edit field, a
 * file icon, a refreshable list, no-data and no-permission placeholders, and two included layouts
 * exposed as their own bindings. The constructor forwards the binding component, root and observed
 * field count to ViewDataBinding and stores each view it receives.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityAudioPickBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnPermission;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivSelFile;

  /**
   * Binding of the included layout_sel_type layout, not a plain view.
   */
  @NonNull
  public final LayoutSelTypeBinding llIncludeLayout;

  @NonNull
  public final LinearLayout llNoPermission;

  @NonNull
  public final LayoutNavigationBinding navigation;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvAudio;

  /**
   * Pull-to-refresh container from the SmartRefreshLayout library.
   */
  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvNoData;

  public ActivityAudioPickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnPermission, EditText etSearch, ImageView ivSelFile,
      LayoutSelTypeBinding llIncludeLayout, LinearLayout llNoPermission,
      LayoutNavigationBinding navigation, RelativeLayout rlSearch, RecyclerView rvAudio,
      SmartRefreshLayout srl, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPermission = btnPermission;
    this.etSearch = etSearch;
    this.ivSelFile = ivSelFile;
    this.llIncludeLayout = llIncludeLayout;
    this.llNoPermission = llNoPermission;
    this.navigation = navigation;
    this.rlSearch = rlSearch;
    this.rvAudio = rvAudio;
    this.srl = srl;
    this.tvNoData = tvNoData;
  }
}
