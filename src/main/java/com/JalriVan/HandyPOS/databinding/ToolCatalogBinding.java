/*
 * Binds the catalog toolbar layout: a LinearLayout root holding a search field, a total label, a
 * cart button group, a more button and a cart image. inflate builds the layout and calls bind.
 * bind finds each child by id, stops at the first missing one and reports it by resource name.
 * getRoot returns the LinearLayout, which is also exposed as toolReport.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class ToolCatalogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText TxtSearch;

  @NonNull
  public final TextView TxtTotal;

  @NonNull
  public final LinearLayout btnCart;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView imgCart;

  @NonNull
  public final LinearLayout toolReport;

  private ToolCatalogBinding(@NonNull LinearLayout rootView, @NonNull EditText TxtSearch,
      @NonNull TextView TxtTotal, @NonNull LinearLayout btnCart, @NonNull ImageView btnMore,
      @NonNull ImageView imgCart, @NonNull LinearLayout toolReport) {
    this.rootView = rootView;
    this.TxtSearch = TxtSearch;
    this.TxtTotal = TxtTotal;
    this.btnCart = btnCart;
    this.btnMore = btnMore;
    this.imgCart = imgCart;
    this.toolReport = toolReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a parent only supplies layout parameters. addView below
    // attaches, and it throws NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.tool_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolCatalogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in the order below, and id is overwritten before each one. For example, when
    // Txt_Search is found but Txt_Total is not, the break leaves id at Txt_Total and the message
    // names that view.
    missingId: {
      id = R.id.Txt_Search;
      EditText TxtSearch = ViewBindings.findChildViewById(rootView, id);
      if (TxtSearch == null) {
        break missingId;
      }

      id = R.id.Txt_Total;
      TextView TxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (TxtTotal == null) {
        break missingId;
      }

      id = R.id.btn_Cart;
      LinearLayout btnCart = ViewBindings.findChildViewById(rootView, id);
      if (btnCart == null) {
        break missingId;
      }

      id = R.id.btn_More;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.imgCart;
      ImageView imgCart = ViewBindings.findChildViewById(rootView, id);
      if (imgCart == null) {
        break missingId;
      }

      // toolReport is the root itself, taken by cast, so it and getRoot return the same
      // LinearLayout. A root of another type throws ClassCastException.
      LinearLayout toolReport = (LinearLayout) rootView;

      return new ToolCatalogBinding((LinearLayout) rootView, TxtSearch, TxtTotal, btnCart, btnMore,
          imgCart, toolReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
