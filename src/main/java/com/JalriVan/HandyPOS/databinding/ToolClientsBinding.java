/*
 * Binds the clients toolbar layout: a LinearLayout root with import and search image buttons and a
 * search field. inflate creates the tree from tool_clients and calls bind, which finds the three
 * children by id and throws, naming the first one missing. The root is returned by getRoot and
 * also exposed as toolReport.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class ToolClientsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView BtnImport;

  @NonNull
  public final ImageView BtnSearch;

  @NonNull
  public final EditText TxtSearch;

  @NonNull
  public final LinearLayout toolReport;

  private ToolClientsBinding(@NonNull LinearLayout rootView, @NonNull ImageView BtnImport,
      @NonNull ImageView BtnSearch, @NonNull EditText TxtSearch,
      @NonNull LinearLayout toolReport) {
    this.rootView = rootView;
    this.BtnImport = BtnImport;
    this.BtnSearch = BtnSearch;
    this.TxtSearch = TxtSearch;
    this.toolReport = toolReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolClientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolClientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a parent only supplies layout parameters. addView below
    // attaches, and it throws when attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.tool_clients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolClientsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the first absent view. For example, if
    // Btn_Import is present and Btn_Search is not, the message names Btn_Search.
    missingId: {
      id = R.id.Btn_Import;
      ImageView BtnImport = ViewBindings.findChildViewById(rootView, id);
      if (BtnImport == null) {
        break missingId;
      }

      id = R.id.Btn_Search;
      ImageView BtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (BtnSearch == null) {
        break missingId;
      }

      id = R.id.Txt_Search;
      EditText TxtSearch = ViewBindings.findChildViewById(rootView, id);
      if (TxtSearch == null) {
        break missingId;
      }

      // toolReport is the root itself, taken by cast, so it equals getRoot. A root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout toolReport = (LinearLayout) rootView;

      return new ToolClientsBinding((LinearLayout) rootView, BtnImport, BtnSearch, TxtSearch,
          toolReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
