/*
 * Binds the item_product_pos_sale layout. inflate builds the view tree and passes its root to
 * bind. bind finds eight child views by id (two ImageViews, four TextViews, a Guideline and a
 * LinearLayout) and stores them with the root in final fields. Lookup stops at the first absent id
 * and throws a NullPointerException naming it, so each public field of a returned binding is
 * non-null.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class ItemProductPosSaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView BtnAdd;

  @NonNull
  public final ImageView BtnRemove;

  @NonNull
  public final TextView TxtDesc;

  @NonNull
  public final TextView TxtPrice;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView txtOldPrice;

  private ItemProductPosSaleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView BtnAdd,
      @NonNull ImageView BtnRemove, @NonNull TextView TxtDesc, @NonNull TextView TxtPrice,
      @NonNull TextView TxtTitle, @NonNull Guideline guideline6,
      @NonNull LinearLayout linearLayout5, @NonNull TextView txtOldPrice) {
    this.rootView = rootView;
    this.BtnAdd = BtnAdd;
    this.BtnRemove = BtnRemove;
    this.TxtDesc = TxtDesc;
    this.TxtPrice = TxtPrice;
    this.TxtTitle = TxtTitle;
    this.guideline6 = guideline6;
    this.linearLayout5 = linearLayout5;
    this.txtOldPrice = txtOldPrice;
  }

  /**
   * Returns the same object bind received, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductPosSaleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout parameters for the root from the layout file,
    // which suits callers that add the view somewhere themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductPosSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_product_pos_sale, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks Btn_Add, Btn_Remove, Txt_Desc, Txt_Price, Txt_Title, guideline6, linearLayout5 and
   * txt_OldPrice in that order; the earliest missing one is the id reported.
   */
  @NonNull
  public static ItemProductPosSaleBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.Btn_Add;
      ImageView BtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (BtnAdd == null) {
        break missingId;
      }

      id = R.id.Btn_Remove;
      ImageView BtnRemove = ViewBindings.findChildViewById(rootView, id);
      if (BtnRemove == null) {
        break missingId;
      }

      id = R.id.Txt_Desc;
      TextView TxtDesc = ViewBindings.findChildViewById(rootView, id);
      if (TxtDesc == null) {
        break missingId;
      }

      id = R.id.Txt_Price;
      TextView TxtPrice = ViewBindings.findChildViewById(rootView, id);
      if (TxtPrice == null) {
        break missingId;
      }

      id = R.id.Txt_Title;
      TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtTitle == null) {
        break missingId;
      }

      // A Guideline is not displayed, yet bind still requires it, so removing it from the layout
      // makes every bind of this layout throw.
      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.txt_OldPrice;
      TextView txtOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtOldPrice == null) {
        break missingId;
      }

      return new ItemProductPosSaleBinding((ConstraintLayout) rootView, BtnAdd, BtnRemove, TxtDesc,
          TxtPrice, TxtTitle, guideline6, linearLayout5, txtOldPrice);
    }
    // getResourceName gives the full package:type/entry form, so a missing txt_OldPrice yields a
    // message ending in id/txt_OldPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
