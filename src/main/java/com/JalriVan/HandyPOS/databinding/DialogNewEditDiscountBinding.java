/*
 * Holds typed, final references to the ten child views of the dialog_new_edit_discount layout and
 * to its ConstraintLayout root. inflate creates the tree, and bind resolves each child by id in
 * declaration order before the private constructor stores them. If any id is absent bind throws,
 * so a returned binding never contains a null view.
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

public final class DialogNewEditDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView29;

  /**
   * Bound under R.id.txt_Discount; like the other fields, its name is the id without underscores.
   */
  @NonNull
  public final EditText txtDiscount;

  @NonNull
  public final TextView txtFecha;

  @NonNull
  public final View view;

  /**
   * Private; reachable only through bind, which has already verified each argument.
   */
  private DialogNewEditDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnSave, @NonNull Guideline guideline,
      @NonNull TextView textView24, @NonNull TextView textView26, @NonNull TextView textView27,
      @NonNull TextView textView29, @NonNull EditText txtDiscount, @NonNull TextView txtFecha,
      @NonNull View view) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.guideline = guideline;
    this.textView24 = textView24;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView29 = textView29;
    this.txtDiscount = txtDiscount;
    this.txtFecha = txtFecha;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewEditDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewEditDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only contributes layout params. Attaching is left to
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_edit_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewEditDiscountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a null result breaks out with id naming that view and stops
    // further searching. One throw after the block covers all ten checks.
    missingId: {
      id = R.id.btn_Back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.txt_Discount;
      EditText txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      id = R.id.txt_Fecha;
      TextView txtFecha = ViewBindings.findChildViewById(rootView, id);
      if (txtFecha == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and throws ClassCastException otherwise, even
      // after all ten lookups succeed.
      return new DialogNewEditDiscountBinding((ConstraintLayout) rootView, btnBack, btnSave,
          guideline, textView24, textView26, textView27, textView29, txtDiscount, txtFecha, view);
    }
    // Example: a layout lacking txt_Fecha passes the first eight lookups and breaks at the ninth
    // with id equal to R.id.txt_Fecha. The message then names the full resource, ending in
    // id/txt_Fecha.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
