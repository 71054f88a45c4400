/*
 * Holds typed references to the views of the invoices_fragment layout, so callers can reach the
 * search button, the invoice list and the total, tax, date and client text views without repeated
 * lookups. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * every child by id in a fixed order and throws at the first required view that is absent.
 * Otherwise it hands all references to the private constructor, so the fields never change after
 * construction and getRoot returns the root FrameLayout they hang from.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class InvoicesFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to FrameLayout, so a root of any
   * other type fails with ClassCastException before this field is set.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button BtnSearch;

  @NonNull
  public final RecyclerView LstInvoices;

  @NonNull
  public final TextView TxtClient;

  @NonNull
  public final TextView TxtFechaEnd;

  @NonNull
  public final TextView TxtFechaIn;

  @NonNull
  public final TextView TxtTax;

  @NonNull
  public final TextView TxtTotal;

  /**
   * Nullable because bind accepts a layout that lacks this guideline and passes null through. Code
   * that touches it must check first.
   */
  @Nullable
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline8;

  /**
   * Same rule as guideline10: bind does not require this view, so it may be null.
   */
  @Nullable
  public final Guideline guideline9;

  /**
   * May be null: bind looks this layout up without a null check.
   */
  @Nullable
  public final LinearLayout linearLayout0;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView txtCantidad;

  @NonNull
  public final View view;

  /**
   * viewH0 through viewH3 are each optional in bind and may be null independently of one another,
   * unlike viewHead below.
   */
  @Nullable
  public final View viewH0;

  @Nullable
  public final View viewH1;

  @Nullable
  public final View viewH2;

  @Nullable
  public final View viewH3;

  @NonNull
  public final View viewHead;

  private InvoicesFragmentBinding(@NonNull FrameLayout rootView, @NonNull Button BtnSearch,
      @NonNull RecyclerView LstInvoices, @NonNull TextView TxtClient,
      @NonNull TextView TxtFechaEnd, @NonNull TextView TxtFechaIn, @NonNull TextView TxtTax,
      @NonNull TextView TxtTotal, @Nullable Guideline guideline10, @NonNull Guideline guideline8,
      @Nullable Guideline guideline9, @Nullable LinearLayout linearLayout0,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView32, @NonNull TextView textView33,
      @NonNull TextView textView34, @NonNull TextView txtCantidad, @NonNull View view,
      @Nullable View viewH0, @Nullable View viewH1, @Nullable View viewH2, @Nullable View viewH3,
      @NonNull View viewHead) {
    this.rootView = rootView;
    this.BtnSearch = BtnSearch;
    this.LstInvoices = LstInvoices;
    this.TxtClient = TxtClient;
    this.TxtFechaEnd = TxtFechaEnd;
    this.TxtFechaIn = TxtFechaIn;
    this.TxtTax = TxtTax;
    this.TxtTotal = TxtTotal;
    this.guideline10 = guideline10;
    this.guideline8 = guideline8;
    this.guideline9 = guideline9;
    this.linearLayout0 = linearLayout0;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.txtCantidad = txtCantidad;
    this.view = view;
    this.viewH0 = viewH0;
    this.viewH1 = viewH1;
    this.viewH2 = viewH2;
    this.viewH3 = viewH3;
    this.viewHead = viewHead;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static InvoicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent supplies only layout params here.
    // Attaching is done separately by addView, so the inflated root itself, not the parent, is
    // what reaches bind.
    View root = inflater.inflate(R.layout.invoices_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root whose tree came from this layout, for example a view a fragment already
   * holds, as well as on roots from inflate. ViewBindings.findChildViewById searches the children
   * of rootView for each id.
   */
  @NonNull
  public static InvoicesFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so when a required view is missing, breaking out of this
    // block leaves id holding that view's id for the message below.
    missingId: {
      // Lookups run in this order and the first break ends the search. If both Btn_Search and
      // Lst_Invoices were missing, only Btn_Search would be named.
      id = R.id.Btn_Search;
      Button BtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (BtnSearch == null) {
        break missingId;
      }

      id = R.id.Lst_Invoices;
      RecyclerView LstInvoices = ViewBindings.findChildViewById(rootView, id);
      if (LstInvoices == null) {
        break missingId;
      }

      id = R.id.Txt_Client;
      TextView TxtClient = ViewBindings.findChildViewById(rootView, id);
      if (TxtClient == null) {
        break missingId;
      }

      id = R.id.Txt_FechaEnd;
      TextView TxtFechaEnd = ViewBindings.findChildViewById(rootView, id);
      if (TxtFechaEnd == null) {
        break missingId;
      }

      id = R.id.Txt_FechaIn;
      TextView TxtFechaIn = ViewBindings.findChildViewById(rootView, id);
      if (TxtFechaIn == null) {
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

      // No null check follows, so a missing guideline10 is allowed and null goes to the
      // constructor. guideline9, linearLayout0 and viewH0 to viewH3 are handled the same way
      // below.
      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);

      // guideline8 is required even though its neighbours guideline9 and guideline10 are not.
      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearLayout0;
      LinearLayout linearLayout0 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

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

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.txt_Cantidad;
      TextView txtCantidad = ViewBindings.findChildViewById(rootView, id);
      if (txtCantidad == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewH0;
      View viewH0 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.viewH1;
      View viewH1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.viewH2;
      View viewH2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.viewH3;
      View viewH3 = ViewBindings.findChildViewById(rootView, id);

      // viewHead is the last required lookup. A missing viewHead is reported only when every
      // earlier required view was found.
      id = R.id.viewHead;
      View viewHead = ViewBindings.findChildViewById(rootView, id);
      if (viewHead == null) {
        break missingId;
      }

      // Reached only when every required lookup returned a view. The cast makes a FrameLayout root
      // a further requirement of bind.
      return new InvoicesFragmentBinding((FrameLayout) rootView, BtnSearch, LstInvoices, TxtClient,
          TxtFechaEnd, TxtFechaIn, TxtTax, TxtTotal, guideline10, guideline8, guideline9,
          linearLayout0, linearLayout1, linearLayout2, linearLayout3, textView1, textView2,
          textView3, textView32, textView33, textView34, txtCantidad, view, viewH0, viewH1, viewH2,
          viewH3, viewHead);
    }
    // id still holds the id that failed. getResourceName turns it into a name of the form
    // com.JalriVan.HandyPOS:id/Txt_Total, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means an instance never exists with null in a @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
