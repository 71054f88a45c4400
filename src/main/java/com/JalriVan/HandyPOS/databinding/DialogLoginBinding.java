/*
 * Holds typed, final references to the thirteen child views of the dialog_login layout. Its root
 * is a ScrollView rather than a ConstraintLayout, so getRoot returns a ScrollView. inflate
 * produces the tree, and bind resolves every child by id before calling the private constructor. A
 * layout missing any id makes bind throw, so a returned binding never holds a null view.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.LinkTextView;
import com.JalriVan.HandyPOS.R;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button BtnCancel;

  @NonNull
  public final Button BtnLogIn;

  @NonNull
  public final ImageView BtnSeePassw;

  @NonNull
  public final LinkTextView LoginAsDemo;

  @NonNull
  public final EditText TxtEmail;

  @NonNull
  public final TextView TxtError;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final EditText txtUserPassw;

  @NonNull
  public final View view;

  @NonNull
  public final View viewSpace;

  private DialogLoginBinding(@NonNull ScrollView rootView, @NonNull Button BtnCancel,
      @NonNull Button BtnLogIn, @NonNull ImageView BtnSeePassw, @NonNull LinkTextView LoginAsDemo,
      @NonNull EditText TxtEmail, @NonNull TextView TxtError, @NonNull TextView TxtTitle,
      @NonNull ImageView imageView1, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull EditText txtUserPassw, @NonNull View view, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.BtnCancel = BtnCancel;
    this.BtnLogIn = BtnLogIn;
    this.BtnSeePassw = BtnSeePassw;
    this.LoginAsDemo = LoginAsDemo;
    this.TxtEmail = TxtEmail;
    this.TxtError = TxtError;
    this.TxtTitle = TxtTitle;
    this.imageView1 = imageView1;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.txtUserPassw = txtUserPassw;
    this.view = view;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root; every other field is a descendant of it, found through bind.
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout params. Attaching is done by
    // the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first records its id, so when one returns null the break leaves id pointing at
    // that view and skips the rest. The single throw after the block serves all thirteen checks.
    missingId: {
      id = R.id.Btn_Cancel;
      Button BtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (BtnCancel == null) {
        break missingId;
      }

      id = R.id.Btn_LogIn;
      Button BtnLogIn = ViewBindings.findChildViewById(rootView, id);
      if (BtnLogIn == null) {
        break missingId;
      }

      id = R.id.Btn_SeePassw;
      ImageView BtnSeePassw = ViewBindings.findChildViewById(rootView, id);
      if (BtnSeePassw == null) {
        break missingId;
      }

      id = R.id.LoginAsDemo;
      // findChildViewById returns whatever type the variable expects. If the view under
      // R.id.LoginAsDemo is not a LinkTextView, this assignment throws ClassCastException rather
      // than yielding null.
      LinkTextView LoginAsDemo = ViewBindings.findChildViewById(rootView, id);
      if (LoginAsDemo == null) {
        break missingId;
      }

      id = R.id.Txt_Email;
      EditText TxtEmail = ViewBindings.findChildViewById(rootView, id);
      if (TxtEmail == null) {
        break missingId;
      }

      id = R.id.Txt_Error;
      TextView TxtError = ViewBindings.findChildViewById(rootView, id);
      if (TxtError == null) {
        break missingId;
      }

      id = R.id.Txt_Title;
      TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtTitle == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.txt_UserPassw;
      EditText txtUserPassw = ViewBindings.findChildViewById(rootView, id);
      if (txtUserPassw == null) {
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

      // Reached only when all thirteen views were found. The cast to ScrollView throws
      // ClassCastException if the layout root is another type.
      return new DialogLoginBinding((ScrollView) rootView, BtnCancel, BtnLogIn, BtnSeePassw,
          LoginAsDemo, TxtEmail, TxtError, TxtTitle, imageView1, textView1, textView2, txtUserPassw,
          view, viewSpace);
    }
    // Example: if txt_UserPassw were missing, the first ten lookups succeed and the eleventh
    // breaks with id equal to R.id.txt_UserPassw. The exception then names the full resource,
    // ending in id/txt_UserPassw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
