/*
 * Binds the catalog detail bar layout: a ConstraintLayout root with add and remove image buttons,
 * quantity and total labels and a cart button group. inflate builds the tree from
 * tool_catalog_detail and hands it to bind, which resolves each child by id and throws, naming the
 * first one absent. getRoot returns the ConstraintLayout, which is also exposed as
 * LayoutCountItemsInCart.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class ToolCatalogDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView BtnAdd;

  @NonNull
  public final ImageView BtnRemove;

  @NonNull
  public final ConstraintLayout LayoutCountItemsInCart;

  @NonNull
  public final TextView TxtQuantity;

  @NonNull
  public final TextView TxtTotal;

  @NonNull
  public final LinearLayout btnCart;

  private ToolCatalogDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView BtnAdd,
      @NonNull ImageView BtnRemove, @NonNull ConstraintLayout LayoutCountItemsInCart,
      @NonNull TextView TxtQuantity, @NonNull TextView TxtTotal, @NonNull LinearLayout btnCart) {
    this.rootView = rootView;
    this.BtnAdd = BtnAdd;
    this.BtnRemove = BtnRemove;
    this.LayoutCountItemsInCart = LayoutCountItemsInCart;
    this.TxtQuantity = TxtQuantity;
    this.TxtTotal = TxtTotal;
    this.btnCart = btnCart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolCatalogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolCatalogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, and it fails with NullPointerException when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.tool_catalog_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolCatalogDetailBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so if Btn_Add is found but Btn_Remove is not, the break leaves
    // id at Btn_Remove and the exception names it.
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

      // LayoutCountItemsInCart is the root itself, taken by cast, so it and getRoot are one
      // object, and a root of another type throws ClassCastException. This step leaves id alone;
      // the next line sets it before the following lookup.
      ConstraintLayout LayoutCountItemsInCart = (ConstraintLayout) rootView;

      id = R.id.Txt_Quantity;
      TextView TxtQuantity = ViewBindings.findChildViewById(rootView, id);
      if (TxtQuantity == null) {
        break missingId;
      }

      id = R.id.Txt_Total;
      TextView TxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (TxtTotal == null) {
        break missingId;
      }

      // The lookup searches only under this binding's root, so it returns this layout's btn_Cart
      // even when another layout on screen uses the same id.
      id = R.id.btn_Cart;
      LinearLayout btnCart = ViewBindings.findChildViewById(rootView, id);
      if (btnCart == null) {
        break missingId;
      }

      return new ToolCatalogDetailBinding((ConstraintLayout) rootView, BtnAdd, BtnRemove,
          LayoutCountItemsInCart, TxtQuantity, TxtTotal, btnCart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
