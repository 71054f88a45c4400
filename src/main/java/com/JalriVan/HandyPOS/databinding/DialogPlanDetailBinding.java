/*
 * Wraps the dialog_plan_detail layout, whose root is a ScrollView holding two Buttons, a
 * TableLayout, a TableRow, TextViews and two plain Views, and exposes each child as a final field
 * so callers skip repeated lookups. Callers get an instance from inflate, which builds the view
 * tree, or from bind, which takes an existing tree. Both paths end in bind, which resolves every
 * child by id and calls the private constructor only after all of them are found. Once built, the
 * binding holds no mutable state: each field is set once and is non-null for the life of the
 * object.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class DialogPlanDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the ScrollView type; bind casts the passed root
   * to ScrollView before it gets here.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button BtnAction;

  @NonNull
  public final Button BtnCancel;

  @NonNull
  public final TextView Row0Col0;

  @NonNull
  public final TextView Row1Col0;

  @NonNull
  public final TextView Row2Col0;

  @NonNull
  public final TextView Row3Col0;

  @NonNull
  public final TextView Row4Col0;

  @NonNull
  public final TextView Row5Col0;

  @NonNull
  public final TextView Row6Col0;

  @NonNull
  public final TextView Row7Col0;

  @NonNull
  public final TextView TxtAccessAPI;

  @NonNull
  public final TextView TxtBudgets;

  @NonNull
  public final TextView TxtClients;

  @NonNull
  public final TextView TxtInvoices;

  @NonNull
  public final TextView TxtMsgSubscribed;

  @NonNull
  public final TextView TxtNote;

  @NonNull
  public final TextView TxtOnlineOrders;

  @NonNull
  public final TextView TxtPlan;

  @NonNull
  public final TextView TxtPrice;

  @NonNull
  public final TextView TxtProducts;

  @NonNull
  public final TextView TxtTitle;

  @NonNull
  public final TextView TxtUsers;

  /**
   * Typed as TableRow, so code can act on the row as a whole and not only on the TextViews inside
   * it.
   */
  @NonNull
  public final TableRow rowAPI;

  @NonNull
  public final TableLayout tableDetails;

  /**
   * view and viewSpace are plain Views, so only View-level methods are available on them without a
   * cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewSpace;

  /**
   * Only bind creates instances, after it has checked that every argument is non-null; the
   * constructor itself does no checks and only stores the references.
   */
  private DialogPlanDetailBinding(@NonNull ScrollView rootView, @NonNull Button BtnAction,
      @NonNull Button BtnCancel, @NonNull TextView Row0Col0, @NonNull TextView Row1Col0,
      @NonNull TextView Row2Col0, @NonNull TextView Row3Col0, @NonNull TextView Row4Col0,
      @NonNull TextView Row5Col0, @NonNull TextView Row6Col0, @NonNull TextView Row7Col0,
      @NonNull TextView TxtAccessAPI, @NonNull TextView TxtBudgets, @NonNull TextView TxtClients,
      @NonNull TextView TxtInvoices, @NonNull TextView TxtMsgSubscribed, @NonNull TextView TxtNote,
      @NonNull TextView TxtOnlineOrders, @NonNull TextView TxtPlan, @NonNull TextView TxtPrice,
      @NonNull TextView TxtProducts, @NonNull TextView TxtTitle, @NonNull TextView TxtUsers,
      @NonNull TableRow rowAPI, @NonNull TableLayout tableDetails, @NonNull View view,
      @NonNull View viewSpace) {
    this.rootView = rootView;
    this.BtnAction = BtnAction;
    this.BtnCancel = BtnCancel;
    this.Row0Col0 = Row0Col0;
    this.Row1Col0 = Row1Col0;
    this.Row2Col0 = Row2Col0;
    this.Row3Col0 = Row3Col0;
    this.Row4Col0 = Row4Col0;
    this.Row5Col0 = Row5Col0;
    this.Row6Col0 = Row6Col0;
    this.Row7Col0 = Row7Col0;
    this.TxtAccessAPI = TxtAccessAPI;
    this.TxtBudgets = TxtBudgets;
    this.TxtClients = TxtClients;
    this.TxtInvoices = TxtInvoices;
    this.TxtMsgSubscribed = TxtMsgSubscribed;
    this.TxtNote = TxtNote;
    this.TxtOnlineOrders = TxtOnlineOrders;
    this.TxtPlan = TxtPlan;
    this.TxtPrice = TxtPrice;
    this.TxtProducts = TxtProducts;
    this.TxtTitle = TxtTitle;
    this.TxtUsers = TxtUsers;
    this.rowAPI = rowAPI;
    this.tableDetails = tableDetails;
    this.view = view;
    this.viewSpace = viewSpace;
  }

  /**
   * Returns the same ScrollView that bind received. When the binding came from inflate(inflater),
   * the root has no parent until the caller attaches it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and must be
   * placed by the caller.
   */
  @NonNull
  public static DialogPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attach, even when attachToParent is true. The parent is
   * passed only so that layout params are built for it. LayoutInflater returns the parent, not the
   * inflated root, when it attaches, and bind needs the layout's own root, so attaching is done by
   * hand below.
   */
  @NonNull
  public static DialogPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_plan_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    // addView has already run at this point, so if a lookup fails the new tree is still left
    // inside the parent.
    return bind(root);
  }

  /**
   * Checks children in a fixed order, Btn_Action first and viewSpace last. The first lookup that
   * returns null ends the checks, so the error names only one id even when several are missing.
   * rootView must really be a ScrollView: a root of another type passes every lookup and then
   * fails at the cast.
   */
  @NonNull
  public static DialogPlanDetailBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at a break it names the view that was not found.
      // For example, if Btn_Action is found and Btn_Cancel is not, id holds R.id.Btn_Cancel and
      // the message ends with the resource name of Btn_Cancel.
      id = R.id.Btn_Action;
      Button BtnAction = ViewBindings.findChildViewById(rootView, id);
      if (BtnAction == null) {
        break missingId;
      }

      id = R.id.Btn_Cancel;
      Button BtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (BtnCancel == null) {
        break missingId;
      }

      id = R.id.Row0Col0;
      TextView Row0Col0 = ViewBindings.findChildViewById(rootView, id);
      if (Row0Col0 == null) {
        break missingId;
      }

      id = R.id.Row1Col0;
      TextView Row1Col0 = ViewBindings.findChildViewById(rootView, id);
      if (Row1Col0 == null) {
        break missingId;
      }

      id = R.id.Row2Col0;
      TextView Row2Col0 = ViewBindings.findChildViewById(rootView, id);
      if (Row2Col0 == null) {
        break missingId;
      }

      id = R.id.Row3Col0;
      TextView Row3Col0 = ViewBindings.findChildViewById(rootView, id);
      if (Row3Col0 == null) {
        break missingId;
      }

      id = R.id.Row4Col0;
      TextView Row4Col0 = ViewBindings.findChildViewById(rootView, id);
      if (Row4Col0 == null) {
        break missingId;
      }

      id = R.id.Row5Col0;
      TextView Row5Col0 = ViewBindings.findChildViewById(rootView, id);
      if (Row5Col0 == null) {
        break missingId;
      }

      id = R.id.Row6Col0;
      TextView Row6Col0 = ViewBindings.findChildViewById(rootView, id);
      if (Row6Col0 == null) {
        break missingId;
      }

      id = R.id.Row7Col0;
      TextView Row7Col0 = ViewBindings.findChildViewById(rootView, id);
      if (Row7Col0 == null) {
        break missingId;
      }

      id = R.id.Txt_AccessAPI;
      TextView TxtAccessAPI = ViewBindings.findChildViewById(rootView, id);
      if (TxtAccessAPI == null) {
        break missingId;
      }

      id = R.id.Txt_Budgets;
      TextView TxtBudgets = ViewBindings.findChildViewById(rootView, id);
      if (TxtBudgets == null) {
        break missingId;
      }

      id = R.id.Txt_Clients;
      TextView TxtClients = ViewBindings.findChildViewById(rootView, id);
      if (TxtClients == null) {
        break missingId;
      }

      id = R.id.Txt_Invoices;
      TextView TxtInvoices = ViewBindings.findChildViewById(rootView, id);
      if (TxtInvoices == null) {
        break missingId;
      }

      id = R.id.Txt_MsgSubscribed;
      TextView TxtMsgSubscribed = ViewBindings.findChildViewById(rootView, id);
      if (TxtMsgSubscribed == null) {
        break missingId;
      }

      id = R.id.Txt_Note;
      TextView TxtNote = ViewBindings.findChildViewById(rootView, id);
      if (TxtNote == null) {
        break missingId;
      }

      id = R.id.Txt_OnlineOrders;
      TextView TxtOnlineOrders = ViewBindings.findChildViewById(rootView, id);
      if (TxtOnlineOrders == null) {
        break missingId;
      }

      id = R.id.Txt_Plan;
      TextView TxtPlan = ViewBindings.findChildViewById(rootView, id);
      if (TxtPlan == null) {
        break missingId;
      }

      id = R.id.Txt_Price;
      TextView TxtPrice = ViewBindings.findChildViewById(rootView, id);
      if (TxtPrice == null) {
        break missingId;
      }

      id = R.id.Txt_Products;
      TextView TxtProducts = ViewBindings.findChildViewById(rootView, id);
      if (TxtProducts == null) {
        break missingId;
      }

      id = R.id.Txt_Title;
      TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (TxtTitle == null) {
        break missingId;
      }

      id = R.id.Txt_Users;
      TextView TxtUsers = ViewBindings.findChildViewById(rootView, id);
      if (TxtUsers == null) {
        break missingId;
      }

      // Container views are looked up in the same way as the TextViews, so each one needs its own
      // id in the layout, or bind fails on it.
      id = R.id.rowAPI;
      TableRow rowAPI = ViewBindings.findChildViewById(rootView, id);
      if (rowAPI == null) {
        break missingId;
      }

      id = R.id.tableDetails;
      TableLayout tableDetails = ViewBindings.findChildViewById(rootView, id);
      if (tableDetails == null) {
        break missingId;
      }

      // view and viewSpace come last, so a layout missing both is reported only as missing view.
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

      // The cast comes only after all children are found. A wrong root type therefore raises
      // ClassCastException here, not the NullPointerException below.
      return new DialogPlanDetailBinding((ScrollView) rootView, BtnAction, BtnCancel, Row0Col0,
          Row1Col0, Row2Col0, Row3Col0, Row4Col0, Row5Col0, Row6Col0, Row7Col0, TxtAccessAPI,
          TxtBudgets, TxtClients, TxtInvoices, TxtMsgSubscribed, TxtNote, TxtOnlineOrders, TxtPlan,
          TxtPrice, TxtProducts, TxtTitle, TxtUsers, rowAPI, tableDetails, view, viewSpace);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. It throws
    // Resources.NotFoundException if those resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name. With only Txt_Note absent, it is the
    // prefix plus the full name of Txt_Note.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
