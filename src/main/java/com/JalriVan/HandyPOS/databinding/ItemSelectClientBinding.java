/*
 * Binds the two TextViews of the item_select_client layout, Txt_Client and txt_IdFiscal, to
 * fields. inflate builds the tree and bind looks both up, throwing a NullPointerException with the
 * resource name of the first one missing.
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

public final class ItemSelectClientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TxtClient;

  @NonNull
  public final TextView txtIdFiscal;

  private ItemSelectClientBinding(@NonNull ConstraintLayout rootView, @NonNull TextView TxtClient,
      @NonNull TextView txtIdFiscal) {
    this.rootView = rootView;
    this.TxtClient = TxtClient;
    this.txtIdFiscal = txtIdFiscal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. The root is inflated unattached and added
   * afterwards so bind receives the root itself.
   */
  @NonNull
  public static ItemSelectClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Txt_Client is checked before txt_IdFiscal, so if both are absent the message names Txt_Client.
   */
  @NonNull
  public static ItemSelectClientBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.Txt_Client;
      TextView TxtClient = ViewBindings.findChildViewById(rootView, id);
      if (TxtClient == null) {
        break missingId;
      }

      id = R.id.txt_IdFiscal;
      TextView txtIdFiscal = ViewBindings.findChildViewById(rootView, id);
      if (txtIdFiscal == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout makes a root of another type fail here with a
      // ClassCastException.
      return new ItemSelectClientBinding((ConstraintLayout) rootView, TxtClient, txtIdFiscal);
    }
    // getResourceName gives the package:type/entry form, for example a name ending in
    // id/txt_IdFiscal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
