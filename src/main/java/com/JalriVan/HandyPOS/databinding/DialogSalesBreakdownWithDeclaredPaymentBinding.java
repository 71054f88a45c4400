/*
 * Binds the dialog_sales_breakdown_with_declared_payment layout to code by keeping typed
 * references to its twenty-three required views. These include eighteen text views, two image
 * views, a ConstraintLayout Guideline and two plain views. Callers inflate the layout with one of
 * the two inflate methods, which forward the new root to bind, or they call bind on a root that
 * already exists. bind finds each view in a fixed order, builds the binding only when all are
 * present, and otherwise throws with the first absent ID. getRoot hands back the root as a
 * ConstraintLayout.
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

/**
 * The private constructor is reached only from bind after all twenty-three lookups succeed, so
 * every public field is non-null and fixed for the life of the instance.
 */
public final class DialogSalesBreakdownWithDeclaredPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TxtShippingCost;

  @NonNull
  public final TextView TxtSubTitle;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final TextView TxtTotal;

  /**
   * btnBack is typed as an ImageView, so bind accepts only an ImageView or a subclass under
   * btn_Back.
   */
  @NonNull
  public final ImageView btnBack;

  /**
   * guideline7 uses ConstraintLayout's Guideline type, so the view under that ID must be a
   * Guideline for bind's assignment to succeed.
   */
  @NonNull
  public final Guideline guideline7;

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
  public final TextView textView37;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView txtDiscount;

  @NonNull
  public final TextView txtSales;

  @NonNull
  public final TextView txtSubtotal;

  @NonNull
  public final TextView txtTax;

  @NonNull
  public final TextView txtWaitingApproval;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Twenty-four parameters, counting the root, arrive in field order and in lookup order. Most are
   * TextView, so reordering them by mistake still compiles and binds the wrong view to a field.
   */
  private DialogSalesBreakdownWithDeclaredPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TxtShippingCost, @NonNull TextView TxtSubTitle, @NonNull TextView TxtTitle,
      @NonNull TextView TxtTotal, @NonNull ImageView btnBack, @NonNull Guideline guideline7,
      @NonNull ImageView imageView2, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView36, @NonNull TextView textView37,
      @NonNull TextView textView38, @NonNull TextView textView39, @NonNull TextView textView40,
      @NonNull TextView textView41, @NonNull TextView txtDiscount, @NonNull TextView txtSales,
      @NonNull TextView txtSubtotal, @NonNull TextView txtTax, @NonNull TextView txtWaitingApproval,
      @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.TxtShippingCost = TxtShippingCost;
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
    this.textView37 = textView37;
    this.textView38 = textView38;
    this.textView39 = textView39;
    this.textView40 = textView40;
    this.textView41 = textView41;
    this.txtDiscount = txtDiscount;
    this.txtSales = txtSales;
    this.txtSubtotal = txtSubtotal;
    this.txtTax = txtTax;
    this.txtWaitingApproval = txtWaitingApproval;
    this.view = view;
    this.view2 = view2;
  }

  /**
   * Returns the root typed as the ConstraintLayout that bind cast it to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the layout_ attributes on the layout's root element
   * produce no layout parameters.
   */
  @NonNull
  public static DialogSalesBreakdownWithDeclaredPaymentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSalesBreakdownWithDeclaredPaymentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false so the inflater returns the new root and not parent. bind then
    // searches the dialog's own tree, and the root still gets layout parameters derived from
    // parent.
    View root = inflater.inflate(R.layout.dialog_sales_breakdown_with_declared_payment, parent, false);
    // attachToParent true needs a non-null parent. With null, this addView call throws a
    // NullPointerException and bind never runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all twenty-three views. The lookups run in the
   * order written, and a failure stops every later lookup.
   */
  @NonNull
  public static DialogSalesBreakdownWithDeclaredPaymentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.Txt_ShippingCost;
      TextView TxtShippingCost = ViewBindings.findChildViewById(rootView, id);
      if (TxtShippingCost == null) {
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

      id = R.id.Txt_Total;
      TextView TxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (TxtTotal == null) {
        break missingId;
      }

      id = R.id.btn_Back;
      // An ImageView, or a subclass of it, must sit under btn_Back. A view of another type there
      // makes this assignment throw ClassCastException rather than reach the missing-view error.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.guideline7;
      // The generic return is cast to Guideline here. If guideline7 were on an ordinary View, this
      // line would throw ClassCastException.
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

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView textView40 = ViewBindings.findChildViewById(rootView, id);
      if (textView40 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.txt_Discount;
      TextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      id = R.id.txt_Sales;
      TextView txtSales = ViewBindings.findChildViewById(rootView, id);
      if (txtSales == null) {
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

      // txt_WaitingApproval is the twenty-first of twenty-three lookups. If only it is absent,
      // twenty lookups succeed, this one breaks out, and view and view2 are never searched.
      id = R.id.txt_WaitingApproval;
      TextView txtWaitingApproval = ViewBindings.findChildViewById(rootView, id);
      if (txtWaitingApproval == null) {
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

      // The root is cast only after all twenty-three lookups pass. A root of another type
      // therefore fails here with ClassCastException even when every view is present.
      return new DialogSalesBreakdownWithDeclaredPaymentBinding((ConstraintLayout) rootView,
          TxtShippingCost, TxtSubTitle, TxtTitle, TxtTotal, btnBack, guideline7, imageView2,
          textView1, textView2, textView3, textView36, textView37, textView38, textView39,
          textView40, textView41, txtDiscount, txtSales, txtSubtotal, txtTax, txtWaitingApproval,
          view, view2);
    }
    // id still holds the lookup that broke out, so only the first missing view is named, e.g.
    // "com.JalriVan.HandyPOS:id/txt_Tax". The exception is a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
