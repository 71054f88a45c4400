/*
 * Binds the item_empty_recyclerview layout, a ConstraintLayout root holding an image,
 * Img_CartEmpty, and a text view, Txt_TextCartEmpty. Either inflate overload or a direct bind call
 * yields an instance. Both view fields are always non-null, because bind throws
 * NullPointerException naming the first of the two it cannot find.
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

public final class ItemEmptyRecyclerviewBinding implements ViewBinding {
  /**
   * Filled from the root bind receives, cast to ConstraintLayout. A root of any other type raises
   * ClassCastException before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ImgCartEmpty;

  @NonNull
  public final TextView TxtTextCartEmpty;

  private ItemEmptyRecyclerviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ImgCartEmpty, @NonNull TextView TxtTextCartEmpty) {
    this.rootView = rootView;
    this.ImgCartEmpty = ImgCartEmpty;
    this.TxtTextCartEmpty = TxtTextCartEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach. parent only shapes layout params, and addView below
    // attaches when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_empty_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyRecyclerviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Img_CartEmpty is looked up first, so when both views are absent the exception names
    // Img_CartEmpty and Txt_TextCartEmpty is never searched for.
    missingId: {
      id = R.id.Img_CartEmpty;
      ImageView ImgCartEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ImgCartEmpty == null) {
        break missingId;
      }

      id = R.id.Txt_TextCartEmpty;
      TextView TxtTextCartEmpty = ViewBindings.findChildViewById(rootView, id);
      if (TxtTextCartEmpty == null) {
        break missingId;
      }

      return new ItemEmptyRecyclerviewBinding((ConstraintLayout) rootView, ImgCartEmpty,
          TxtTextCartEmpty);
    }
    // Turns the failed id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
