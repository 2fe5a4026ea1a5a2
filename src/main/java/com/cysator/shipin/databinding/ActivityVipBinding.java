/*
 * Holds typed references to the views of one activity layout so callers reach each view through a
 * field instead of looking it up by id. Every field is a final, non-null view handed in once
 * through the constructor. A generated subclass finds those views in the inflated tree and runs
 * the rebinding cycle, so this class adds nothing beyond storing the references on top of
 * ViewDataBinding.
 */
package com.cysator.shipin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cysator.shipin.widget.BounceScrollView;

/**
 * Code holding this type sees only the fields below; the implementing subclass decides which
 * inflated view fills each one.
 */
public abstract class ActivityVipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final AppCompatButton btnPay;

  @NonNull
  public final AppCompatCheckBox cbAliPay;

  @NonNull
  public final AppCompatCheckBox cbWxPay;

  @NonNull
  public final ConstraintLayout clVipFeature;

  /**
   * The root view of the layout; the implementing subclass fills it from slot 0 of its bindings
   * array.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout llAliPay;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final LinearLayout llWxPay;

  @NonNull
  public final ConstraintLayout navigation;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final BounceScrollView scrollView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitle4;

  @NonNull
  public final TextView tvTitle5;

  @NonNull
  public final TextView tvTitle6;

  @NonNull
  public final TextView tvVipAgreement;

  /**
   * Arguments arrive in alphabetical field order, not layout order, so a subclass must pass each
   * view in exactly this position; swapping two of the many adjacent TextView parameters would
   * still compile but would wire the wrong view.
   */
  public ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, AppCompatButton btnPay, AppCompatCheckBox cbAliPay,
      AppCompatCheckBox cbWxPay, ConstraintLayout clVipFeature, ConstraintLayout container,
      LinearLayout llAliPay, LinearLayout llPay, LinearLayout llWxPay,
      ConstraintLayout navigation, RecyclerView rvMenu, BounceScrollView scrollView, TextView tv1,
      TextView tv2, TextView tv3, TextView tvNoData, TextView tvTitle, TextView tvTitle1,
      TextView tvTitle2, TextView tvTitle3, TextView tvTitle4, TextView tvTitle5, TextView tvTitle6,
      TextView tvVipAgreement) {
    // The base class takes the component, the root and the count of observed local fields before
    // any view is stored; the subclass passes 0 here, since nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnPay = btnPay;
    this.cbAliPay = cbAliPay;
    this.cbWxPay = cbWxPay;
    this.clVipFeature = clVipFeature;
    this.container = container;
    this.llAliPay = llAliPay;
    this.llPay = llPay;
    this.llWxPay = llWxPay;
    this.navigation = navigation;
    this.rvMenu = rvMenu;
    this.scrollView = scrollView;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvNoData = tvNoData;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
    this.tvTitle5 = tvTitle5;
    this.tvTitle6 = tvTitle6;
    this.tvVipAgreement = tvVipAgreement;
  }
}
