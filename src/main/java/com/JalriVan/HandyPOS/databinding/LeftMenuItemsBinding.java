/*
 * Gives typed access to the twelve LinearLayout rows of the left_menu_items layout, whose root is
 * a ScrollView. inflate builds the tree from the layout resource and passes it to bind. bind
 * resolves each row by ID in declaration order and creates the binding only when all twelve are
 * found. getRoot then returns the ScrollView, and callers reach each row through its public final
 * field.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class LeftMenuItemsBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ScrollView, so callers can add it to a parent without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This and every row field below is assigned once in the constructor and is non-null whenever
   * bind succeeds, so callers can use them without null checks.
   */
  @NonNull
  public final LinearLayout BtnGoAbout;

  @NonNull
  public final LinearLayout BtnGoClients;

  @NonNull
  public final LinearLayout BtnGoDirectOrders;

  @NonNull
  public final LinearLayout BtnGoECommerce;

  @NonNull
  public final LinearLayout BtnGoHelp;

  @NonNull
  public final LinearLayout BtnGoInvoice;

  @NonNull
  public final LinearLayout BtnGoPOS;

  @NonNull
  public final LinearLayout BtnGoPreInvoice;

  @NonNull
  public final LinearLayout BtnGoProducts;

  @NonNull
  public final LinearLayout BtnGoReports;

  @NonNull
  public final LinearLayout BtnGoSetting;

  @NonNull
  public final LinearLayout BtnLogOut;

  /**
   * Reached only through bind; the argument order must match the call at the end of bind, since
   * all twelve rows share one type and a swapped pair would still compile.
   */
  private LeftMenuItemsBinding(@NonNull ScrollView rootView, @NonNull LinearLayout BtnGoAbout,
      @NonNull LinearLayout BtnGoClients, @NonNull LinearLayout BtnGoDirectOrders,
      @NonNull LinearLayout BtnGoECommerce, @NonNull LinearLayout BtnGoHelp,
      @NonNull LinearLayout BtnGoInvoice, @NonNull LinearLayout BtnGoPOS,
      @NonNull LinearLayout BtnGoPreInvoice, @NonNull LinearLayout BtnGoProducts,
      @NonNull LinearLayout BtnGoReports, @NonNull LinearLayout BtnGoSetting,
      @NonNull LinearLayout BtnLogOut) {
    this.rootView = rootView;
    this.BtnGoAbout = BtnGoAbout;
    this.BtnGoClients = BtnGoClients;
    this.BtnGoDirectOrders = BtnGoDirectOrders;
    this.BtnGoECommerce = BtnGoECommerce;
    this.BtnGoHelp = BtnGoHelp;
    this.BtnGoInvoice = BtnGoInvoice;
    this.BtnGoPOS = BtnGoPOS;
    this.BtnGoPreInvoice = BtnGoPreInvoice;
    this.BtnGoProducts = BtnGoProducts;
    this.BtnGoReports = BtnGoReports;
    this.BtnGoSetting = BtnGoSetting;
    this.BtnLogOut = BtnLogOut;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftMenuItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftMenuItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; the view is
    // added to it below, and only if attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.left_menu_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftMenuItemsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // A failing lookup jumps out of this block to the exception code below, skipping the
    // constructor; id is declared before the block so it keeps the last ID tried.
    missingId: {
      id = R.id.Btn_GoAbout;
      // findChildViewById searches the children of rootView, not rootView itself, so a root that
      // is not a ViewGroup fails here on the first ID.
      LinearLayout BtnGoAbout = ViewBindings.findChildViewById(rootView, id);
      if (BtnGoAbout == null) {
        break missingId;
      }

      id = R.id.Btn_GoClients;
      LinearLayout BtnGoClients = ViewBindings.findChildViewById(rootView, id);
      if (BtnGoClients == null) {
        break missingId;
      }

      id = R.id.Btn_GoDirectOrders;
      LinearLayout BtnGoDirectOrders = ViewBindings.findChildViewById(rootView, id);
      if (BtnGoDirectOrders == null) {
        break missingId;
      }

      // The layout ID here is Btn_GoE_Commerce, with an underscore the field name lacks, so
      // searching the layout by field name alone will not find it.
      id = R.id.Btn_GoE_Commerce;
      LinearLayout BtnGoECommerce = ViewBindings.findChildViewById(rootView, id);
      if (BtnGoECommerce == null) {
        break missingId;
      }

      id = R.id.Btn_GoHelp;
      LinearLayout BtnGoHelp = ViewBindings.findChildViewById(rootView, id);
      if (BtnGoHelp == null) {
        break missingId;
      }

      id = R.id.Btn_GoInvoice;
      LinearLayout BtnGoInvoice = ViewBindings.findChildViewById(rootView, id);
      if (BtnGoInvoice == null) {
        break missingId;
      }

      id = R.id.Btn_GoPOS;
      LinearLayout BtnGoPOS = ViewBindings.findChildViewById(rootView, id);
      if (BtnGoPOS == null) {
        break missingId;
      }

      id = R.id.Btn_GoPreInvoice;
      LinearLayout BtnGoPreInvoice = ViewBindings.findChildViewById(rootView, id);
      if (BtnGoPreInvoice == null) {
        break missingId;
      }

      id = R.id.Btn_GoProducts;
      LinearLayout BtnGoProducts = ViewBindings.findChildViewById(rootView, id);
      if (BtnGoProducts == null) {
        break missingId;
      }

      id = R.id.Btn_GoReports;
      LinearLayout BtnGoReports = ViewBindings.findChildViewById(rootView, id);
      if (BtnGoReports == null) {
        break missingId;
      }

      id = R.id.Btn_GoSetting;
      LinearLayout BtnGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (BtnGoSetting == null) {
        break missingId;
      }

      id = R.id.Btn_LogOut;
      LinearLayout BtnLogOut = ViewBindings.findChildViewById(rootView, id);
      if (BtnLogOut == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; otherwise ClassCastException is
      // thrown after all twelve lookups have passed.
      return new LeftMenuItemsBinding((ScrollView) rootView, BtnGoAbout, BtnGoClients,
          BtnGoDirectOrders, BtnGoECommerce, BtnGoHelp, BtnGoInvoice, BtnGoPOS, BtnGoPreInvoice,
          BtnGoProducts, BtnGoReports, BtnGoSetting, BtnLogOut);
    }
    // Example: if Btn_GoHelp is missing, the first four lookups pass and the fifth breaks out with
    // id equal to R.id.Btn_GoHelp, so the message names that resource and not any later missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
