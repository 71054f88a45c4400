/*
 * Binds the nav_header_main layout, whose LinearLayout root holds six looked-up views: an
 * ImageView, two TextViews, a CircleImageView from the de.hdodenhof library, another TextView and
 * a RelativeLayout. inflate builds the tree and calls bind. bind looks up each view by ID and
 * stores all six in public final fields once every lookup succeeds. Otherwise it throws, naming
 * the first ID not found, and getRoot returns the LinearLayout for adding to a parent.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImgHandyPOS;

  @NonNull
  public final TextView TxtUpgrade;

  @NonNull
  public final TextView UserEmail;

  /**
   * Typed as CircleImageView, so the layout's UserImg element must be that class or a subclass for
   * the lookup in bind to assign without a ClassCastException.
   */
  @NonNull
  public final CircleImageView UserImg;

  @NonNull
  public final TextView UserName;

  @NonNull
  public final RelativeLayout viewContainer;

  /**
   * Private; only bind calls it, with every argument already checked non-null.
   */
  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ImgHandyPOS,
      @NonNull TextView TxtUpgrade, @NonNull TextView UserEmail, @NonNull CircleImageView UserImg,
      @NonNull TextView UserName, @NonNull RelativeLayout viewContainer) {
    this.rootView = rootView;
    this.ImgHandyPOS = ImgHandyPOS;
    this.TxtUpgrade = TxtUpgrade;
    this.UserEmail = UserEmail;
    this.UserImg = UserImg;
    this.UserName = UserName;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching happens below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // id sits outside the labelled block so the exception code after it still knows which lookup
    // failed.
    missingId: {
      id = R.id.Img_HandyPOS;
      ImageView ImgHandyPOS = ViewBindings.findChildViewById(rootView, id);
      if (ImgHandyPOS == null) {
        break missingId;
      }

      id = R.id.Txt_Upgrade;
      TextView TxtUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (TxtUpgrade == null) {
        break missingId;
      }

      id = R.id.UserEmail;
      TextView UserEmail = ViewBindings.findChildViewById(rootView, id);
      if (UserEmail == null) {
        break missingId;
      }

      id = R.id.UserImg;
      CircleImageView UserImg = ViewBindings.findChildViewById(rootView, id);
      if (UserImg == null) {
        break missingId;
      }

      id = R.id.UserName;
      TextView UserName = ViewBindings.findChildViewById(rootView, id);
      if (UserName == null) {
        break missingId;
      }

      id = R.id.view_container;
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new NavHeaderMainBinding((LinearLayout) rootView, ImgHandyPOS, TxtUpgrade, UserEmail,
          UserImg, UserName, viewContainer);
    }
    // Example: if UserImg is missing, the first three lookups succeed, id becomes R.id.UserImg and
    // the break skips the rest, so the message ends with that resource's full name; a missing
    // view_container would go unreported until UserImg is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
