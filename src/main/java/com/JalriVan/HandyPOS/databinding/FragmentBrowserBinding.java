/*
 * Binds the fragment_browser layout, a ConstraintLayout root holding a TextView and a WebView, to
 * two typed fields. inflate creates the root, and bind checks both IDs, Txt_Loading first, before
 * building the instance.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class FragmentBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TxtLoading;

  @NonNull
  public final WebView WebBrowser;

  /**
   * Only bind calls this, and only after both views have been found.
   */
  private FragmentBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TxtLoading, @NonNull WebView WebBrowser) {
    this.rootView = rootView;
    this.TxtLoading = TxtLoading;
    this.WebBrowser = WebBrowser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the ConstraintLayout itself, which bind needs for
    // its cast.
    View root = inflater.inflate(R.layout.fragment_browser, parent, false);
    // A null parent combined with true here throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If Txt_Loading and WebBrowser are both missing, only Txt_Loading is reported, because the
    // search stops at the first failure.
    missingId: {
      id = R.id.Txt_Loading;
      TextView TxtLoading = ViewBindings.findChildViewById(rootView, id);
      if (TxtLoading == null) {
        break missingId;
      }

      id = R.id.WebBrowser;
      WebView WebBrowser = ViewBindings.findChildViewById(rootView, id);
      if (WebBrowser == null) {
        break missingId;
      }

      return new FragmentBrowserBinding((ConstraintLayout) rootView, TxtLoading, WebBrowser);
    }
    // Reached only after a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
