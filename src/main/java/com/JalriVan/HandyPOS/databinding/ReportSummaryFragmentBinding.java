/*
 * Binds the summary report layout: a refresh layout root wrapping a ConstraintLayout that holds
 * two RecyclerViews and a plain view. inflate creates the tree and calls bind. bind resolves the
 * children by id in declaration order and throws, naming the first one absent. getRoot returns the
 * refresh layout.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class ReportSummaryFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView LstReportCharts;

  @NonNull
  public final RecyclerView LstReportsSales;

  @NonNull
  public final ConstraintLayout MainConstrainLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final View view3;

  private ReportSummaryFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView LstReportCharts, @NonNull RecyclerView LstReportsSales,
      @NonNull ConstraintLayout MainConstrainLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull View view3) {
    this.rootView = rootView;
    this.LstReportCharts = LstReportCharts;
    this.LstReportsSales = LstReportsSales;
    this.MainConstrainLayout = MainConstrainLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a parent only supplies layout parameters. addView below then
    // attaches, and it throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.report_summary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportSummaryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent id looked up, so leaving the block by break reports exactly
    // the view that was not found.
    missingId: {
      id = R.id.Lst_ReportCharts;
      RecyclerView LstReportCharts = ViewBindings.findChildViewById(rootView, id);
      if (LstReportCharts == null) {
        break missingId;
      }

      id = R.id.Lst_ReportsSales;
      RecyclerView LstReportsSales = ViewBindings.findChildViewById(rootView, id);
      if (LstReportsSales == null) {
        break missingId;
      }

      id = R.id.MainConstrainLayout;
      ConstraintLayout MainConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (MainConstrainLayout == null) {
        break missingId;
      }

      // The refresh layout is the root, taken by cast rather than lookup, and a root of another
      // type throws ClassCastException. The cast sits between lookups but does not touch id, which
      // is set again before the next lookup, so error reporting is unaffected.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // rootView and swipeRefreshLayout are passed as the same object, so getRoot and the public
      // field both reach the one refresh layout.
      return new ReportSummaryFragmentBinding((SwipeRefreshLayout) rootView, LstReportCharts,
          LstReportsSales, MainConstrainLayout, swipeRefreshLayout, view3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
