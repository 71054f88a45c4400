/*
 * Gives typed access to the views of the item_catalog_review_order layout. These are add and
 * remove image buttons, a product image, title, description, price, old price and quantity text
 * views, and a guideline. Callers inflate the layout through either inflate overload or pass an
 * existing root to bind. bind resolves all nine children by id and builds the instance only when
 * each one is found, throwing otherwise. No field is nullable, so once an instance exists its
 * views can be used without checks.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class ItemCatalogReviewOrderBinding implements ViewBinding {
  /**
   * Root view. bind casts whatever root it gets to ConstraintLayout, so the layout must keep a
   * ConstraintLayout at the top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * BtnAdd and BtnRemove are declared as ImageView. The lookup in bind is generic and its result
   * is cast to this type on assignment, so a view of an incompatible class at Btn_Add throws
   * ClassCastException there.
   */
  @NonNull
  public final ImageView BtnAdd;

  @NonNull
  public final ImageView BtnRemove;

  @NonNull
  public final ImageView Image;

  @NonNull
  public final TextView TxtDesc;

  @NonNull
  public final TextView TxtPrice;

  @NonNull
  public final TextView TxtQuantity;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final TextView txtOldPrice;

  private ItemCatalogReviewOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView BtnAdd, @NonNull ImageView BtnRemove, @NonNull ImageView Image,
      @NonNull TextView TxtDesc, @NonNull TextView TxtPrice, @NonNull TextView TxtQuantity,
      @NonNull TextView TxtTitle, @NonNull Guideline guideline6, @NonNull TextView txtOldPrice) {
    this.rootView = rootView;
    this.BtnAdd = BtnAdd;
    this.BtnRemove = BtnRemove;
    this.Image = Image;
    this.TxtDesc = TxtDesc;
    this.TxtPrice = TxtPrice;
    this.TxtQuantity = TxtQuantity;
    this.TxtTitle = TxtTitle;
    this.guideline6 = guideline6;
    this.txtOldPrice = txtOldPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatalogReviewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without container layout params and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatalogReviewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. Any attaching happens through addView
    // just below, and only when parent is non-null and attachToParent is true.
    View root = inflater.inflate(R.layout.item_catalog_review_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatalogReviewOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run from Btn_Add to txt_OldPrice in this order. If Txt_Price and Txt_Title are both
    // missing, id is Txt_Price when the break happens, so only Txt_Price is reported.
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

      id = R.id.Image;
      ImageView Image = ViewBindings.findChildViewById(rootView, id);
      if (Image == null) {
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

      id = R.id.Txt_Quantity;
      TextView TxtQuantity = ViewBindings.findChildViewById(rootView, id);
      if (TxtQuantity == null) {
        break missingId;
      }

      id = R.id.Txt_Title;
      TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtTitle == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.txt_OldPrice;
      TextView txtOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtOldPrice == null) {
        break missingId;
      }

      // Only reached after all nine lookups succeeded, so every constructor argument is non-null.
      return new ItemCatalogReviewOrderBinding((ConstraintLayout) rootView, BtnAdd, BtnRemove,
          Image, TxtDesc, TxtPrice, TxtQuantity, TxtTitle, guideline6, txtOldPrice);
    }
    // id names the view whose lookup failed. getResourceName turns it into readable text for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
