/*
 * Binds the item_product_pos layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up five child views by id. bind calls the private constructor only
 * when all five were found. A missing child ends bind with a NullPointerException naming its id,
 * so a returned binding never holds a null view.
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

public final class ItemProductPosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView Image;

  @NonNull
  public final TextView TxtPrice;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TextView txtCantidad;

  private ItemProductPosBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView Image,
      @NonNull TextView TxtPrice, @NonNull TextView TxtTitle,
      @NonNull ConstraintLayout constraintLayout2, @NonNull TextView txtCantidad) {
    this.rootView = rootView;
    this.Image = Image;
    this.TxtPrice = TxtPrice;
    this.TxtTitle = TxtTitle;
    this.constraintLayout2 = constraintLayout2;
    this.txtCantidad = txtCantidad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductPosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductPosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attach as false even when attaching, so inflate returns the layout's own root rather
    // than the parent. The parent still supplies layout parameters, and the root is added by hand
    // below.
    View root = inflater.inflate(R.layout.item_product_pos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order Image, Txt_Price, Txt_Title, constraintLayout2, txt_Cantidad, so when
   * several are absent only the first of them is reported.
   */
  @NonNull
  public static ItemProductPosBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.Image;
      ImageView Image = ViewBindings.findChildViewById(rootView, id);
      if (Image == null) {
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

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.txt_Cantidad;
      TextView txtCantidad = ViewBindings.findChildViewById(rootView, id);
      if (txtCantidad == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a root of another type fails here with a
      // ClassCastException even after every child was found.
      return new ItemProductPosBinding((ConstraintLayout) rootView, Image, TxtPrice, TxtTitle,
          constraintLayout2, txtCantidad);
    }
    // id still holds the failed lookup; a missing Txt_Title, for example, gives a message ending
    // in id/Txt_Title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
