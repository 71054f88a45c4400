/*
 * Binds the dialog_pos_todaysale layout to code by holding a typed reference to each of its
 * fourteen required views. A caller either inflates the layout through one of the two inflate
 * methods, which pass the new hierarchy on to bind, or hands an already inflated root straight to
 * bind. bind searches for every view in a fixed order and builds the binding only when all
 * fourteen are found. Otherwise it throws and names the first absent ID. The root comes back
 * through getRoot, typed as a ConstraintLayout.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

/**
 * The constructor is private and is called only at the end of bind, so any instance a caller holds
 * has all fourteen fields set.
 */
public final class DialogPosTodaysaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TxtCash;

  @NonNull
  public final TextView TxtCreditCard;

  @NonNull
  public final TextView TxtNote;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final TextView TxtTotal;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView txtPayPal;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View viewSpace;

  /**
   * Parameters follow the same order as the fields and as the lookups in bind. Adding or removing
   * a view means editing all three, or two arguments of the same type could be silently swapped.
   */
  private DialogPosTodaysaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TxtCash, @NonNull TextView TxtCreditCard, @NonNull TextView TxtNote,
      @NonNull TextView TxtTitle, @NonNull TextView TxtTotal, @NonNull ImageView imageView1,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView5, @NonNull TextView txtPayPal, @NonNull View view,
      @NonNull View view2, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.TxtCash = TxtCash;
    this.TxtCreditCard = TxtCreditCard;
    this.TxtNote = TxtNote;
    this.TxtTitle = TxtTitle;
    this.TxtTotal = TxtTotal;
    this.imageView1 = imageView1;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.txtPayPal = txtPayPal;
    this.view = view;
    this.view2 = view2;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no container to build layout parameters from, so the
   * layout_ attributes on the layout's root element are not applied.
   */
  @NonNull
  public static DialogPosTodaysaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPosTodaysaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the new root itself. With true it would
    // return parent, and bind would then search and cast the parent. Passing parent still gives
    // the root layout parameters suited to that container.
    View root = inflater.inflate(R.layout.dialog_pos_todaysale, parent, false);
    // When attachToParent is true, parent must be non-null, or this call throws a
    // NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPosTodaysaleBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.Txt_Cash;
      TextView TxtCash = ViewBindings.findChildViewById(rootView, id);
      if (TxtCash == null) {
        break missingId;
      }

      id = R.id.Txt_CreditCard;
      TextView TxtCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (TxtCreditCard == null) {
        break missingId;
      }

      id = R.id.Txt_Note;
      // The lookup's generic return is cast to the variable's type. If Txt_Note were on an
      // ImageView, this line would throw ClassCastException rather than the missing-view message.
      TextView TxtNote = ViewBindings.findChildViewById(rootView, id);
      if (TxtNote == null) {
        break missingId;
      }

      id = R.id.Txt_Title;
      TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtTitle == null) {
        break missingId;
      }

      id = R.id.Txt_Total;
      TextView TxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (TxtTotal == null) {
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

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.txt_PayPal;
      TextView txtPayPal = ViewBindings.findChildViewById(rootView, id);
      if (txtPayPal == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The cast runs only after every lookup has passed. A root that is not a ConstraintLayout
      // therefore fails here with ClassCastException even when all fourteen views exist.
      return new DialogPosTodaysaleBinding((ConstraintLayout) rootView, TxtCash, TxtCreditCard,
          TxtNote, TxtTitle, TxtTotal, imageView1, textView1, textView2, textView3, textView5,
          txtPayPal, view, view2, viewSpace);
    }
    // id still holds the lookup that failed, so only the first missing view is named, in the form
    // "com.JalriVan.HandyPOS:id/Txt_Cash". A later missing view is only reported once the earlier
    // ones are present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
