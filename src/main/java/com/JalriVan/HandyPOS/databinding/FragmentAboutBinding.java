/*
 * Binds the fragment_about layout, whose root is a ScrollView, to fifteen typed view references.
 * inflate creates the root and passes it to bind. bind resolves each ID in order and builds the
 * instance only when all of them are present. Every field is @NonNull and checked, so no field of
 * a constructed binding is null.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

/**
 * Unlike the orders binding, this layout has no optional views: bind treats every ID it looks up
 * as required.
 */
public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView BtnInstagram;

  /**
   * Field types follow the view classes in the layout, so BtnPrivacy and BtnRateUs are
   * LinearLayouts. Code that treats them as another widget type fails at the cast.
   */
  @NonNull
  public final LinearLayout BtnPrivacy;

  @NonNull
  public final LinearLayout BtnRateUs;

  @NonNull
  public final ImageView BtnWebsite;

  @NonNull
  public final TextView TxtAbout;

  @NonNull
  public final TextView TxtMore;

  @NonNull
  public final TextView TxtSocialNet;

  @NonNull
  public final TextView TxtVersion;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View viewSpace;

  /**
   * Reachable only from bind, after all fifteen lookups have returned non-null views. The argument
   * order must match the call in bind.
   */
  private FragmentAboutBinding(@NonNull ScrollView rootView, @NonNull ImageView BtnInstagram,
      @NonNull LinearLayout BtnPrivacy, @NonNull LinearLayout BtnRateUs,
      @NonNull ImageView BtnWebsite, @NonNull TextView TxtAbout, @NonNull TextView TxtMore,
      @NonNull TextView TxtSocialNet, @NonNull TextView TxtVersion, @NonNull ImageView imageView1,
      @NonNull LinearLayout linearLayout6, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull View view, @NonNull View view2,
      @NonNull View viewSpace) {
    this.rootView = rootView;
    this.BtnInstagram = BtnInstagram;
    this.BtnPrivacy = BtnPrivacy;
    this.BtnRateUs = BtnRateUs;
    this.BtnWebsite = BtnWebsite;
    this.TxtAbout = TxtAbout;
    this.TxtMore = TxtMore;
    this.TxtSocialNet = TxtSocialNet;
    this.TxtVersion = TxtVersion;
    this.imageView1 = imageView1;
    this.linearLayout6 = linearLayout6;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.view = view;
    this.view2 = view2;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller places getRoot() in a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own ScrollView, which bind casts to.
    // Attaching happens by hand just below.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first missing view, and id is left holding that view's ID for the
    // message after the block.
    missingId: {
      id = R.id.Btn_Instagram;
      // Searches the children of rootView and their descendants, never rootView itself.
      ImageView BtnInstagram = ViewBindings.findChildViewById(rootView, id);
      if (BtnInstagram == null) {
        break missingId;
      }

      id = R.id.Btn_Privacy;
      LinearLayout BtnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (BtnPrivacy == null) {
        break missingId;
      }

      id = R.id.Btn_RateUs;
      LinearLayout BtnRateUs = ViewBindings.findChildViewById(rootView, id);
      if (BtnRateUs == null) {
        break missingId;
      }

      id = R.id.Btn_Website;
      ImageView BtnWebsite = ViewBindings.findChildViewById(rootView, id);
      if (BtnWebsite == null) {
        break missingId;
      }

      id = R.id.Txt_About;
      TextView TxtAbout = ViewBindings.findChildViewById(rootView, id);
      if (TxtAbout == null) {
        break missingId;
      }

      id = R.id.Txt_More;
      TextView TxtMore = ViewBindings.findChildViewById(rootView, id);
      if (TxtMore == null) {
        break missingId;
      }

      id = R.id.Txt_SocialNet;
      TextView TxtSocialNet = ViewBindings.findChildViewById(rootView, id);
      if (TxtSocialNet == null) {
        break missingId;
      }

      id = R.id.Txt_Version;
      TextView TxtVersion = ViewBindings.findChildViewById(rootView, id);
      if (TxtVersion == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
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

      // The cast to ScrollView is reached only after every lookup has passed. A root of another
      // type throws ClassCastException here.
      return new FragmentAboutBinding((ScrollView) rootView, BtnInstagram, BtnPrivacy, BtnRateUs,
          BtnWebsite, TxtAbout, TxtMore, TxtSocialNet, TxtVersion, imageView1, linearLayout6,
          textView2, textView3, view, view2, viewSpace);
    }
    // Only reached after a failed lookup. The message carries the full resource name, for example
    // "com.JalriVan.HandyPOS:id/Btn_Privacy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
