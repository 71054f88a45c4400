/*
 * Holds typed, final references to the twelve child views of the dialog_eshop_shipment_info layout
 * and to its ConstraintLayout root. Both inflate overloads end in bind, and bind can also be
 * called on a tree inflated elsewhere. bind looks up each child by id in a fixed order and calls
 * the private constructor only when all of them were found. So an instance never holds a null
 * view, and a layout missing any id makes bind throw.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class DialogEshopShipmentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names drop the underscores of their layout ids: this field is looked up under
   * R.id.Btn_Close, and txtFecha under R.id.txt_Fecha.
   */
  @NonNull
  public final Button BtnClose;

  @NonNull
  public final TextView TxtCompanyName;

  @NonNull
  public final TextView TxtNote;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final TextView TxtTrackNumber;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView txtFecha;

  @NonNull
  public final View view;

  @NonNull
  public final View viewSpace;

  private DialogEshopShipmentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button BtnClose, @NonNull TextView TxtCompanyName, @NonNull TextView TxtNote,
      @NonNull TextView TxtTitle, @NonNull TextView TxtTrackNumber, @NonNull ImageView imageView1,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView txtFecha, @NonNull View view, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.BtnClose = BtnClose;
    this.TxtCompanyName = TxtCompanyName;
    this.TxtNote = TxtNote;
    this.TxtTitle = TxtTitle;
    this.TxtTrackNumber = TxtTrackNumber;
    this.imageView1 = imageView1;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.txtFecha = txtFecha;
    this.view = view;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEshopShipmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and a false attach flag leave the root detached and without layout params
    // derived from a parent, so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEshopShipmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built from it. Attaching happens
    // solely in the addView below, so a true attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_eshop_shipment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEshopShipmentInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found, and later lookups never run. All twelve failures share the throw after this block.
    missingId: {
      id = R.id.Btn_Close;
      Button BtnClose = ViewBindings.findChildViewById(rootView, id);
      if (BtnClose == null) {
        break missingId;
      }

      id = R.id.Txt_CompanyName;
      TextView TxtCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (TxtCompanyName == null) {
        break missingId;
      }

      id = R.id.Txt_Note;
      TextView TxtNote = ViewBindings.findChildViewById(rootView, id);
      if (TxtNote == null) {
        break missingId;
      }

      id = R.id.Txt_Title;
      TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtTitle == null) {
        break missingId;
      }

      id = R.id.Txt_TrackNumber;
      TextView TxtTrackNumber = ViewBindings.findChildViewById(rootView, id);
      if (TxtTrackNumber == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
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

      id = R.id.viewSpace;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A tree with another root type
      // throws ClassCastException here, even though every lookup succeeded.
      return new DialogEshopShipmentInfoBinding((ConstraintLayout) rootView, BtnClose,
          TxtCompanyName, TxtNote, TxtTitle, TxtTrackNumber, imageView1, textView1, textView2,
          textView3, txtFecha, view, viewSpace);
    }
    // Example: if the layout lacked Txt_Note, the first two lookups succeed and the third breaks
    // out with id equal to R.id.Txt_Note. getResourceName then turns that id into a full name
    // ending in id/Txt_Note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
