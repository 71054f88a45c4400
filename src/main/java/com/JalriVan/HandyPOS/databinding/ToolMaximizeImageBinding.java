/*
 * Binds a layout whose ConstraintLayout root holds a single image view, Img_Maximized. inflate
 * builds it from tool_maximize_image and calls bind, which finds that image by id or throws naming
 * it. getRoot returns the ConstraintLayout.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class ToolMaximizeImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ImgMaximized;

  private ToolMaximizeImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ImgMaximized) {
    this.rootView = rootView;
    this.ImgMaximized = ImgMaximized;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolMaximizeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolMaximizeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, throwing NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.tool_maximize_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolMaximizeImageBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always reports Img_Maximized.
    missingId: {
      id = R.id.Img_Maximized;
      ImageView ImgMaximized = ViewBindings.findChildViewById(rootView, id);
      if (ImgMaximized == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view exception.
      return new ToolMaximizeImageBinding((ConstraintLayout) rootView, ImgMaximized);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
