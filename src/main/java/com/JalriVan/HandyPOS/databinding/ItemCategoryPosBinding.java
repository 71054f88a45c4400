/*
 * Binds the item_category_pos layout, whose ConstraintLayout root holds one required TextView,
 * Txt_Category. Either inflate overload builds the view tree and hands it to bind. bind finds
 * Txt_Category among the root's children and returns an instance, or throws NullPointerException
 * naming the id if it is absent.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class ItemCategoryPosBinding implements ViewBinding {
  /**
   * Holds the root passed to bind after a cast to ConstraintLayout, which fails for a root of any
   * other type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TxtCategory;

  private ItemCategoryPosBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TxtCategory) {
    this.rootView = rootView;
    this.TxtCategory = TxtCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryPosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryPosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. addView below does that only on request, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_category_pos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryPosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // One required lookup, so any failure reported by this class names Txt_Category.
    missingId: {
      id = R.id.Txt_Category;
      TextView TxtCategory = ViewBindings.findChildViewById(rootView, id);
      if (TxtCategory == null) {
        break missingId;
      }

      return new ItemCategoryPosBinding((ConstraintLayout) rootView, TxtCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
