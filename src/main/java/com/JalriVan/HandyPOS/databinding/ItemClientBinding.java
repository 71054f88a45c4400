/*
 * Binds the item_client layout, a FrameLayout root with two required TextViews, Txt_Client and
 * txt_Phone. inflate builds the view tree and delegates to bind. bind finds both children by id
 * and returns an instance holding them, or throws if either is absent.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class ItemClientBinding implements ViewBinding {
  /**
   * bind casts the incoming root to FrameLayout, so this binding fails for a layout whose root is
   * any other type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView TxtClient;

  @NonNull
  public final TextView txtPhone;

  private ItemClientBinding(@NonNull FrameLayout rootView, @NonNull TextView TxtClient,
      @NonNull TextView txtPhone) {
    this.rootView = rootView;
    this.TxtClient = TxtClient;
    this.txtPhone = txtPhone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Txt_Client is checked before txt_Phone. If both are missing, the break leaves id at
    // Txt_Client and only that id appears in the message.
    missingId: {
      id = R.id.Txt_Client;
      TextView TxtClient = ViewBindings.findChildViewById(rootView, id);
      if (TxtClient == null) {
        break missingId;
      }

      id = R.id.txt_Phone;
      TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      return new ItemClientBinding((FrameLayout) rootView, TxtClient, txtPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
