/*
 * Fills the abstract binding from an inflated view tree and runs the data-binding refresh cycle
 * for a layout with no variables and no observed fields. A static table maps each view id to a
 * slot in an array that mapBindings fills by walking the root; the second constructor then casts
 * each slot into the matching superclass field. The dirty flag is the only state: invalidateAll
 * sets it from the constructor and executeBindings clears it, so hasPendingBindings is true only
 * between those two calls.
 */
package com.cysator.shipin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xuanmutech.jiexi.R;

public class ActivityVipBindingImpl extends ActivityVipBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the ids
   * use slots 1 to 23 and the array needs 24 entries.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, with all bits set, so the binding counts as pending before invalidateAll first
   * runs; afterwards only the bit 0x1 is ever set.
   */
  public long mDirtyFlags = -1L;

  static {
    // The layout has no include tags, so no nested bindings need creating.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.navigation, 1);
    sViewsWithIds.put(R.id.btn_back, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.scrollView, 4);
    sViewsWithIds.put(R.id.tv1, 5);
    sViewsWithIds.put(R.id.cl_vip_feature, 6);
    sViewsWithIds.put(R.id.tv_title1, 7);
    sViewsWithIds.put(R.id.tv_title2, 8);
    sViewsWithIds.put(R.id.tv_title3, 9);
    sViewsWithIds.put(R.id.tv_title4, 10);
    sViewsWithIds.put(R.id.tv_title5, 11);
    sViewsWithIds.put(R.id.tv_title6, 12);
    sViewsWithIds.put(R.id.tv2, 13);
    sViewsWithIds.put(R.id.rv_menu, 14);
    sViewsWithIds.put(R.id.tv_no_data, 15);
    sViewsWithIds.put(R.id.tv3, 16);
    sViewsWithIds.put(R.id.ll_pay, 17);
    sViewsWithIds.put(R.id.ll_ali_pay, 18);
    sViewsWithIds.put(R.id.cb_ali_pay, 19);
    sViewsWithIds.put(R.id.ll_wx_pay, 20);
    sViewsWithIds.put(R.id.cb_wx_pay, 21);
    sViewsWithIds.put(R.id.tv_vip_agreement, 22);
    sViewsWithIds.put(R.id.btn_pay, 23);
  }

  public ActivityVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 24 is the slot count: the root at slot 0 plus the 23 ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  public ActivityVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observed local fields and reorders the slots into the superclass's alphabetical
    // parameter order; for example, btnBack comes from slot 2 while btnPay comes from slot 23.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatButton) bindings[23]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[19]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[21]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[20]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (com.cysator.shipin.widget.BounceScrollView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[22]
        );
    // Clears the view tag that marked the root during mapping.
    this.container.setTag(null);
    // Stores this binding on the root so it can be found again from the view.
    setRootTag(root);
    // Marks everything dirty and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because the layout has no variables that could change separately.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id and value are ignored, yet the call still
        // reports true.
        boolean variableSet = true;
        return variableSet;
    }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change can make this binding dirty.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clearing the flag is the whole pass; there are no expressions to evaluate.
        mDirtyFlags = 0;
    }
  }
}
