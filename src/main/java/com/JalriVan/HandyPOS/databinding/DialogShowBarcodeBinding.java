/*
 * Binds the views of the dialog_show_barcode layout to typed fields under a LinearLayout root.
 * Either inflate method inflates the layout and passes the view to bind, which resolves every
 * child by id in a fixed order. Ten children are required and two, guideline1 and linearLayout2,
 * may be absent. Binding stops at the first missing required child with a NullPointerException
 * that names its id. The resulting object never changes, because every field is final and is set
 * once in the private constructor.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class DialogShowBarcodeBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the bound view to LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnClose;

  @NonNull
  public final ImageView BtnPrint;

  @NonNull
  public final ImageView BtnPrint2;

  @NonNull
  public final ImageView BtnShare;

  @NonNull
  public final ImageView ImgBarcode1D;

  /**
   * May be null because bind looks it up without checking the result, so any code that reads it
   * must handle null.
   */
  @Nullable
  public final Guideline guideline1;

  @NonNull
  public final ImageView imgBarcode2D;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Null whenever the layout in use has no linearLayout2 child; as with guideline1, callers must
   * check before use.
   */
  @Nullable
  public final LinearLayout linearLayout2;

  @NonNull
  public final EditText txtCount1D;

  @NonNull
  public final EditText txtCount2D;

  @NonNull
  public final TextView txtTitle;

  private DialogShowBarcodeBinding(@NonNull LinearLayout rootView, @NonNull Button BtnClose,
      @NonNull ImageView BtnPrint, @NonNull ImageView BtnPrint2, @NonNull ImageView BtnShare,
      @NonNull ImageView ImgBarcode1D, @Nullable Guideline guideline1,
      @NonNull ImageView imgBarcode2D, @NonNull LinearLayout linearLayout,
      @Nullable LinearLayout linearLayout2, @NonNull EditText txtCount1D,
      @NonNull EditText txtCount2D, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.BtnClose = BtnClose;
    this.BtnPrint = BtnPrint;
    this.BtnPrint2 = BtnPrint2;
    this.BtnShare = BtnShare;
    this.ImgBarcode1D = ImgBarcode1D;
    this.guideline1 = guideline1;
    this.imgBarcode2D = imgBarcode2D;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.txtCount1D = txtCount1D;
    this.txtCount2D = txtCount2D;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater does not attach, then attaches manually with addView when
    // attachToParent is true; that case fails if parent is null.
    View root = inflater.inflate(R.layout.dialog_show_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowBarcodeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each required lookup so that the error code after the block can report
    // which view was missing.
    missingId: {
      id = R.id.Btn_Close;
      Button BtnClose = ViewBindings.findChildViewById(rootView, id);
      if (BtnClose == null) {
        break missingId;
      }

      id = R.id.Btn_Print;
      ImageView BtnPrint = ViewBindings.findChildViewById(rootView, id);
      if (BtnPrint == null) {
        break missingId;
      }

      id = R.id.Btn_Print2;
      ImageView BtnPrint2 = ViewBindings.findChildViewById(rootView, id);
      if (BtnPrint2 == null) {
        break missingId;
      }

      id = R.id.Btn_Share;
      ImageView BtnShare = ViewBindings.findChildViewById(rootView, id);
      if (BtnShare == null) {
        break missingId;
      }

      id = R.id.Img_Barcode1D;
      ImageView ImgBarcode1D = ViewBindings.findChildViewById(rootView, id);
      if (ImgBarcode1D == null) {
        break missingId;
      }

      // Optional view: not present in every layout configuration
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, R.id.guideline1);

      // id is reassigned here rather than for guideline1 because an absent optional view must
      // never be reported as missing.
      id = R.id.img_Barcode2D;
      ImageView imgBarcode2D = ViewBindings.findChildViewById(rootView, id);
      if (imgBarcode2D == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Optional view: not present in every layout configuration
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.linearLayout2);

      id = R.id.txt_Count1D;
      EditText txtCount1D = ViewBindings.findChildViewById(rootView, id);
      if (txtCount1D == null) {
        break missingId;
      }

      id = R.id.txt_Count2D;
      EditText txtCount2D = ViewBindings.findChildViewById(rootView, id);
      if (txtCount2D == null) {
        break missingId;
      }

      id = R.id.txt_Title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only after every lookup has succeeded, so a root of
      // another type throws ClassCastException here.
      return new DialogShowBarcodeBinding((LinearLayout) rootView, BtnClose, BtnPrint, BtnPrint2,
          BtnShare, ImgBarcode1D, guideline1, imgBarcode2D, linearLayout, linearLayout2,
          txtCount1D, txtCount2D, txtTitle);
    }
    // Reached only through a break, so id names the first missing required view; for example, if
    // Btn_Close exists but Btn_Print does not, the message names Btn_Print.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
