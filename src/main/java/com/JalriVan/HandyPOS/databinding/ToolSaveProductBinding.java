/*
 * Wraps the tool_save_product layout in a binding with one final field per view. The layout's
 * LinearLayout root must hold a save button and a more button; inflate produces the tree and bind
 * checks it.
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

public final class ToolSaveProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView BtnSave;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final LinearLayout toolReport;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ToolSaveProductBinding(@NonNull LinearLayout rootView, @NonNull ImageView BtnSave,
      @NonNull ImageView btnMore, @NonNull LinearLayout toolReport) {
    this.rootView = rootView;
    this.BtnSave = BtnSave;
    this.btnMore = btnMore;
    this.toolReport = toolReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolSaveProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolSaveProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; the addView call
    // follows and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tool_save_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolSaveProductBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out and reports its resource name.
    int id;
    missingId: {
      id = R.id.Btn_Save;
      ImageView BtnSave = ViewBindings.findChildViewById(rootView, id);
      if (BtnSave == null) {
        break missingId;
      }

      // Checked only after Btn_Save was found, so when both are missing the message names
      // Btn_Save.
      id = R.id.btn_More;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // The root itself serves as toolReport, so toolReport and getRoot() give the same object;
      // the cast throws ClassCastException for a root that is not a LinearLayout.
      LinearLayout toolReport = (LinearLayout) rootView;

      return new ToolSaveProductBinding((LinearLayout) rootView, BtnSave, btnMore, toolReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
