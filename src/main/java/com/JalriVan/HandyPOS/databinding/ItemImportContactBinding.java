/*
 * Gives typed access to the three TextViews inside an inflated item_import_contact layout, whose
 * root is a FrameLayout. Inflation flows into bind, which finds each child by ID and constructs
 * the binding only when all three are present. Otherwise it throws with the missing view's
 * resource name.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

/**
 * ViewBinding for {@code R.layout.item_import_contact}.
 */
public final class ItemImportContactBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to FrameLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView TxtClient;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtPhone;

  private ItemImportContactBinding(@NonNull FrameLayout rootView, @NonNull TextView TxtClient,
      @NonNull TextView txtEmail, @NonNull TextView txtPhone) {
    this.rootView = rootView;
    this.TxtClient = TxtClient;
    this.txtEmail = txtEmail;
    this.txtPhone = txtPhone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given the parent but told not to attach; the explicit addView below does that,
   * which requires a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ItemImportContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_import_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportContactBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookup order sets which missing view is named: if txt_Email and txt_Phone are both absent,
    // the break happens at txt_Email.
    missingId: {
      id = R.id.Txt_Client;
      TextView TxtClient = ViewBindings.findChildViewById(rootView, id);
      if (TxtClient == null) {
        break missingId;
      }

      id = R.id.txt_Email;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txt_Phone;
      TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      return new ItemImportContactBinding((FrameLayout) rootView, TxtClient, txtEmail, txtPhone);
    }
    // id still holds the value from the lookup that failed, because every break leaves right after
    // that assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
