/*
 * Wraps the dialog_pos_detail_total_sale layout, whose root is a ConstraintLayout, and exposes its
 * TextViews, two ImageViews, a Guideline and two plain Views as final non-null fields. inflate
 * creates the tree and passes it to bind. bind finds each child by id and builds the binding only
 * when none is missing; otherwise it throws naming the first missing id. Unlike the item dialog's
 * binding, it has no EditText, so none of its fields takes typed input.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class DialogPosDetailTotalSaleBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TxtSubTitle;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final TextView TxtTotal;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Guideline guideline7;

  /**
   * imageView2 and btnBack are both ImageViews; only their ids tell them apart.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView txtDiscount;

  @NonNull
  public final TextView txtSubtotal;

  @NonNull
  public final TextView txtTax;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Private, so bind's null checks on every argument always run before an instance exists.
   */
  private DialogPosDetailTotalSaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TxtSubTitle, @NonNull TextView TxtTitle, @NonNull TextView TxtTotal,
      @NonNull ImageView btnBack, @NonNull Guideline guideline7, @NonNull ImageView imageView2,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView36, @NonNull TextView txtDiscount, @NonNull TextView txtSubtotal,
      @NonNull TextView txtTax, @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.TxtSubTitle = TxtSubTitle;
    this.TxtTitle = TxtTitle;
    this.TxtTotal = TxtTotal;
    this.btnBack = btnBack;
    this.guideline7 = guideline7;
    this.imageView2 = imageView2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView36 = textView36;
    this.txtDiscount = txtDiscount;
    this.txtSubtotal = txtSubtotal;
    this.txtTax = txtTax;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPosDetailTotalSaleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach mean the root has no layout params from a parent until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPosDetailTotalSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because an attaching inflate returns the parent
    // rather than the root that bind needs. When attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.dialog_pos_detail_total_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in fixed order from Txt_SubTitle to view2, and the first null ends the checks.
   * For example, with guideline7 and view2 both absent, guideline7 is fifth in line and is the one
   * reported; view2 is never looked up.
   */
  @NonNull
  public static DialogPosDetailTotalSaleBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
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

      id = R.id.Txt_Total;
      TextView TxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (TxtTotal == null) {
        break missingId;
      }

      id = R.id.btn_Back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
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

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.txt_Discount;
      TextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      id = R.id.txt_Subtotal;
      TextView txtSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtotal == null) {
        break missingId;
      }

      id = R.id.txt_Tax;
      TextView txtTax = ViewBindings.findChildViewById(rootView, id);
      if (txtTax == null) {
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

      // The cast comes after all fifteen lookups, so a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new DialogPosDetailTotalSaleBinding((ConstraintLayout) rootView, TxtSubTitle, TxtTitle,
          TxtTotal, btnBack, guideline7, imageView2, textView1, textView2, textView3, textView36,
          txtDiscount, txtSubtotal, txtTax, view, view2);
    }
    // Turns the first missing id into its full resource name so the exception text identifies the
    // view; unknown ids make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
