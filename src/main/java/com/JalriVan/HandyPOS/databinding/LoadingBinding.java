/*
 * Binds the loading layout, a ConstraintLayout root holding two TextViews and a ProgressBar.
 * inflate creates the tree and passes it to bind. bind looks up the three views in field order and
 * builds the binding only when all of them exist; otherwise it throws, naming the absent ID.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TxtMsg;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final ProgressBar loader;

  /**
   * Private because bind is the only caller, and it calls this only after checking that all three
   * views are non-null.
   */
  private LoadingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView TxtMsg,
      @NonNull TextView TxtTitle, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.TxtMsg = TxtMsg;
    this.TxtTitle = TxtTitle;
    this.loader = loader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the view is attached only below, and
    // only when attachToParent is true; a null parent with true would fail on addView.
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.Txt_Msg;
      TextView TxtMsg = ViewBindings.findChildViewById(rootView, id);
      if (TxtMsg == null) {
        break missingId;
      }

      id = R.id.Txt_Title;
      TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtTitle == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast needs a ConstraintLayout root or it
      // throws ClassCastException.
      return new LoadingBinding((ConstraintLayout) rootView, TxtMsg, TxtTitle, loader);
    }
    // Example: with Txt_Msg present but Txt_Title absent, the message names Txt_Title, because id
    // was set to it before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
