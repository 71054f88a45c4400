/*
 * Holds typed, final references to the dialog_new_create_categories layout: its ConstraintLayout
 * root, also exposed as InnerView, and nine children found by id. inflate builds the tree and
 * passes it to bind. bind casts the root first, then resolves the children in order. The private
 * constructor runs only when all nine were found, and any absent id ends bind with an exception.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class DialogNewCreateCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns the root to it instead of searching
   * for it.
   */
  @NonNull
  public final ConstraintLayout InnerView;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView LstCategories;

  @NonNull
  public final ImageView btnNew;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final ImageView btnViewBarcode;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final EditText txtCategory;

  private DialogNewCreateCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout InnerView, @NonNull RecyclerView LstCategories,
      @NonNull ImageView btnNew, @NonNull ImageView btnSave, @NonNull ImageView btnViewBarcode,
      @NonNull Guideline guideline, @NonNull TextView textView24, @NonNull TextView textView25,
      @NonNull TextView textView26, @NonNull EditText txtCategory) {
    this.rootView = rootView;
    this.InnerView = InnerView;
    this.LstCategories = LstCategories;
    this.btnNew = btnNew;
    this.btnSave = btnSave;
    this.btnViewBarcode = btnViewBarcode;
    this.guideline = guideline;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.txtCategory = txtCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewCreateCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewCreateCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call. When attachToParent is true the root is added below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_create_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewCreateCategoriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before a missing child could be reported.
      ConstraintLayout InnerView = (ConstraintLayout) rootView;

      // From here each step saves its id and breaks on null, leaving id at the first missing view;
      // later views are not looked up.
      id = R.id.Lst_Categories;
      RecyclerView LstCategories = ViewBindings.findChildViewById(rootView, id);
      if (LstCategories == null) {
        break missingId;
      }

      id = R.id.btn_New;
      ImageView btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_ViewBarcode;
      ImageView btnViewBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btnViewBarcode == null) {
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

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.txt_Category;
      EditText txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as InnerView.
      return new DialogNewCreateCategoriesBinding((ConstraintLayout) rootView, InnerView,
          LstCategories, btnNew, btnSave, btnViewBarcode, guideline, textView24, textView25,
          textView26, txtCategory);
    }
    // Example: without btn_save, the lookups for Lst_Categories and btn_New succeed and the third
    // breaks with id set to R.id.btn_save. The message then gives the full resource name ending in
    // id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
