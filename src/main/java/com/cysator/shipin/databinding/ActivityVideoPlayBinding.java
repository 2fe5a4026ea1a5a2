/*
 * Holds final, typed references to a layout's video view, an ImageView, a ConstraintLayout, three
 * TextViews and the included navigation binding. The constructor forwards the root and
 * observed-field count to ViewDataBinding and stores each reference; a subclass finds and casts
 * the views.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityVideoPlayBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnRename;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final LayoutNavigationBinding navigation;

  @NonNull
  public final VideoView videoView;

  /**
   * All three TextViews share a type, so swapping their arguments compiles but binds the wrong
   * views to btnDelete, btnRename and btnShare.
   */
  public ActivityVideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnDelete, TextView btnRename, TextView btnShare, ConstraintLayout clMenu,
      ImageView ivMusic, LayoutNavigationBinding navigation, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnRename = btnRename;
    this.btnShare = btnShare;
    this.clMenu = clMenu;
    this.ivMusic = ivMusic;
    this.navigation = navigation;
    this.videoView = videoView;
  }
}
