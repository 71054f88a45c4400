/*
 * Exposes the image, four TextViews, a spacer view and the layout itself for an inflated item_plan
 * card. Both inflate overloads pass the new root to bind, which finds each child by ID before
 * calling the private constructor. MainConstrainLayout is not searched for: bind takes it from the
 * root itself. A missing child makes bind throw a NullPointerException naming that child's
 * resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

/**
 * ViewBinding for {@code R.layout.item_plan}.
 */
public final class ItemPlanBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as MainConstrainLayout, because bind passes the one
   * cast root into both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ImgCheck;

  /**
   * No lookup or null check backs this field; it is the root cast to ConstraintLayout, so a change
   * to it also shows on getRoot.
   */
  @NonNull
  public final ConstraintLayout MainConstrainLayout;

  @NonNull
  public final TextView TxtDesc;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final TextView TxtTotal;

  @NonNull
  public final TextView TxtViewDetail;

  /**
   * Typed as plain View, so any view class with the viewSpace ID passes the lookup.
   */
  @NonNull
  public final View viewSpace;

  private ItemPlanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ImgCheck,
      @NonNull ConstraintLayout MainConstrainLayout, @NonNull TextView TxtDesc,
      @NonNull TextView TxtTitle, @NonNull TextView TxtTotal, @NonNull TextView TxtViewDetail,
      @NonNull View viewSpace) {
    this.rootView = rootView;
    this.ImgCheck = ImgCheck;
    this.MainConstrainLayout = MainConstrainLayout;
    this.TxtDesc = TxtDesc;
    this.TxtTitle = TxtTitle;
    this.TxtTotal = TxtTotal;
    this.TxtViewDetail = TxtViewDetail;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout parameters are applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; the addView below attaches only on request, and in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups stop at the first failure, so with Img_Check and viewSpace both absent, Img_Check's
    // resource is the one reported.
    missingId: {
      id = R.id.Img_Check;
      ImageView ImgCheck = ViewBindings.findChildViewById(rootView, id);
      if (ImgCheck == null) {
        break missingId;
      }

      // Casts the root rather than searching for a child, so it cannot be null; it throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout MainConstrainLayout = (ConstraintLayout) rootView;

      id = R.id.Txt_Desc;
      TextView TxtDesc = ViewBindings.findChildViewById(rootView, id);
      if (TxtDesc == null) {
        break missingId;
      }

      id = R.id.Txt_Title;
      TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtTitle == null) {
        break missingId;
      }

      id = R.id.Txt_Total;
      TextView TxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (TxtTotal == null) {
        break missingId;
      }

      id = R.id.Txt_ViewDetail;
      TextView TxtViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (TxtViewDetail == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      return new ItemPlanBinding((ConstraintLayout) rootView, ImgCheck, MainConstrainLayout,
          TxtDesc, TxtTitle, TxtTotal, TxtViewDetail, viewSpace);
    }
    // Only a break reaches here, and id still holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
