/*
 * Holds an image and three TextViews of an inflated item_product_catalog tile as final fields.
 * Both inflate overloads hand the root to bind, which resolves the four children by ID in order.
 * Only then does bind call the private constructor, so each instance has every reference set. A
 * missing child makes bind throw with that child's resource name.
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
 * ViewBinding for {@code R.layout.item_product_catalog}.
 */
public final class ItemProductCatalogBinding implements ViewBinding {
  /**
   * Set once and returned by getRoot; bind casts the root to ConstraintLayout, which fails for any
   * other root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView Image;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final TextView txtCountCart;

  @NonNull
  public final TextView txtDiscount;

  /**
   * Private, so instances exist only after bind's lookups have all returned non-null views.
   */
  private ItemProductCatalogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView Image,
      @NonNull TextView TxtTitle, @NonNull TextView txtCountCart, @NonNull TextView txtDiscount) {
    this.rootView = rootView;
    this.Image = Image;
    this.TxtTitle = TxtTitle;
    this.txtCountCart = txtCountCart;
    this.txtDiscount = txtDiscount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout parameters are applied and the tile is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the explicit addView does that when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_product_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductCatalogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // When several children are missing, the first in this order is the one reported: with
    // Txt_Title and txt_Discount both absent, the message names Txt_Title.
    missingId: {
      id = R.id.Image;
      ImageView Image = ViewBindings.findChildViewById(rootView, id);
      if (Image == null) {
        break missingId;
      }

      id = R.id.Txt_Title;
      TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtTitle == null) {
        break missingId;
      }

      id = R.id.txt_CountCart;
      TextView txtCountCart = ViewBindings.findChildViewById(rootView, id);
      if (txtCountCart == null) {
        break missingId;
      }

      id = R.id.txt_Discount;
      TextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      return new ItemProductCatalogBinding((ConstraintLayout) rootView, Image, TxtTitle,
          txtCountCart, txtDiscount);
    }
    // Reached only by a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
