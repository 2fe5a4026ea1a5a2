/*
 * Declares a typed holder for fourteen views of a screen layout. The data binding base class keeps
 * the root and the binding component. Each view reference is set once in the constructor and
 * exposed as a public final field for screen code to use.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMeBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnAbout;

    @NonNull
    public final TextView btnAgreement;

    @NonNull
    public final TextView btnAudio;

    /**
     * btnBack is an ImageView while the other btn fields are TextViews, so text methods cannot be
     * called on it without a cast.
     */
    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView btnContact;

    @NonNull
    public final TextView btnJoinVip;

    @NonNull
    public final TextView btnPic;

    @NonNull
    public final TextView btnPrivacy;

    @NonNull
    public final TextView btnVideo;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvVip;

    /**
     * Stores each argument in the field of the same name after the base constructor runs. A
     * subclass must pass the views in this parameter order, which follows the field names rather
     * than the order of the views in the layout.
     */
    public ActivityMeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnAbout, TextView btnAgreement, TextView btnAudio, ImageView btnBack, TextView btnContact, TextView btnJoinVip, TextView btnPic, TextView btnPrivacy, TextView btnVideo, ImageView ivHead, ImageView ivVip, TextView tv1, TextView tvName, TextView tvVip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAbout = btnAbout;
        this.btnAgreement = btnAgreement;
        this.btnAudio = btnAudio;
        this.btnBack = btnBack;
        this.btnContact = btnContact;
        this.btnJoinVip = btnJoinVip;
        this.btnPic = btnPic;
        this.btnPrivacy = btnPrivacy;
        this.btnVideo = btnVideo;
        this.ivHead = ivHead;
        this.ivVip = ivVip;
        this.tv1 = tv1;
        this.tvName = tvName;
        this.tvVip = tvVip;
    }
}
