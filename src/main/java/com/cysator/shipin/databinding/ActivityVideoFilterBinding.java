/*
 * Holds the filter screen's views as final, non-null fields: a bottom tool bar, a filter list, a
 * confirm text view, a video preview view and the included navigation binding. A subclass passes
 * them in after mapping the layout, and _localFieldCount is forwarded to ViewDataBinding.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cj.videoeditor.widget.VideoPreviewView;

public abstract class ActivityVideoFilterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBottomTool;

  @NonNull
  public final LayoutNavigationBinding navigation;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final VideoPreviewView videoView;

  public ActivityVideoFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBottomTool, LayoutNavigationBinding navigation, RecyclerView rvFilter,
      TextView tvConfirm, VideoPreviewView videoView) {
    // The superclass is constructed first; each field is then assigned once.
    super(_bindingComponent, _root, _localFieldCount);
    this.llBottomTool = llBottomTool;
    this.navigation = navigation;
    this.rvFilter = rvFilter;
    this.tvConfirm = tvConfirm;
    this.videoView = videoView;
  }
}
