/*
 * Holds typed references to the views of the eshop_orders_fragment layout, so callers can reach
 * them without doing their own lookups. Both inflate overloads lead to the three-argument form,
 * which inflates the layout and hands the root to bind. bind looks up each child ID in a fixed
 * order and only then calls the private constructor, so an instance exists only once every
 * required view has been found. All references are final and set once, and getRoot returns the
 * same FrameLayout that bind received.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class EshopOrdersFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView BtnSearch;

  @NonNull
  public final RecyclerView LstInvoices;

  @NonNull
  public final TextView TxtDelivered;

  @NonNull
  public final TextView TxtFechaEnd;

  @NonNull
  public final TextView TxtFechaIn;

  @NonNull
  public final EditText TxtFilter;

  @NonNull
  public final TextView TxtSended;

  @NonNull
  public final TextView TxtTax;

  @NonNull
  public final TextView TxtToSend;

  @NonNull
  public final TextView TxtTotal;

  @Nullable
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline8;

  @Nullable
  public final Guideline guideline9;

  @Nullable
  public final LinearLayout linearLayout0;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final Spinner lstStates;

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
  public final TextView textView5;

  @NonNull
  public final TextView txtCantidad;

  @NonNull
  public final View view;

  @Nullable
  public final View view1;

  @NonNull
  public final View viewHead;

  private EshopOrdersFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView BtnSearch,
      @NonNull RecyclerView LstInvoices, @NonNull TextView TxtDelivered,
      @NonNull TextView TxtFechaEnd, @NonNull TextView TxtFechaIn, @NonNull EditText TxtFilter,
      @NonNull TextView TxtSended, @NonNull TextView TxtTax, @NonNull TextView TxtToSend,
      @NonNull TextView TxtTotal, @Nullable Guideline guideline10, @NonNull Guideline guideline8,
      @Nullable Guideline guideline9, @Nullable LinearLayout linearLayout0,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull Spinner lstStates, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView32,
      @NonNull TextView textView33, @NonNull TextView textView34, @NonNull TextView textView5,
      @NonNull TextView txtCantidad, @NonNull View view, @Nullable View view1,
      @NonNull View viewHead) {
    this.rootView = rootView;
    this.BtnSearch = BtnSearch;
    this.LstInvoices = LstInvoices;
    this.TxtDelivered = TxtDelivered;
    this.TxtFechaEnd = TxtFechaEnd;
    this.TxtFechaIn = TxtFechaIn;
    this.TxtFilter = TxtFilter;
    this.TxtSended = TxtSended;
    this.TxtTax = TxtTax;
    this.TxtToSend = TxtToSend;
    this.TxtTotal = TxtTotal;
    this.guideline10 = guideline10;
    this.guideline8 = guideline8;
    this.guideline9 = guideline9;
    this.linearLayout0 = linearLayout0;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.lstStates = lstStates;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.textView5 = textView5;
    this.txtCantidad = txtCantidad;
    this.view = view;
    this.view1 = view1;
    this.viewHead = viewHead;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached to any container and gets no layout
   * params from one. The caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static EshopOrdersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopOrdersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand keeps the inflater's return value as the layout root
    // rather than the parent, and bind needs that root. A non-null parent is still used to create
    // the root's layout params.
    View root = inflater.inflate(R.layout.eshop_orders_fragment, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException, so
    // attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the layout's IDs, not only roots made by inflate. The
   * root must also be a FrameLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static EshopOrdersFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id holds the ID of the last lookup attempted, so after a failed required lookup breaks out
    // of this block, the code below uses it to name that view. Lookups run in field order and stop
    // at the first miss: if both Btn_Search and Txt_Tax are absent, only Btn_Search is reported.
    missingId: {
      id = R.id.Btn_Search;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when rootView is not a ViewGroup.
      ImageView BtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (BtnSearch == null) {
        break missingId;
      }

      id = R.id.Lst_Invoices;
      RecyclerView LstInvoices = ViewBindings.findChildViewById(rootView, id);
      if (LstInvoices == null) {
        break missingId;
      }

      id = R.id.Txt_Delivered;
      TextView TxtDelivered = ViewBindings.findChildViewById(rootView, id);
      if (TxtDelivered == null) {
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

      id = R.id.Txt_Filter;
      EditText TxtFilter = ViewBindings.findChildViewById(rootView, id);
      if (TxtFilter == null) {
        break missingId;
      }

      id = R.id.Txt_Sended;
      TextView TxtSended = ViewBindings.findChildViewById(rootView, id);
      if (TxtSended == null) {
        break missingId;
      }

      id = R.id.Txt_Tax;
      TextView TxtTax = ViewBindings.findChildViewById(rootView, id);
      if (TxtTax == null) {
        break missingId;
      }

      id = R.id.Txt_ToSend;
      TextView TxtToSend = ViewBindings.findChildViewById(rootView, id);
      if (TxtToSend == null) {
        break missingId;
      }

      id = R.id.Txt_Total;
      TextView TxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (TxtTotal == null) {
        break missingId;
      }

      // No null check here: a missing guideline10 is passed on as null instead of ending the
      // lookups, which matches its @Nullable field.
      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      // Optional like guideline10, so a null result is kept rather than treated as an error.
      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);

      // Optional, so linearLayout0 may reach the constructor as null.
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

      id = R.id.lst_States;
      Spinner lstStates = ViewBindings.findChildViewById(rootView, id);
      if (lstStates == null) {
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

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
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

      // view1 is the last optional lookup. Its result goes to the constructor even if it is null.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.viewHead;
      View viewHead = ViewBindings.findChildViewById(rootView, id);
      if (viewHead == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every required lookup has succeeded, so a wrong root
      // type shows up as a ClassCastException rather than a missing-ID error.
      return new EshopOrdersFragmentBinding((FrameLayout) rootView, BtnSearch, LstInvoices,
          TxtDelivered, TxtFechaEnd, TxtFechaIn, TxtFilter, TxtSended, TxtTax, TxtToSend, TxtTotal,
          guideline10, guideline8, guideline9, linearLayout0, linearLayout1, linearLayout2,
          linearLayout3, lstStates, textView1, textView2, textView3, textView32, textView33,
          textView34, textView5, txtCantidad, view, view1, viewHead);
    }
    // Reached only through a break. getResourceName returns "package:type/entry", so a missing
    // Txt_Tax yields "Missing required view with ID: com.JalriVan.HandyPOS:id/Txt_Tax".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
