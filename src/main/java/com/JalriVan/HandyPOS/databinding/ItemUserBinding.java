/*
 * Wraps the views of the item_user layout so callers reach them through typed fields instead of
 * repeated lookups. Both inflate overloads build the view tree and pass it to bind. bind finds
 * five child views under a ConstraintLayout root, stores them in final fields and exposes the root
 * through getRoot. A missing view ends bind with an exception rather than leaving a partly filled
 * object.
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

public final class ItemUserBinding implements ViewBinding {
  /**
   * Kept private and reached only via getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ImgAdmin;

  @NonNull
  public final TextView TxtEmail;

  @NonNull
  public final TextView TxtUserName;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TextView txtStatus;

  /**
   * Private so instances come only from bind, after every view has been found non-null.
   */
  private ItemUserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ImgAdmin,
      @NonNull TextView TxtEmail, @NonNull TextView TxtUserName,
      @NonNull ConstraintLayout constraintLayout2, @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.ImgAdmin = ImgAdmin;
    this.TxtEmail = TxtEmail;
    this.TxtUserName = TxtUserName;
    this.constraintLayout2 = constraintLayout2;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view; attaching is done separately below, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // id is declared outside the labelled block so that after a break it still holds the ID whose
    // lookup failed.
    missingId: {
      id = R.id.Img_Admin;
      ImageView ImgAdmin = ViewBindings.findChildViewById(rootView, id);
      if (ImgAdmin == null) {
        break missingId;
      }

      id = R.id.Txt_Email;
      TextView TxtEmail = ViewBindings.findChildViewById(rootView, id);
      if (TxtEmail == null) {
        break missingId;
      }

      id = R.id.Txt_UserName;
      TextView TxtUserName = ViewBindings.findChildViewById(rootView, id);
      if (TxtUserName == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.txt_Status;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemUserBinding((ConstraintLayout) rootView, ImgAdmin, TxtEmail, TxtUserName,
          constraintLayout2, txtStatus);
    }
    // Example: if Txt_Email is absent, id still equals R.id.Txt_Email, so the message ends with
    // that ID's full resource name, of the form package:id/Txt_Email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
