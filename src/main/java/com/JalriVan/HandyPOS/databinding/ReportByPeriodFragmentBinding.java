/*
 * Gives typed access to the report_by_period_fragment layout. Its ScrollView root contains a
 * search image, two RecyclerViews, the Txt_FechaIn and Txt_FechaEnd text views, a nested
 * ConstraintLayout, labels and plain views. Both inflate overloads inflate the layout and defer to
 * bind. bind resolves all eleven descendant ids in a fixed order and throws at the first absent
 * one, so every field of a returned instance is non-null.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class ReportByPeriodFragmentBinding implements ViewBinding {
  /**
   * The ScrollView root that getRoot returns; the ConstraintLayout beneath it is a separate field
   * found by id.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView BtnSearch;

  @NonNull
  public final RecyclerView LstReportCharts;

  @NonNull
  public final RecyclerView LstReportsSales;

  @NonNull
  public final ConstraintLayout MainConstrainLayout;

  @NonNull
  public final TextView TxtFechaEnd;

  @NonNull
  public final TextView TxtFechaIn;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final View view;

  @NonNull
  public final View view3;

  @NonNull
  public final View viewHead;

  /**
   * Private, reached only from bind once all eleven views are found.
   */
  private ReportByPeriodFragmentBinding(@NonNull ScrollView rootView, @NonNull ImageView BtnSearch,
      @NonNull RecyclerView LstReportCharts, @NonNull RecyclerView LstReportsSales,
      @NonNull ConstraintLayout MainConstrainLayout, @NonNull TextView TxtFechaEnd,
      @NonNull TextView TxtFechaIn, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull View view, @NonNull View view3, @NonNull View viewHead) {
    this.rootView = rootView;
    this.BtnSearch = BtnSearch;
    this.LstReportCharts = LstReportCharts;
    this.LstReportsSales = LstReportsSales;
    this.MainConstrainLayout = MainConstrainLayout;
    this.TxtFechaEnd = TxtFechaEnd;
    this.TxtFechaIn = TxtFechaIn;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.view = view;
    this.view3 = view3;
    this.viewHead = viewHead;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportByPeriodFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportByPeriodFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the inflated root; parent, if given, only shapes
    // its layout parameters.
    View root = inflater.inflate(R.layout.report_by_period_fragment, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here, and the view is added
      // before bind checks its children.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing required view ends the lookups and is reported by resource name, e.g.
   * "com.JalriVan.HandyPOS:id/Btn_Search". Views after it are not checked.
   */
  @NonNull
  public static ReportByPeriodFragmentBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.Btn_Search;
      // A view with this id that is not an ImageView fails the assignment's implicit cast with
      // ClassCastException instead of the missing-view error; the same holds for each typed
      // lookup.
      ImageView BtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (BtnSearch == null) {
        break missingId;
      }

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

      // The three View-typed fields accept any view class; only their absence fails.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.viewHead;
      View viewHead = ViewBindings.findChildViewById(rootView, id);
      if (viewHead == null) {
        break missingId;
      }

      // Cast to ScrollView only after all lookups pass, so a root of another type throws
      // ClassCastException here.
      return new ReportByPeriodFragmentBinding((ScrollView) rootView, BtnSearch, LstReportCharts,
          LstReportsSales, MainConstrainLayout, TxtFechaEnd, TxtFechaIn, textView2, textView3, view,
          view3, viewHead);
    }
    // Resolved only on the failure path, giving the full resource name rather than the raw integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
