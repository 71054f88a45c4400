/*
 * Binds the item_subs_quota layout. bind looks up six children by id (an ImageView, three
 * TextViews, a ConstraintLayout and a plain View) and keeps them with the root in final fields.
 * Both inflate overloads inflate the layout and pass its root to bind. The first id not found ends
 * bind with a NullPointerException naming it.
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

public final class ItemSubsQuotaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView Image;

  @NonNull
  public final TextView TxtQuota;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final TextView TxtWarning;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Plain View type, so any view class under R.id.view satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Called only from bind after every lookup succeeded.
   */
  private ItemSubsQuotaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView Image,
      @NonNull TextView TxtQuota, @NonNull TextView TxtTitle, @NonNull TextView TxtWarning,
      @NonNull ConstraintLayout constraintLayout2, @NonNull View view) {
    this.rootView = rootView;
    this.Image = Image;
    this.TxtQuota = TxtQuota;
    this.TxtTitle = TxtTitle;
    this.TxtWarning = TxtWarning;
    this.constraintLayout2 = constraintLayout2;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubsQuotaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubsQuotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's root, not a parent, reaches bind; attaching is done by the
    // addView call below.
    View root = inflater.inflate(R.layout.item_subs_quota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is Image, Txt_Quota, Txt_Title, Txt_Warning, constraintLayout2, view. The first
   * one missing is reported and later ones are not checked.
   */
  @NonNull
  public static ItemSubsQuotaBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.Image;
      ImageView Image = ViewBindings.findChildViewById(rootView, id);
      if (Image == null) {
        break missingId;
      }

      id = R.id.Txt_Quota;
      TextView TxtQuota = ViewBindings.findChildViewById(rootView, id);
      if (TxtQuota == null) {
        break missingId;
      }

      id = R.id.Txt_Title;
      TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtTitle == null) {
        break missingId;
      }

      id = R.id.Txt_Warning;
      TextView TxtWarning = ViewBindings.findChildViewById(rootView, id);
      if (TxtWarning == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to pass.
      return new ItemSubsQuotaBinding((ConstraintLayout) rootView, Image, TxtQuota, TxtTitle,
          TxtWarning, constraintLayout2, view);
    }
    // A missing Txt_Warning, for instance, gives a message ending in id/Txt_Warning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
