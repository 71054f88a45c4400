/*
 * Binds the views of the dialog_select_client layout to typed, final fields so callers can reach
 * each widget without repeated lookups. Both inflate methods inflate the layout and pass the
 * result to bind, and callers that already hold the inflated view can call bind directly. bind
 * finds each required child by id and builds the holder only when all of them exist. If any is
 * missing, it throws a NullPointerException naming that id, so a caller gets either a fully
 * populated object or none at all.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class DialogSelectClientBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind stores this same object in
   * MainConstrainLayout as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView LstClients;

  @NonNull
  public final ConstraintLayout MainConstrainLayout;

  @NonNull
  public final EditText TxtSearch;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final View view;

  @NonNull
  public final View viewHead;

  private DialogSelectClientBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView LstClients, @NonNull ConstraintLayout MainConstrainLayout,
      @NonNull EditText TxtSearch, @NonNull ImageView imageView3, @NonNull TextView textView35,
      @NonNull View view, @NonNull View viewHead) {
    this.rootView = rootView;
    this.LstClients = LstClients;
    this.MainConstrainLayout = MainConstrainLayout;
    this.TxtSearch = TxtSearch;
    this.imageView3 = imageView3;
    this.textView35 = textView35;
    this.view = view;
    this.viewHead = viewHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; addView below does
    // the attaching, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectClientBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.Lst_Clients;
      RecyclerView LstClients = ViewBindings.findChildViewById(rootView, id);
      if (LstClients == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is reused, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      ConstraintLayout MainConstrainLayout = (ConstraintLayout) rootView;

      id = R.id.Txt_Search;
      EditText TxtSearch = ViewBindings.findChildViewById(rootView, id);
      if (TxtSearch == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewHead;
      View viewHead = ViewBindings.findChildViewById(rootView, id);
      if (viewHead == null) {
        break missingId;
      }

      return new DialogSelectClientBinding((ConstraintLayout) rootView, LstClients,
          MainConstrainLayout, TxtSearch, imageView3, textView35, view, viewHead);
    }
    // Example: if Txt_Search is absent, id still holds R.id.Txt_Search and the message ends with
    // that resource's name, such as package:id/Txt_Search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
