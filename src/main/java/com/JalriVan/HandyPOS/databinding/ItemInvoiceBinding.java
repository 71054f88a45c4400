/*
 * Caches the four TextViews of an inflated item_invoice row as final fields. Whichever way it is
 * created, an instance comes from bind, which checks every child by ID before building it. A
 * missing child makes bind throw instead of returning a partly filled binding. getRoot exposes the
 * ConstraintLayout root so the row can be placed in a container.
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
 * ViewBinding for {@code R.layout.item_invoice}.
 */
public final class ItemInvoiceBinding implements ViewBinding {
  /**
   * Root of the inflated row; a root that is not a ConstraintLayout makes the cast in bind throw
   * ClassCastException.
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

  /**
   * Private, so bind is the only way in and its checks always run first.
   */
  private ItemInvoiceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView TxtClient,
      @NonNull TextView TxtInvoiceNumber, @NonNull TextView TxtTotal, @NonNull TextView txtFecha) {
    this.rootView = rootView;
    this.TxtClient = TxtClient;
    this.TxtInvoiceNumber = TxtInvoiceNumber;
    this.TxtTotal = TxtTotal;
    this.txtFecha = txtFecha;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, with attach fixed at false; the manual
    // addView then requires a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInvoiceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The first null lookup ends the block, so with Txt_Total and txt_Fecha both missing,
    // Txt_Total is the one reported.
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

      return new ItemInvoiceBinding((ConstraintLayout) rootView, TxtClient, TxtInvoiceNumber,
          TxtTotal, txtFecha);
    }
    // Runs only after a break, with id set to the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
