/*
 * Binds the item_alert_msg layout to typed fields: an image, three text views (date, read state
 * and message), a nested ConstraintLayout and a plain view, under a ConstraintLayout root. inflate
 * builds the tree and delegates to bind. bind finds each child by id and throws if any of the six
 * is missing, so every field of a constructed instance is non-null.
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

public final class ItemAlertMsgBinding implements ViewBinding {
  /**
   * bind casts the incoming root to ConstraintLayout, so a layout with any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView Image;

  @NonNull
  public final TextView TxtFecha;

  @NonNull
  public final TextView TxtIsRead;

  @NonNull
  public final TextView TxtMsg;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final View view;

  private ItemAlertMsgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView Image,
      @NonNull TextView TxtFecha, @NonNull TextView TxtIsRead, @NonNull TextView TxtMsg,
      @NonNull ConstraintLayout constraintLayout2, @NonNull View view) {
    this.rootView = rootView;
    this.Image = Image;
    this.TxtFecha = TxtFecha;
    this.TxtIsRead = TxtIsRead;
    this.TxtMsg = TxtMsg;
    this.constraintLayout2 = constraintLayout2;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so that bind always receives the inflated root itself. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_alert_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertMsgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup in this block is required. For example, a layout lacking Txt_IsRead breaks out
    // here with id set to Txt_IsRead, even if constraintLayout2 and view are also absent.
    missingId: {
      id = R.id.Image;
      ImageView Image = ViewBindings.findChildViewById(rootView, id);
      if (Image == null) {
        break missingId;
      }

      id = R.id.Txt_Fecha;
      TextView TxtFecha = ViewBindings.findChildViewById(rootView, id);
      if (TxtFecha == null) {
        break missingId;
      }

      id = R.id.Txt_IsRead;
      TextView TxtIsRead = ViewBindings.findChildViewById(rootView, id);
      if (TxtIsRead == null) {
        break missingId;
      }

      id = R.id.Txt_Msg;
      TextView TxtMsg = ViewBindings.findChildViewById(rootView, id);
      if (TxtMsg == null) {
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

      return new ItemAlertMsgBinding((ConstraintLayout) rootView, Image, TxtFecha, TxtIsRead,
          TxtMsg, constraintLayout2, view);
    }
    // Resolves the id left from the failed lookup to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
