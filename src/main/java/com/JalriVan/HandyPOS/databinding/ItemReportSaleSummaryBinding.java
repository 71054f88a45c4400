/*
 * Binds the item_report_sale_summary layout. bind looks up seven children by id (two
 * ConstraintLayouts and five TextViews) and builds the binding only if all are present. Both
 * inflate overloads inflate the layout and pass its root to bind. The root must be a
 * ConstraintLayout because bind casts it; a missing child instead raises a NullPointerException
 * carrying the child's resource name.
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

public final class ItemReportSaleSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, so the view under R.id.CalendarHead must be one; a different class
   * fails with a ClassCastException at the lookup, not with the missing-view message.
   */
  @NonNull
  public final ConstraintLayout CalendarHead;

  @NonNull
  public final TextView TxtCalendarText;

  @NonNull
  public final TextView TxtCalendarTitle;

  @NonNull
  public final TextView TxtPrice;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final TextView TxtViewDetail;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  private ItemReportSaleSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout CalendarHead, @NonNull TextView TxtCalendarText,
      @NonNull TextView TxtCalendarTitle, @NonNull TextView TxtPrice, @NonNull TextView TxtTitle,
      @NonNull TextView TxtViewDetail, @NonNull ConstraintLayout constraintLayout2) {
    this.rootView = rootView;
    this.CalendarHead = CalendarHead;
    this.TxtCalendarText = TxtCalendarText;
    this.TxtCalendarTitle = TxtCalendarTitle;
    this.TxtPrice = TxtPrice;
    this.TxtTitle = TxtTitle;
    this.TxtViewDetail = TxtViewDetail;
    this.constraintLayout2 = constraintLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportSaleSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at parent.addView with a
   * NullPointerException.
   */
  @NonNull
  public static ItemReportSaleSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is this layout's root, which bind expects;
    // the parent only provides layout parameters.
    View root = inflater.inflate(R.layout.item_report_sale_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of lookups is CalendarHead, Txt_CalendarText, Txt_CalendarTitle, Txt_Price, Txt_Title,
   * Txt_ViewDetail, constraintLayout2. With both Txt_Price and Txt_Title absent, only Txt_Price is
   * reported.
   */
  @NonNull
  public static ItemReportSaleSummaryBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.CalendarHead;
      ConstraintLayout CalendarHead = ViewBindings.findChildViewById(rootView, id);
      if (CalendarHead == null) {
        break missingId;
      }

      id = R.id.Txt_CalendarText;
      TextView TxtCalendarText = ViewBindings.findChildViewById(rootView, id);
      if (TxtCalendarText == null) {
        break missingId;
      }

      id = R.id.Txt_CalendarTitle;
      TextView TxtCalendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtCalendarTitle == null) {
        break missingId;
      }

      id = R.id.Txt_Price;
      TextView TxtPrice = ViewBindings.findChildViewById(rootView, id);
      if (TxtPrice == null) {
        break missingId;
      }

      id = R.id.Txt_Title;
      TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtTitle == null) {
        break missingId;
      }

      id = R.id.Txt_ViewDetail;
      TextView TxtViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (TxtViewDetail == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so no constructor argument is null.
      return new ItemReportSaleSummaryBinding((ConstraintLayout) rootView, CalendarHead,
          TxtCalendarText, TxtCalendarTitle, TxtPrice, TxtTitle, TxtViewDetail, constraintLayout2);
    }
    // For a missing Txt_ViewDetail the message ends in id/Txt_ViewDetail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
