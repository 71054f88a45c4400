/*
 * Binds the quotas report layout to typed fields: a ConstraintLayout root holding an image, a
 * list, three text views, a refresh layout and two plain views. inflate builds the layout and
 * hands it to bind. bind looks up each child by id and throws, naming the first one it cannot
 * find. getRoot returns the ConstraintLayout for the caller to attach.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

/**
 * Every field is final and set once, so one binding describes one view tree; inflating again
 * yields a new instance over new views.
 */
public final class ReportQuotasFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView Img1;

  @NonNull
  public final RecyclerView LstQuotas;

  @NonNull
  public final TextView TxtNote;

  @NonNull
  public final TextView TxtSubTitle;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  private ReportQuotasFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView Img1,
      @NonNull RecyclerView LstQuotas, @NonNull TextView TxtNote, @NonNull TextView TxtSubTitle,
      @NonNull TextView TxtTitle, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.Img1 = Img1;
    this.LstQuotas = LstQuotas;
    this.TxtNote = TxtNote;
    this.TxtSubTitle = TxtSubTitle;
    this.TxtTitle = TxtTitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportQuotasFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportQuotasFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; a parent only lends layout parameters. addView
    // below attaches, and it fails with NullPointerException if attachToParent is true and parent
    // is null.
    View root = inflater.inflate(R.layout.report_quotas_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportQuotasFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. For example, if Txt_Note and view2
    // were both absent, the break happens while id holds Txt_Note, so only that name appears in
    // the exception.
    missingId: {
      id = R.id.Img_1;
      ImageView Img1 = ViewBindings.findChildViewById(rootView, id);
      if (Img1 == null) {
        break missingId;
      }

      id = R.id.Lst_Quotas;
      RecyclerView LstQuotas = ViewBindings.findChildViewById(rootView, id);
      if (LstQuotas == null) {
        break missingId;
      }

      id = R.id.Txt_Note;
      TextView TxtNote = ViewBindings.findChildViewById(rootView, id);
      if (TxtNote == null) {
        break missingId;
      }

      id = R.id.Txt_SubTitle;
      TextView TxtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtSubTitle == null) {
        break missingId;
      }

      id = R.id.Txt_Title;
      TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtTitle == null) {
        break missingId;
      }

      // Here the refresh layout is a child found by id, not the root as in the other report
      // layouts.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view exception.
      return new ReportQuotasFragmentBinding((ConstraintLayout) rootView, Img1, LstQuotas,
          TxtNote, TxtSubTitle, TxtTitle, swipeRefreshLayout, view, view2);
    }
    // getResourceName turns the numeric id of the missing view into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
