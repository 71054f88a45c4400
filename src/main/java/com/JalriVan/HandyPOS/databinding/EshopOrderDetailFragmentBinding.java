/*
 * Binds the twenty-two required children of the eshop_order_detail_fragment layout to typed fields
 * under a ConstraintLayout root. Both inflate methods inflate the layout and then delegate to
 * bind, so all three entry points share the same lookup and validation. bind resolves each child
 * by id in a fixed order, and any missing child aborts binding with a NullPointerException naming
 * the first absent id. Because every field is final and non-null once construction succeeds,
 * callers can use any field without checking it.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class EshopOrderDetailFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the bound view to ConstraintLayout before it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested container looked up by its own id, so unlike the select-client binding it is a
   * different object from the root.
   */
  @NonNull
  public final ConstraintLayout LayoutTotals;

  @NonNull
  public final RecyclerView LstProductsInSale;

  @NonNull
  public final TextView TxtClient;

  @NonNull
  public final TextView TxtInvoiceNumber;

  @NonNull
  public final TextView TxtShippingCost;

  @NonNull
  public final TextView TxtTax;

  @NonNull
  public final TextView TxtTotal;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView txtCantidad;

  @NonNull
  public final TextView txtDiscount;

  @NonNull
  public final TextView txtFecha;

  @NonNull
  public final TextView txtStatus;

  /**
   * Typed as plain View, so any widget class with this id satisfies the binding; the same holds
   * for viewFoot, viewH1 and viewHead.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewFoot;

  @NonNull
  public final View viewH1;

  @NonNull
  public final View viewHead;

  private EshopOrderDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout LayoutTotals, @NonNull RecyclerView LstProductsInSale,
      @NonNull TextView TxtClient, @NonNull TextView TxtInvoiceNumber,
      @NonNull TextView TxtShippingCost, @NonNull TextView TxtTax, @NonNull TextView TxtTotal,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView txtCantidad, @NonNull TextView txtDiscount,
      @NonNull TextView txtFecha, @NonNull TextView txtStatus, @NonNull View view,
      @NonNull View viewFoot, @NonNull View viewH1, @NonNull View viewHead) {
    this.rootView = rootView;
    this.LayoutTotals = LayoutTotals;
    this.LstProductsInSale = LstProductsInSale;
    this.TxtClient = TxtClient;
    this.TxtInvoiceNumber = TxtInvoiceNumber;
    this.TxtShippingCost = TxtShippingCost;
    this.TxtTax = TxtTax;
    this.TxtTotal = TxtTotal;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.txtCantidad = txtCantidad;
    this.txtDiscount = txtDiscount;
    this.txtFecha = txtFecha;
    this.txtStatus = txtStatus;
    this.view = view;
    this.viewFoot = viewFoot;
    this.viewH1 = viewH1;
    this.viewHead = viewHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopOrderDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopOrderDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters during inflation; attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.eshop_order_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopOrderDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup updates id before searching, so breaking out of this block leaves the failing id
    // ready for the message below.
    missingId: {
      id = R.id.LayoutTotals;
      // The generic result is cast to the declared type on assignment, so a child with this id of
      // another class throws ClassCastException rather than the missing-view error.
      ConstraintLayout LayoutTotals = ViewBindings.findChildViewById(rootView, id);
      if (LayoutTotals == null) {
        break missingId;
      }

      id = R.id.Lst_ProductsInSale;
      RecyclerView LstProductsInSale = ViewBindings.findChildViewById(rootView, id);
      if (LstProductsInSale == null) {
        break missingId;
      }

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

      id = R.id.Txt_ShippingCost;
      TextView TxtShippingCost = ViewBindings.findChildViewById(rootView, id);
      if (TxtShippingCost == null) {
        break missingId;
      }

      id = R.id.Txt_Tax;
      TextView TxtTax = ViewBindings.findChildViewById(rootView, id);
      if (TxtTax == null) {
        break missingId;
      }

      id = R.id.Txt_Total;
      TextView TxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (TxtTotal == null) {
        break missingId;
      }

      // The seven textView children are required like the named ones, and a layout missing any of
      // them fails binding.
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.txt_Cantidad;
      TextView txtCantidad = ViewBindings.findChildViewById(rootView, id);
      if (txtCantidad == null) {
        break missingId;
      }

      id = R.id.txt_Discount;
      TextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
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

      // The four View lookups come last, so their absence is reported only when every text and
      // list child has been found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewFoot;
      View viewFoot = ViewBindings.findChildViewById(rootView, id);
      if (viewFoot == null) {
        break missingId;
      }

      id = R.id.viewH1;
      View viewH1 = ViewBindings.findChildViewById(rootView, id);
      if (viewH1 == null) {
        break missingId;
      }

      id = R.id.viewHead;
      View viewHead = ViewBindings.findChildViewById(rootView, id);
      if (viewHead == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; the cast then requires the layout root
      // itself to be a ConstraintLayout.
      return new EshopOrderDetailFragmentBinding((ConstraintLayout) rootView, LayoutTotals,
          LstProductsInSale, TxtClient, TxtInvoiceNumber, TxtShippingCost, TxtTax, TxtTotal,
          textView1, textView2, textView3, textView4, textView5, textView6, textView7, txtCantidad,
          txtDiscount, txtFecha, txtStatus, view, viewFoot, viewH1, viewHead);
    }
    // Example: if txt_Fecha is the first child missing in lookup order, id holds R.id.txt_Fecha
    // and the message ends with its name, id/txt_Fecha.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
