/*
 * Binds the item_product_stock layout, using the same Image, Txt_Title, constraintLayout2 and
 * txt_Cantidad ids as the item_product_pos binding but no Txt_Price. inflate builds the tree, bind
 * finds those four children by id, and the private constructor stores them. A missing child makes
 * bind throw a NullPointerException with its resource name.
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

public final class ItemProductStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView Image;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TextView txtCantidad;

  /**
   * Only bind calls this, after all four lookups have returned views.
   */
  private ItemProductStockBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView Image,
      @NonNull TextView TxtTitle, @NonNull ConstraintLayout constraintLayout2,
      @NonNull TextView txtCantidad) {
    this.rootView = rootView;
    this.Image = Image;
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
  public static ItemProductStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. Attaching is done by addView below
    // so that bind gets the layout's root and not the parent.
    View root = inflater.inflate(R.layout.item_product_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view whose children carry these ids. It fails on the first
   * absent one in the order Image, Txt_Title, constraintLayout2, txt_Cantidad.
   */
  @NonNull
  public static ItemProductStockBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.Image;
      ImageView Image = ViewBindings.findChildViewById(rootView, id);
      if (Image == null) {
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

      return new ItemProductStockBinding((ConstraintLayout) rootView, Image, TxtTitle,
          constraintLayout2, txtCantidad);
    }
    // Reached only by a break, with id set to the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
