/*
 * Wraps the dialog_pos_detail_item_sale layout, whose root is a ConstraintLayout, and exposes its
 * ImageViews, TextViews, one EditText, one Guideline and two plain Views as final non-null fields.
 * inflate builds the view tree and hands it to bind, and bind also accepts a tree built elsewhere.
 * bind looks up every child by id and calls the private constructor only when all are found, so no
 * binding exists with a null field. Nothing changes after construction.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class DialogPosDetailItemSaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * BtnRemove and btnBack are ImageViews, not Buttons, so any click handling goes through the
   * listener methods of View.
   */
  @NonNull
  public final ImageView BtnRemove;

  @NonNull
  public final TextView TxtPrice;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final TextView TxtTotal;

  @NonNull
  public final ImageView btnBack;

  /**
   * A Guideline only positions other views inside the ConstraintLayout and is not drawn. It is
   * still required: bind fails if it is absent.
   */
  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView txtCantidad;

  @NonNull
  public final TextView txtDiscount;

  /**
   * The only EditText in this binding, so it is the one field that takes typed input; txtDiscount
   * is a plain TextView.
   */
  @NonNull
  public final EditText txtDiscountEdit;

  @NonNull
  public final TextView txtOldPrice;

  @NonNull
  public final TextView txtTax;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Only bind calls this, after checking every argument for null; the constructor just stores the
   * references.
   */
  private DialogPosDetailItemSaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView BtnRemove, @NonNull TextView TxtPrice, @NonNull TextView TxtTitle,
      @NonNull TextView TxtTotal, @NonNull ImageView btnBack, @NonNull Guideline guideline7,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView36, @NonNull TextView txtCantidad, @NonNull TextView txtDiscount,
      @NonNull EditText txtDiscountEdit, @NonNull TextView txtOldPrice, @NonNull TextView txtTax,
      @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.BtnRemove = BtnRemove;
    this.TxtPrice = TxtPrice;
    this.TxtTitle = TxtTitle;
    this.TxtTotal = TxtTotal;
    this.btnBack = btnBack;
    this.guideline7 = guideline7;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView36 = textView36;
    this.txtCantidad = txtCantidad;
    this.txtDiscount = txtDiscount;
    this.txtDiscountEdit = txtDiscountEdit;
    this.txtOldPrice = txtOldPrice;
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
  public static DialogPosDetailItemSaleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPosDetailItemSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because an attaching inflate returns the parent
    // and bind needs the layout's own root. Attaching is done below, and it requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pos_detail_item_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children from Btn_Remove through view2 in a fixed order and stops at the first one
   * missing. The root must be a ConstraintLayout, or the cast at the end throws ClassCastException
   * after all lookups pass.
   */
  @NonNull
  public static DialogPosDetailItemSaleBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.Btn_Remove;
      ImageView BtnRemove = ViewBindings.findChildViewById(rootView, id);
      if (BtnRemove == null) {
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

      id = R.id.txt_Cantidad;
      TextView txtCantidad = ViewBindings.findChildViewById(rootView, id);
      if (txtCantidad == null) {
        break missingId;
      }

      id = R.id.txt_Discount;
      TextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      // If only txt_DiscountEdit is missing, the twelve earlier lookups succeed, id is left at
      // R.id.txt_DiscountEdit, and the error names that id.
      id = R.id.txt_DiscountEdit;
      EditText txtDiscountEdit = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountEdit == null) {
        break missingId;
      }

      id = R.id.txt_OldPrice;
      TextView txtOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtOldPrice == null) {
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

      // The cast runs only once all seventeen children are found, so a wrong root type is reported
      // as ClassCastException, not as a missing view.
      return new DialogPosDetailItemSaleBinding((ConstraintLayout) rootView, BtnRemove, TxtPrice,
          TxtTitle, TxtTotal, btnBack, guideline7, textView1, textView2, textView3, textView36,
          txtCantidad, txtDiscount, txtDiscountEdit, txtOldPrice, txtTax, view, view2);
    }
    // Builds the package:type/entry name of the first missing id for the message. The lookup
    // itself throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
