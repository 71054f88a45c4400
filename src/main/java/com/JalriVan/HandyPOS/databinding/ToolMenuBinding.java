/*
 * Binds a menu toolbar layout: a LinearLayout root holding a single more button. inflate builds it
 * from tool_menu and passes it to bind, which looks up btn_More by id and throws naming it if it
 * is absent. The root is returned by getRoot and also exposed as toolReport.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class ToolMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final LinearLayout toolReport;

  private ToolMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnMore,
      @NonNull LinearLayout toolReport) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.toolReport = toolReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so a parent only supplies layout parameters. addView below
    // attaches, and it throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.tool_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_More;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // toolReport is the root itself, taken by cast, so it and getRoot are one object. A root of
      // another type throws ClassCastException.
      LinearLayout toolReport = (LinearLayout) rootView;

      return new ToolMenuBinding((LinearLayout) rootView, btnMore, toolReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
