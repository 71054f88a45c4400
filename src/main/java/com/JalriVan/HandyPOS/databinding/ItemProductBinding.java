/*
 * Gives final, typed fields for the two ImageViews and four TextViews of an inflated item_product
 * row. Inflation passes the new root to bind, which looks up each child by ID in a fixed order.
 * Only when all six lookups succeed does bind call the private constructor. A missing child makes
 * bind throw a NullPointerException naming that child's resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

/**
 * ViewBinding for {@code R.layout.item_product}.
 */
public final class ItemProductBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, which throws ClassCastException
   * for any other root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An ImageView despite the button-style name, since bind requests that type for Btn_ViewBarcode.
   */
  @NonNull
  public final ImageView BtnViewBarcode;

  @NonNull
  public final ImageView Image;

  @NonNull
  public final TextView TxtCodeOrRef;

  @NonNull
  public final TextView TxtDesc;

  @NonNull
  public final TextView TxtPrice;

  @NonNull
  public final TextView TxtTitle;

  /**
   * Private, so bind is the only place that creates instances, and it does so only after all its
   * checks pass.
   */
  private ItemProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView BtnViewBarcode, @NonNull ImageView Image,
      @NonNull TextView TxtCodeOrRef, @NonNull TextView TxtDesc, @NonNull TextView TxtPrice,
      @NonNull TextView TxtTitle) {
    this.rootView = rootView;
    this.BtnViewBarcode = BtnViewBarcode;
    this.Image = Image;
    this.TxtCodeOrRef = TxtCodeOrRef;
    this.TxtDesc = TxtDesc;
    this.TxtPrice = TxtPrice;
    this.TxtTitle = TxtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters are applied and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false here, so the addView below is the only attaching step; it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The first failed lookup ends the block, so with Image and Txt_Price both absent, the message
    // names Image.
    missingId: {
      id = R.id.Btn_ViewBarcode;
      // The target type comes from this variable, so a view with this ID that is not an ImageView
      // throws ClassCastException rather than giving null.
      ImageView BtnViewBarcode = ViewBindings.findChildViewById(rootView, id);
      if (BtnViewBarcode == null) {
        break missingId;
      }

      id = R.id.Image;
      ImageView Image = ViewBindings.findChildViewById(rootView, id);
      if (Image == null) {
        break missingId;
      }

      id = R.id.Txt_CodeOrRef;
      TextView TxtCodeOrRef = ViewBindings.findChildViewById(rootView, id);
      if (TxtCodeOrRef == null) {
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

      return new ItemProductBinding((ConstraintLayout) rootView, BtnViewBarcode, Image,
          TxtCodeOrRef, TxtDesc, TxtPrice, TxtTitle);
    }
    // Only a break reaches this line, leaving id set to the ID that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
