/*
 * Holds the five TextViews of an inflated item_invoice_product line as final fields, so callers
 * never search the tree themselves. Each inflate call hands its root to bind, which resolves every
 * child by ID and calls the private constructor only once all of them are present. If a child is
 * missing, bind throws a NullPointerException naming that view's resource.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

/**
 * ViewBinding for {@code R.layout.item_invoice_product}.
 */
public final class ItemInvoiceProductBinding implements ViewBinding {
  /**
   * Set once; bind casts the root to ConstraintLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TxtTotal;

  @NonNull
  public final TextView txtDiscount;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSubtotal;

  @NonNull
  public final TextView txtTax;

  /**
   * Reachable only through bind, so every TextView argument has already been checked as non-null.
   */
  private ItemInvoiceProductBinding(@NonNull ConstraintLayout rootView, @NonNull TextView TxtTotal,
      @NonNull TextView txtDiscount, @NonNull TextView txtName, @NonNull TextView txtSubtotal,
      @NonNull TextView txtTax) {
    this.rootView = rootView;
    this.TxtTotal = TxtTotal;
    this.txtDiscount = txtDiscount;
    this.txtName = txtName;
    this.txtSubtotal = txtSubtotal;
    this.txtTax = txtTax;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvoiceProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no parent layout parameters apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInvoiceProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the root is added by the explicit addView below; that step needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_invoice_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInvoiceProductBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in a fixed order, and the first failure wins: if txt_Discount and txt_Tax are
    // both absent, the message names txt_Discount.
    missingId: {
      id = R.id.Txt_Total;
      TextView TxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (TxtTotal == null) {
        break missingId;
      }

      id = R.id.txt_Discount;
      TextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      id = R.id.txt_Name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_Subtotal;
      TextView txtSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtotal == null) {
        break missingId;
      }

      id = R.id.txt_Tax;
      TextView txtTax = ViewBindings.findChildViewById(rootView, id);
      if (txtTax == null) {
        break missingId;
      }

      return new ItemInvoiceProductBinding((ConstraintLayout) rootView, TxtTotal, txtDiscount,
          txtName, txtSubtotal, txtTax);
    }
    // Only a break reaches this line, so id holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
