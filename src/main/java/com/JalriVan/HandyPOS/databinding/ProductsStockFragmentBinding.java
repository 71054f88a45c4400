/*
 * Maps the products_stock_fragment layout onto final typed fields. That layout is a
 * ConstraintLayout holding the Lst_Stock RecyclerView, a sort image, a RadioGroup with three
 * RadioButtons, and several text and plain views. Callers get an instance either from an inflate
 * overload, which inflates the layout and then calls bind, or by calling bind on a root they
 * inflated themselves. Every field is required: bind returns an instance only if all twenty-two
 * descendant ids resolve and otherwise throws, so no field of a built instance is null.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class ProductsStockFragmentBinding implements ViewBinding {
  /**
   * Same object getRoot returns: the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView BtnSort;

  @NonNull
  public final ConstraintLayout LayoutTotals;

  @NonNull
  public final RecyclerView LstStock;

  /**
   * The three options are bound as separate fields alongside their group RdoGOptions, and bind
   * checks each one on its own, so a tree lacking any option fails binding.
   */
  @NonNull
  public final RadioButton OptAll;

  @NonNull
  public final RadioButton OptLow;

  @NonNull
  public final RadioButton OptOutStock;

  @NonNull
  public final RadioGroup RdoGOptions;

  @NonNull
  public final TextView TxtLegend;

  @NonNull
  public final TextView TxtNote;

  @NonNull
  public final TextView TxtOut;

  @NonNull
  public final TextView TxtTotal;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView txtLow;

  @NonNull
  public final TextView txtStockOk;

  @NonNull
  public final View view;

  @NonNull
  public final View viewFoot;

  @NonNull
  public final View viewH1;

  @NonNull
  public final View viewHead;

  /**
   * Private; bind is the sole caller and passes only non-null views.
   */
  private ProductsStockFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView BtnSort, @NonNull ConstraintLayout LayoutTotals,
      @NonNull RecyclerView LstStock, @NonNull RadioButton OptAll, @NonNull RadioButton OptLow,
      @NonNull RadioButton OptOutStock, @NonNull RadioGroup RdoGOptions,
      @NonNull TextView TxtLegend, @NonNull TextView TxtNote, @NonNull TextView TxtOut,
      @NonNull TextView TxtTotal, @NonNull Guideline guideline3, @NonNull TextView textView1,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView txtLow, @NonNull TextView txtStockOk, @NonNull View view,
      @NonNull View viewFoot, @NonNull View viewH1, @NonNull View viewHead) {
    this.rootView = rootView;
    this.BtnSort = BtnSort;
    this.LayoutTotals = LayoutTotals;
    this.LstStock = LstStock;
    this.OptAll = OptAll;
    this.OptLow = OptLow;
    this.OptOutStock = OptOutStock;
    this.RdoGOptions = RdoGOptions;
    this.TxtLegend = TxtLegend;
    this.TxtNote = TxtNote;
    this.TxtOut = TxtOut;
    this.TxtTotal = TxtTotal;
    this.guideline3 = guideline3;
    this.textView1 = textView1;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.txtLow = txtLow;
    this.txtStockOk = txtStockOk;
    this.view = view;
    this.viewFoot = viewFoot;
    this.viewH1 = viewH1;
    this.viewHead = viewHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsStockFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes get no container to become layout
    // parameters, and false keeps the other overload from touching that null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsStockFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call never attaches, so it returns the inflated root rather than the parent,
    // and that root goes to bind; adding it to parent is a separate step afterwards.
    View root = inflater.inflate(R.layout.products_stock_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null despite its annotation, or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws while the root is already inside parent.
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first absent id. Its full resource name goes into
   * the NullPointerException message, such as "com.JalriVan.HandyPOS:id/Btn_Sort". Reordering the
   * lookups changes which id is reported when several are missing.
   */
  @NonNull
  public static ProductsStockFragmentBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Every lookup assigns id before searching, so the break always carries the id just tried;
      // no optional views skip this step here.
      id = R.id.Btn_Sort;
      // If a view with this id exists but is not an ImageView, the assignment's implicit cast
      // throws ClassCastException rather than the missing-view error; each typed lookup below
      // behaves the same way.
      ImageView BtnSort = ViewBindings.findChildViewById(rootView, id);
      if (BtnSort == null) {
        break missingId;
      }

      id = R.id.LayoutTotals;
      ConstraintLayout LayoutTotals = ViewBindings.findChildViewById(rootView, id);
      if (LayoutTotals == null) {
        break missingId;
      }

      id = R.id.Lst_Stock;
      RecyclerView LstStock = ViewBindings.findChildViewById(rootView, id);
      if (LstStock == null) {
        break missingId;
      }

      id = R.id.Opt_All;
      RadioButton OptAll = ViewBindings.findChildViewById(rootView, id);
      if (OptAll == null) {
        break missingId;
      }

      id = R.id.Opt_Low;
      RadioButton OptLow = ViewBindings.findChildViewById(rootView, id);
      if (OptLow == null) {
        break missingId;
      }

      id = R.id.Opt_OutStock;
      RadioButton OptOutStock = ViewBindings.findChildViewById(rootView, id);
      if (OptOutStock == null) {
        break missingId;
      }

      // The group is looked up after its three options, so a tree missing both the group and
      // Opt_All reports Opt_All, not RdoG_Options.
      id = R.id.RdoG_Options;
      RadioGroup RdoGOptions = ViewBindings.findChildViewById(rootView, id);
      if (RdoGOptions == null) {
        break missingId;
      }

      id = R.id.Txt_Legend;
      TextView TxtLegend = ViewBindings.findChildViewById(rootView, id);
      if (TxtLegend == null) {
        break missingId;
      }

      id = R.id.Txt_Note;
      TextView TxtNote = ViewBindings.findChildViewById(rootView, id);
      if (TxtNote == null) {
        break missingId;
      }

      id = R.id.Txt_Out;
      TextView TxtOut = ViewBindings.findChildViewById(rootView, id);
      if (TxtOut == null) {
        break missingId;
      }

      id = R.id.Txt_Total;
      TextView TxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (TxtTotal == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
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

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.txt_Low;
      TextView txtLow = ViewBindings.findChildViewById(rootView, id);
      if (txtLow == null) {
        break missingId;
      }

      id = R.id.txt_StockOk;
      TextView txtStockOk = ViewBindings.findChildViewById(rootView, id);
      if (txtStockOk == null) {
        break missingId;
      }

      // The four View-typed fields (view, viewFoot, viewH1, viewHead) accept any view class, so
      // only their absence, not their type, can fail.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewFoot;
      View viewFoot = ViewBindings.findChildViewById(rootView, id);
      if (viewFoot == null) {
        break missingId;
      }

      id = R.id.viewH1;
      View viewH1 = ViewBindings.findChildViewById(rootView, id);
      if (viewH1 == null) {
        break missingId;
      }

      id = R.id.viewHead;
      View viewHead = ViewBindings.findChildViewById(rootView, id);
      if (viewHead == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; a root that is not a ConstraintLayout
      // still fails here with ClassCastException.
      return new ProductsStockFragmentBinding((ConstraintLayout) rootView, BtnSort, LayoutTotals,
          LstStock, OptAll, OptLow, OptOutStock, RdoGOptions, TxtLegend, TxtNote, TxtOut, TxtTotal,
          guideline3, textView1, textView3, textView4, textView5, txtLow, txtStockOk, view, viewFoot,
          viewH1, viewHead);
    }
    // getResourceName runs only on failure and produces the package:type/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
