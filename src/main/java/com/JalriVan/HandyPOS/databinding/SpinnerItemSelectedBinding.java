/*
 * Wraps the spinner's selected-item view, a layout made of one TextView that serves as both root
 * and text1. inflate creates it from spinner_item_selected and hands it to bind, which checks and
 * casts it.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.JalriVan.HandyPOS.R;

public final class SpinnerItemSelectedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SpinnerItemSelectedBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, and it throws when attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.spinner_item_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemSelectedBinding bind(@NonNull View rootView) {
    // A null root is stopped here with a NullPointerException naming the parameter, since no
    // lookup runs that would otherwise fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast makes text1 the root itself; a root that is not a TextView throws
    // ClassCastException.
    TextView text1 = (TextView) rootView;
    return new SpinnerItemSelectedBinding((TextView) rootView, text1);
  }
}
