/*
 * Wraps the view tree of the pos_fragment layout in final, typed references so callers reach its
 * lists, totals text and buttons without repeated id lookups. A caller either gets an instance
 * from an inflate overload, which both end in bind, or passes an already inflated root straight to
 * bind. bind resolves each id against that root and stops with an exception at the first required
 * view that is absent. Otherwise it hands all references to the private constructor, so an
 * instance exists only when every non-null field was found. Four references may be null and must
 * be checked before use.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class PosFragmentBinding implements ViewBinding {
  /**
   * The inflated root itself; layoutMain holds the same object, cast to the same type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Null whenever the bound tree has no Btn_SaveBudget, because bind looks it up but never rejects
   * its absence, so test it before attaching listeners. BtnSaveInvoice, guideline2 and
   * linearLayout5 follow the same rule.
   */
  @Nullable
  public final Button BtnSaveBudget;

  @Nullable
  public final Button BtnSaveInvoice;

  @NonNull
  public final RecyclerView LstCategories;

  @NonNull
  public final RecyclerView LstProducts;

  @NonNull
  public final RecyclerView LstProductsInSale;

  @NonNull
  public final TextView TxtClient;

  @NonNull
  public final TextView TxtTax;

  @NonNull
  public final TextView TxtTotal;

  @NonNull
  public final Guideline guideline1;

  @Nullable
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  /**
   * Not a separate lookup: bind casts the root view into this field, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout layoutMain;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @Nullable
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Private so that bind, after its null checks, is the only way to build an instance.
   */
  private PosFragmentBinding(@NonNull FrameLayout rootView, @Nullable Button BtnSaveBudget,
      @Nullable Button BtnSaveInvoice, @NonNull RecyclerView LstCategories,
      @NonNull RecyclerView LstProducts, @NonNull RecyclerView LstProductsInSale,
      @NonNull TextView TxtClient, @NonNull TextView TxtTax, @NonNull TextView TxtTotal,
      @NonNull Guideline guideline1, @Nullable Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull FrameLayout layoutMain,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @Nullable LinearLayout linearLayout5,
      @NonNull TextView textView32, @NonNull TextView textView33, @NonNull TextView textView34,
      @NonNull View view, @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.BtnSaveBudget = BtnSaveBudget;
    this.BtnSaveInvoice = BtnSaveInvoice;
    this.LstCategories = LstCategories;
    this.LstProducts = LstProducts;
    this.LstProductsInSale = LstProductsInSale;
    this.TxtClient = TxtClient;
    this.TxtTax = TxtTax;
    this.TxtTotal = TxtTotal;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.layoutMain = layoutMain;
    this.linearLayout1 = linearLayout1;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's own layout_ attributes are not turned into layout
    // parameters, and false keeps the second overload from touching that null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, so parent only supplies
    // layout parameters and the call returns the inflated root rather than the parent; attaching
    // happens below as a separate step.
    View root = inflater.inflate(R.layout.pos_fragment, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but passing true with a null parent throws NullPointerException
      // here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required views are looked up in turn, and the first one missing aborts with a
   * NullPointerException naming its resource, for example
   * "com.JalriVan.HandyPOS:id/Lst_Categories". Any later missing views are not reported.
   */
  @NonNull
  public static PosFragmentBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error message.
    int id;
    missingId: {
      // The two buttons are optional: no id is recorded and a null result is kept, so their
      // absence never reaches the error path.
      Button BtnSaveBudget = ViewBindings.findChildViewById(rootView, R.id.Btn_SaveBudget);

      Button BtnSaveInvoice = ViewBindings.findChildViewById(rootView, R.id.Btn_SaveInvoice);

      // From here, id always holds the resource being tested, so a break reports exactly that
      // view. A view that exists but is not a RecyclerView fails the assignment's implicit cast
      // with ClassCastException instead.
      id = R.id.Lst_Categories;
      RecyclerView LstCategories = ViewBindings.findChildViewById(rootView, id);
      if (LstCategories == null) {
        break missingId;
      }

      id = R.id.Lst_Products;
      RecyclerView LstProducts = ViewBindings.findChildViewById(rootView, id);
      if (LstProducts == null) {
        break missingId;
      }

      id = R.id.Lst_ProductsInSale;
      RecyclerView LstProductsInSale = ViewBindings.findChildViewById(rootView, id);
      if (LstProductsInSale == null) {
        break missingId;
      }

      id = R.id.Txt_Client;
      TextView TxtClient = ViewBindings.findChildViewById(rootView, id);
      if (TxtClient == null) {
        break missingId;
      }

      id = R.id.Txt_Tax;
      TextView TxtTax = ViewBindings.findChildViewById(rootView, id);
      if (TxtTax == null) {
        break missingId;
      }

      id = R.id.Txt_Total;
      TextView TxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (TxtTotal == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      // guideline2 is optional like the buttons, so it is fetched without touching id.
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, R.id.guideline2);

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      // The root cast happens mid-sequence, so a root that is not a FrameLayout fails here with
      // ClassCastException, after the earlier lookups but before linearLayout1 and the rest are
      // checked.
      FrameLayout layoutMain = (FrameLayout) rootView;

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      // linearLayout5 is the last optional view and may stay null.
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, R.id.linearLayout5);

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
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

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the root is cast again, yielding the
      // same FrameLayout already held in layoutMain.
      return new PosFragmentBinding((FrameLayout) rootView, BtnSaveBudget, BtnSaveInvoice,
          LstCategories, LstProducts, LstProductsInSale, TxtClient, TxtTax, TxtTotal, guideline1,
          guideline2, guideline3, guideline4, layoutMain, linearLayout1, linearLayout3,
          linearLayout4, linearLayout5, textView32, textView33, textView34, view, view2, view3);
    }
    // Resolved only on failure, so the success path never reads resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
