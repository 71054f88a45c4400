/*
 * Gives typed access to an inflated item_privilege row: an image, two Switches, four TextViews, a
 * nested ConstraintLayout and a plain view. Both inflate overloads end in bind, which resolves all
 * nine children by ID in a fixed order and builds the binding only when none is missing. Because
 * the fields are final and public, callers read the Switches directly, for example to set them or
 * listen to them, without searching the tree. A missing child makes bind throw instead of
 * returning.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

/**
 * ViewBinding for {@code R.layout.item_privilege}.
 */
public final class ItemPrivilegeBinding implements ViewBinding {
  /**
   * Set once from the root passed to bind, which casts it to ConstraintLayout; a root of another
   * type throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView Image;

  @NonNull
  public final Switch SwRead;

  @NonNull
  public final Switch SwWrite;

  @NonNull
  public final TextView TxtPrivilegeName;

  @NonNull
  public final TextView TxtRead;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final TextView TxtWrite;

  /**
   * Found by ID like the other children, not taken from the root, so this is a nested layout
   * distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Declared as plain View, so whatever view class carries the view ID is accepted.
   */
  @NonNull
  public final View view;

  /**
   * Private, so only bind creates instances, after all nine lookups have returned non-null.
   */
  private ItemPrivilegeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView Image,
      @NonNull Switch SwRead, @NonNull Switch SwWrite, @NonNull TextView TxtPrivilegeName,
      @NonNull TextView TxtRead, @NonNull TextView TxtTitle, @NonNull TextView TxtWrite,
      @NonNull ConstraintLayout constraintLayout2, @NonNull View view) {
    this.rootView = rootView;
    this.Image = Image;
    this.SwRead = SwRead;
    this.SwWrite = SwWrite;
    this.TxtPrivilegeName = TxtPrivilegeName;
    this.TxtRead = TxtRead;
    this.TxtTitle = TxtTitle;
    this.TxtWrite = TxtWrite;
    this.constraintLayout2 = constraintLayout2;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: no parent layout parameters are applied and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the addView below does that when attachToParent
    // is true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivilegeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every break leaves right after id is set, so id always names the first child whose lookup
    // failed; with Sw_Read and view both absent, Sw_Read is reported.
    missingId: {
      id = R.id.Image;
      ImageView Image = ViewBindings.findChildViewById(rootView, id);
      if (Image == null) {
        break missingId;
      }

      id = R.id.Sw_Read;
      // findChildViewById infers its return type from this variable, so a view with this ID that
      // is not a Switch fails with ClassCastException rather than reaching the null check.
      Switch SwRead = ViewBindings.findChildViewById(rootView, id);
      if (SwRead == null) {
        break missingId;
      }

      id = R.id.Sw_Write;
      Switch SwWrite = ViewBindings.findChildViewById(rootView, id);
      if (SwWrite == null) {
        break missingId;
      }

      id = R.id.Txt_PrivilegeName;
      TextView TxtPrivilegeName = ViewBindings.findChildViewById(rootView, id);
      if (TxtPrivilegeName == null) {
        break missingId;
      }

      id = R.id.Txt_Read;
      TextView TxtRead = ViewBindings.findChildViewById(rootView, id);
      if (TxtRead == null) {
        break missingId;
      }

      id = R.id.Txt_Title;
      TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtTitle == null) {
        break missingId;
      }

      id = R.id.Txt_Write;
      TextView TxtWrite = ViewBindings.findChildViewById(rootView, id);
      if (TxtWrite == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      // Found under the root by ID like the other children, so it is a separate view from the root
      // layout itself.
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ItemPrivilegeBinding((ConstraintLayout) rootView, Image, SwRead, SwWrite,
          TxtPrivilegeName, TxtRead, TxtTitle, TxtWrite, constraintLayout2, view);
    }
    // Runs only after a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
