/*
 * Binds the two buttons, image and text view of the dialogalert layout to typed fields under a
 * LinearLayout root. The inflate methods and bind follow the same path as the other bindings, and
 * all four children are required.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class DialogalertBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view object passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnNo;

  @NonNull
  public final Button BtnYes;

  @NonNull
  public final ImageView ImgItemImg;

  @NonNull
  public final TextView TxtDialogo;

  private DialogalertBinding(@NonNull LinearLayout rootView, @NonNull Button BtnNo,
      @NonNull Button BtnYes, @NonNull ImageView ImgItemImg, @NonNull TextView TxtDialogo) {
    this.rootView = rootView;
    this.BtnNo = BtnNo;
    this.BtnYes = BtnYes;
    this.ImgItemImg = ImgItemImg;
    this.TxtDialogo = TxtDialogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogalertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogalertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout parameters, and the explicit
    // addView then attaches the view only on request.
    View root = inflater.inflate(R.layout.dialogalert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogalertBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order Btn_No, Btn_Yes, Img_ItemImg, Txt_Dialogo, so when several children
    // are missing, the earliest one in this order is reported.
    missingId: {
      id = R.id.Btn_No;
      Button BtnNo = ViewBindings.findChildViewById(rootView, id);
      if (BtnNo == null) {
        break missingId;
      }

      id = R.id.Btn_Yes;
      Button BtnYes = ViewBindings.findChildViewById(rootView, id);
      if (BtnYes == null) {
        break missingId;
      }

      id = R.id.Img_ItemImg;
      ImageView ImgItemImg = ViewBindings.findChildViewById(rootView, id);
      if (ImgItemImg == null) {
        break missingId;
      }

      id = R.id.Txt_Dialogo;
      TextView TxtDialogo = ViewBindings.findChildViewById(rootView, id);
      if (TxtDialogo == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views, which is what makes the
      // @NonNull annotations on the fields hold.
      return new DialogalertBinding((LinearLayout) rootView, BtnNo, BtnYes, ImgItemImg, TxtDialogo
          );
    }
    // Builds the message from the resource name of the last id tried; for example, a layout
    // without Txt_Dialogo produces a message ending in id/Txt_Dialogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
