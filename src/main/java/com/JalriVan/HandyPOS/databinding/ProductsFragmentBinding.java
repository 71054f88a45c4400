/*
 * Binds the products_fragment layout, whose FrameLayout root holds a RecyclerView and an
 * ImageView, to typed fields. Both inflate overloads inflate the layout unattached and pass the
 * root to bind, which builds an instance only when both views are found.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class ProductsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView LstProducts;

  @NonNull
  public final ImageView expandedImage;

  /**
   * Private, so every instance comes from bind with both fields non-null.
   */
  private ProductsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView LstProducts, @NonNull ImageView expandedImage) {
    this.rootView = rootView;
    this.LstProducts = LstProducts;
    this.expandedImage = expandedImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only provides layout parameters; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.products_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsFragmentBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lst_Products is checked first, so when both views are missing the error names it, giving
      // "Missing required view with ID: com.JalriVan.HandyPOS:id/Lst_Products".
      id = R.id.Lst_Products;
      RecyclerView LstProducts = ViewBindings.findChildViewById(rootView, id);
      if (LstProducts == null) {
        break missingId;
      }

      id = R.id.expanded_image;
      ImageView expandedImage = ViewBindings.findChildViewById(rootView, id);
      if (expandedImage == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, and only after both
      // lookups succeed.
      return new ProductsFragmentBinding((FrameLayout) rootView, LstProducts, expandedImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
