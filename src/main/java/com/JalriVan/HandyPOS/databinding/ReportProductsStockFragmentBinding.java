/*
 * Binds the stock report layout to typed fields: a refresh layout at the root holding one
 * RecyclerView. Callers get an instance from inflate, which builds the layout and then binds it,
 * or from bind on a view tree they already have. getRoot returns the top view for the caller to
 * place on screen.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class ReportProductsStockFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView LstReportsProductsStock;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ReportProductsStockFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView LstReportsProductsStock,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.LstReportsProductsStock = LstReportsProductsStock;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportProductsStockFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportProductsStockFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout
    // parameters. The addView below does the attaching, and it throws NullPointerException when
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.report_products_stock_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportProductsStockFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress, so a break out of this block leaves it set to the view that
    // was not found, and the message names that view.
    missingId: {
      id = R.id.Lst_ReportsProductsStock;
      RecyclerView LstReportsProductsStock = ViewBindings.findChildViewById(rootView, id);
      if (LstReportsProductsStock == null) {
        break missingId;
      }

      // The refresh layout is the root itself, so it is taken by cast, not by lookup, and the root
      // and this field are one object. A root of any other type throws ClassCastException here.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new ReportProductsStockFragmentBinding((SwipeRefreshLayout) rootView,
          LstReportsProductsStock, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
