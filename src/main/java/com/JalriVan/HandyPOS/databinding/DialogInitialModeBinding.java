/*
 * Holds typed, final references to the twelve child views of the dialog_initial_mode layout and to
 * its ConstraintLayout root. The four BtnGo entries are LinearLayouts, not Button widgets, so
 * click listeners go on those layouts. inflate builds the tree and passes it to bind, which finds
 * every child by id before the private constructor runs. Any absent id aborts with an exception,
 * so no field of a returned binding is null.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class DialogInitialModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout BtnGoCatalog;

  @NonNull
  public final LinearLayout BtnGoDemo;

  @NonNull
  public final LinearLayout BtnGoPOS;

  /**
   * Looked up under R.id.Btn_GoPOS_ByLogin; both underscores are dropped from the field name.
   */
  @NonNull
  public final LinearLayout BtnGoPOSByLogin;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView1n;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final View view;

  @NonNull
  public final View viewSpace;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogInitialModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout BtnGoCatalog, @NonNull LinearLayout BtnGoDemo,
      @NonNull LinearLayout BtnGoPOS, @NonNull LinearLayout BtnGoPOSByLogin,
      @NonNull TextView TxtTitle, @NonNull TextView textView1, @NonNull TextView textView1n,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull View view, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.BtnGoCatalog = BtnGoCatalog;
    this.BtnGoDemo = BtnGoDemo;
    this.BtnGoPOS = BtnGoPOS;
    this.BtnGoPOSByLogin = BtnGoPOSByLogin;
    this.TxtTitle = TxtTitle;
    this.textView1 = textView1;
    this.textView1n = textView1n;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.view = view;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInitialModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInitialModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so adding the root to parent happens only in
    // the check below. That check dereferences parent, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_initial_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInitialModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, and each first sets id. The first null result breaks out
    // with id still holding that view's id, so only the earliest missing view is reported.
    missingId: {
      id = R.id.Btn_GoCatalog;
      LinearLayout BtnGoCatalog = ViewBindings.findChildViewById(rootView, id);
      if (BtnGoCatalog == null) {
        break missingId;
      }

      id = R.id.Btn_GoDemo;
      LinearLayout BtnGoDemo = ViewBindings.findChildViewById(rootView, id);
      if (BtnGoDemo == null) {
        break missingId;
      }

      id = R.id.Btn_GoPOS;
      LinearLayout BtnGoPOS = ViewBindings.findChildViewById(rootView, id);
      if (BtnGoPOS == null) {
        break missingId;
      }

      id = R.id.Btn_GoPOS_ByLogin;
      LinearLayout BtnGoPOSByLogin = ViewBindings.findChildViewById(rootView, id);
      if (BtnGoPOSByLogin == null) {
        break missingId;
      }

      id = R.id.Txt_Title;
      TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtTitle == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView1n;
      TextView textView1n = ViewBindings.findChildViewById(rootView, id);
      if (textView1n == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed. The cast requires a ConstraintLayout root and
      // otherwise throws ClassCastException.
      return new DialogInitialModeBinding((ConstraintLayout) rootView, BtnGoCatalog, BtnGoDemo,
          BtnGoPOS, BtnGoPOSByLogin, TxtTitle, textView1, textView1n, textView2, textView3,
          textView4, view, viewSpace);
    }
    // Example: a layout without textView1n passes the first six lookups and breaks at the seventh
    // with id set to R.id.textView1n. The message then carries the full resource name ending in
    // id/textView1n.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
