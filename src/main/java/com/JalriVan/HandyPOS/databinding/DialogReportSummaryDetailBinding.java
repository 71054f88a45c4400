/*
 * Binds the dialog_report_summary_detail layout to code through typed references to its twenty-one
 * required views. These are a close button, a title, a table, two plain views and sixteen text
 * views named as a four-by-four grid. The inflate methods create the hierarchy and pass it to
 * bind. bind can also be called directly on a root that is already inflated. bind looks the views
 * up one at a time and builds the binding only when every lookup succeeds, and getRoot then
 * returns the root as a ScrollView.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

/**
 * Only bind calls the private constructor, and it does so only after all twenty-one lookups
 * succeed, so no field of an instance is ever null.
 */
public final class DialogReportSummaryDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button BtnClose;

  /**
   * The sixteen RowrColc fields are named by row 0 to 3 and column 0 to 3. For example, Row2Col1
   * is the second column of the third row by name. Each field is bound by its exact ID, not by its
   * position in any table.
   */
  @NonNull
  public final TextView Row0Col0;

  @NonNull
  public final TextView Row0Col1;

  @NonNull
  public final TextView Row0Col2;

  @NonNull
  public final TextView Row0Col3;

  @NonNull
  public final TextView Row1Col0;

  @NonNull
  public final TextView Row1Col1;

  @NonNull
  public final TextView Row1Col2;

  @NonNull
  public final TextView Row1Col3;

  @NonNull
  public final TextView Row2Col0;

  @NonNull
  public final TextView Row2Col1;

  @NonNull
  public final TextView Row2Col2;

  @NonNull
  public final TextView Row2Col3;

  @NonNull
  public final TextView Row3Col0;

  @NonNull
  public final TextView Row3Col1;

  @NonNull
  public final TextView Row3Col2;

  @NonNull
  public final TextView Row3Col3;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final TableLayout tableDetails;

  @NonNull
  public final View view;

  @NonNull
  public final View viewSpace;

  /**
   * The argument order matches the field declarations and the call at the end of bind. Nineteen of
   * the twenty-two parameters are TextView or View, so a misordered edit still compiles.
   */
  private DialogReportSummaryDetailBinding(@NonNull ScrollView rootView, @NonNull Button BtnClose,
      @NonNull TextView Row0Col0, @NonNull TextView Row0Col1, @NonNull TextView Row0Col2,
      @NonNull TextView Row0Col3, @NonNull TextView Row1Col0, @NonNull TextView Row1Col1,
      @NonNull TextView Row1Col2, @NonNull TextView Row1Col3, @NonNull TextView Row2Col0,
      @NonNull TextView Row2Col1, @NonNull TextView Row2Col2, @NonNull TextView Row2Col3,
      @NonNull TextView Row3Col0, @NonNull TextView Row3Col1, @NonNull TextView Row3Col2,
      @NonNull TextView Row3Col3, @NonNull TextView TxtTitle, @NonNull TableLayout tableDetails,
      @NonNull View view, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.BtnClose = BtnClose;
    this.Row0Col0 = Row0Col0;
    this.Row0Col1 = Row0Col1;
    this.Row0Col2 = Row0Col2;
    this.Row0Col3 = Row0Col3;
    this.Row1Col0 = Row1Col0;
    this.Row1Col1 = Row1Col1;
    this.Row1Col2 = Row1Col2;
    this.Row1Col3 = Row1Col3;
    this.Row2Col0 = Row2Col0;
    this.Row2Col1 = Row2Col1;
    this.Row2Col2 = Row2Col2;
    this.Row2Col3 = Row2Col3;
    this.Row3Col0 = Row3Col0;
    this.Row3Col1 = Row3Col1;
    this.Row3Col2 = Row3Col2;
    this.Row3Col3 = Row3Col3;
    this.TxtTitle = TxtTitle;
    this.tableDetails = tableDetails;
    this.view = view;
    this.viewSpace = viewSpace;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, the type bind casts the root to, so
   * callers need no cast of their own.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout_ attributes on the layout's root
   * element are not turned into layout parameters.
   */
  @NonNull
  public static DialogReportSummaryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportSummaryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root rather than parent, so bind searches and
    // casts the dialog's own hierarchy. parent is still passed so the root receives layout
    // parameters for that container.
    View root = inflater.inflate(R.layout.dialog_report_summary_detail, parent, false);
    // A true attachToParent with a null parent makes the next line throw a NullPointerException,
    // and no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView, and all twenty-one views must be found beneath it. Lookups run
   * in the order written, and any lookup that fails stops the rest from running.
   */
  @NonNull
  public static DialogReportSummaryDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.Btn_Close;
      Button BtnClose = ViewBindings.findChildViewById(rootView, id);
      if (BtnClose == null) {
        break missingId;
      }

      id = R.id.Row0Col0;
      TextView Row0Col0 = ViewBindings.findChildViewById(rootView, id);
      if (Row0Col0 == null) {
        break missingId;
      }

      id = R.id.Row0Col1;
      TextView Row0Col1 = ViewBindings.findChildViewById(rootView, id);
      if (Row0Col1 == null) {
        break missingId;
      }

      id = R.id.Row0Col2;
      TextView Row0Col2 = ViewBindings.findChildViewById(rootView, id);
      if (Row0Col2 == null) {
        break missingId;
      }

      id = R.id.Row0Col3;
      TextView Row0Col3 = ViewBindings.findChildViewById(rootView, id);
      if (Row0Col3 == null) {
        break missingId;
      }

      id = R.id.Row1Col0;
      TextView Row1Col0 = ViewBindings.findChildViewById(rootView, id);
      if (Row1Col0 == null) {
        break missingId;
      }

      id = R.id.Row1Col1;
      TextView Row1Col1 = ViewBindings.findChildViewById(rootView, id);
      if (Row1Col1 == null) {
        break missingId;
      }

      id = R.id.Row1Col2;
      TextView Row1Col2 = ViewBindings.findChildViewById(rootView, id);
      if (Row1Col2 == null) {
        break missingId;
      }

      id = R.id.Row1Col3;
      TextView Row1Col3 = ViewBindings.findChildViewById(rootView, id);
      if (Row1Col3 == null) {
        break missingId;
      }

      id = R.id.Row2Col0;
      TextView Row2Col0 = ViewBindings.findChildViewById(rootView, id);
      if (Row2Col0 == null) {
        break missingId;
      }

      id = R.id.Row2Col1;
      TextView Row2Col1 = ViewBindings.findChildViewById(rootView, id);
      if (Row2Col1 == null) {
        break missingId;
      }

      id = R.id.Row2Col2;
      TextView Row2Col2 = ViewBindings.findChildViewById(rootView, id);
      if (Row2Col2 == null) {
        break missingId;
      }

      id = R.id.Row2Col3;
      TextView Row2Col3 = ViewBindings.findChildViewById(rootView, id);
      if (Row2Col3 == null) {
        break missingId;
      }

      id = R.id.Row3Col0;
      TextView Row3Col0 = ViewBindings.findChildViewById(rootView, id);
      if (Row3Col0 == null) {
        break missingId;
      }

      id = R.id.Row3Col1;
      TextView Row3Col1 = ViewBindings.findChildViewById(rootView, id);
      if (Row3Col1 == null) {
        break missingId;
      }

      id = R.id.Row3Col2;
      TextView Row3Col2 = ViewBindings.findChildViewById(rootView, id);
      if (Row3Col2 == null) {
        break missingId;
      }

      // Row3Col3 is the seventeenth lookup: Btn_Close comes first, then the sixteen grid cells. If
      // only this view is absent, sixteen lookups succeed before this one breaks out, and
      // Txt_Title through viewSpace are never searched.
      id = R.id.Row3Col3;
      TextView Row3Col3 = ViewBindings.findChildViewById(rootView, id);
      if (Row3Col3 == null) {
        break missingId;
      }

      id = R.id.Txt_Title;
      TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtTitle == null) {
        break missingId;
      }

      id = R.id.tableDetails;
      // The view under tableDetails must be a TableLayout or a subclass of it. A different view
      // type under this ID makes the assignment throw ClassCastException instead of the
      // missing-view error.
      TableLayout tableDetails = ViewBindings.findChildViewById(rootView, id);
      if (tableDetails == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The ScrollView cast is applied last. A root of another type passes every lookup and then
      // fails here with ClassCastException.
      return new DialogReportSummaryDetailBinding((ScrollView) rootView, BtnClose, Row0Col0,
          Row0Col1, Row0Col2, Row0Col3, Row1Col0, Row1Col1, Row1Col2, Row1Col3, Row2Col0, Row2Col1,
          Row2Col2, Row2Col3, Row3Col0, Row3Col1, Row3Col2, Row3Col3, TxtTitle, tableDetails, view,
          viewSpace);
    }
    // id holds the first failing lookup, so the message names only that view, for example
    // "com.JalriVan.HandyPOS:id/Btn_Close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
