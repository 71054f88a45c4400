/*
 * Binds the item_report_sale_summary_chart layout. bind finds a title TextView plus a LineChart
 * and a PieChart from the charting library by id and wraps them with the root. The inflate
 * overloads only produce that root and delegate to bind, which throws a NullPointerException
 * naming the first id it cannot find.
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

public final class ItemReportSaleSummaryChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TxtTitle;

  /**
   * Both charts are required fields, so a layout variant holding only one of them fails in bind.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final PieChart pieChart;

  private ItemReportSaleSummaryChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TxtTitle, @NonNull LineChart lineChart, @NonNull PieChart pieChart) {
    this.rootView = rootView;
    this.TxtTitle = TxtTitle;
    this.lineChart = lineChart;
    this.pieChart = pieChart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportSaleSummaryChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportSaleSummaryChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached so bind can search it. Attaching, when asked, happens next
    // through addView on a parent that must be non-null.
    View root = inflater.inflate(R.layout.item_report_sale_summary_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is Txt_Title, lineChart, pieChart; a missing lineChart is reported even if pieChart is
   * missing too.
   */
  @NonNull
  public static ItemReportSaleSummaryChartBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.Txt_Title;
      TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtTitle == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ItemReportSaleSummaryChartBinding((ConstraintLayout) rootView, TxtTitle, lineChart,
          pieChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
