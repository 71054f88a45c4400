/*
 * Binds the item_category layout, whose ConstraintLayout root holds a single required TextView,
 * Txt_Category. inflate builds the tree and passes the root to bind. bind looks up that one child
 * and either returns an instance holding it or throws naming the id.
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

public final class ItemCategoryBinding implements ViewBinding {
  /**
   * Set from the root bind received, cast to ConstraintLayout. A root of another type fails before
   * construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TxtCategory;

  private ItemCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView TxtCategory) {
    this.rootView = rootView;
    this.TxtCategory = TxtCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, a break here can only come from Txt_Category, so the exception for
    // this class always names that id.
    missingId: {
      id = R.id.Txt_Category;
      TextView TxtCategory = ViewBindings.findChildViewById(rootView, id);
      if (TxtCategory == null) {
        break missingId;
      }

      return new ItemCategoryBinding((ConstraintLayout) rootView, TxtCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
