/*
 * Binds the item_report_sale_summary_period layout. bind finds six children by id, including a
 * TableLayout and a plain View, and builds the binding once all exist, after either inflate
 * overload has produced the root. The first id that cannot be found becomes a NullPointerException
 * message, so no field of a returned binding is null.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class ItemReportSaleSummaryPeriodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout CalendarHead;

  @NonNull
  public final ImageView ImgItemImg;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TableLayout table;

  /**
   * Declared as plain View, so the child under R.id.view may be of any view class.
   */
  @NonNull
  public final View view;

  /**
   * Private; bind is the sole caller and passes only non-null views.
   */
  private ItemReportSaleSummaryPeriodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout CalendarHead, @NonNull ImageView ImgItemImg,
      @NonNull TextView TxtTitle, @NonNull ConstraintLayout constraintLayout2,
      @NonNull TableLayout table, @NonNull View view) {
    this.rootView = rootView;
    this.CalendarHead = CalendarHead;
    this.ImgItemImg = ImgItemImg;
    this.TxtTitle = TxtTitle;
    this.constraintLayout2 = constraintLayout2;
    this.table = table;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportSaleSummaryPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportSaleSummaryPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is this layout's root, which bind needs; addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.item_report_sale_summary_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go CalendarHead, Img_ItemImg, Txt_Title, constraintLayout2, table, view, stopping at
   * the first null.
   */
  @NonNull
  public static ItemReportSaleSummaryPeriodBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.CalendarHead;
      ConstraintLayout CalendarHead = ViewBindings.findChildViewById(rootView, id);
      if (CalendarHead == null) {
        break missingId;
      }

      id = R.id.Img_ItemImg;
      ImageView ImgItemImg = ViewBindings.findChildViewById(rootView, id);
      if (ImgItemImg == null) {
        break missingId;
      }

      id = R.id.Txt_Title;
      TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtTitle == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.table;
      // The generic lookup is checked against TableLayout at this assignment, so a view of another
      // class under R.id.table throws a ClassCastException rather than the missing-view message.
      TableLayout table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ItemReportSaleSummaryPeriodBinding((ConstraintLayout) rootView, CalendarHead,
          ImgItemImg, TxtTitle, constraintLayout2, table, view);
    }
    // With id set by the failed lookup, a missing table gives a message ending in id/table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
