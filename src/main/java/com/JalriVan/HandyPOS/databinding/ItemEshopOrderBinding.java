/*
 * Holds direct references to the five TextViews of an inflated item_eshop_order tree, so callers
 * read them as fields instead of searching the tree each time. Both inflate overloads end in bind,
 * and bind looks up every child by ID before calling the private constructor, so a constructed
 * instance has no null reference. getRoot returns the ConstraintLayout root, which is the view to
 * hand to the list or container.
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
 * ViewBinding for {@code R.layout.item_eshop_order}.
 */
public final class ItemEshopOrderBinding implements ViewBinding {
  /**
   * Set once by the constructor; bind casts the given root to ConstraintLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TxtClient;

  @NonNull
  public final TextView TxtInvoiceNumber;

  @NonNull
  public final TextView TxtTotal;

  @NonNull
  public final TextView txtFecha;

  @NonNull
  public final TextView txtStatus;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ItemEshopOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView TxtClient,
      @NonNull TextView TxtInvoiceNumber, @NonNull TextView TxtTotal, @NonNull TextView txtFecha,
      @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.TxtClient = TxtClient;
    this.TxtInvoiceNumber = TxtInvoiceNumber;
    this.TxtTotal = TxtTotal;
    this.txtFecha = txtFecha;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEshopOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEshopOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so layout parameters can be built from it, but always with false; attaching
    // happens by hand below, so attachToParent true needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_eshop_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEshopOrderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // When several views are missing, the lookup order decides which one is reported: with
    // Txt_Client and txt_Status both absent, the break fires at Txt_Client and the message names
    // that resource.
    missingId: {
      id = R.id.Txt_Client;
      TextView TxtClient = ViewBindings.findChildViewById(rootView, id);
      if (TxtClient == null) {
        break missingId;
      }

      id = R.id.Txt_InvoiceNumber;
      TextView TxtInvoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (TxtInvoiceNumber == null) {
        break missingId;
      }

      id = R.id.Txt_Total;
      TextView TxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (TxtTotal == null) {
        break missingId;
      }

      id = R.id.txt_Fecha;
      TextView txtFecha = ViewBindings.findChildViewById(rootView, id);
      if (txtFecha == null) {
        break missingId;
      }

      id = R.id.txt_Status;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      return new ItemEshopOrderBinding((ConstraintLayout) rootView, TxtClient, TxtInvoiceNumber,
          TxtTotal, txtFecha, txtStatus);
    }
    // Reached only by a break, so id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
