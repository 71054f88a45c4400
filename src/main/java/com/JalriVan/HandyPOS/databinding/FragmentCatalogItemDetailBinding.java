/*
 * Binds the views of the fragment_catalog_item_detail layout to typed fields, so callers reach
 * them without repeated lookups. A caller gets an instance from inflate, which inflates the layout
 * and passes its root to bind, or by calling bind on a view tree it already has. bind looks up
 * each child id in a fixed order and throws a NullPointerException naming the first required view
 * it cannot find. Otherwise it hands all the views to the private constructor. The root is a
 * ScrollView, returned by getRoot and also stored as layoutMain.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;
import com.JalriVan.HandyPOS.ZoomImgView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentCatalogItemDetailBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final FloatingActionButton BtnPlus;

    @NonNull
    public final ImageView Image;

    @NonNull
    public final TextView TxtDesc;

    @NonNull
    public final TextView TxtPrice;

    @NonNull
    public final TextView TxtTitle;

    @NonNull
    public final ZoomImgView expandedImage;

    @NonNull
    public final Guideline guideline1;

    /**
     * bind does not check this one, so it is null when the bound layout has no view with this id;
     * callers must test it before use.
     */
    @Nullable
    public final Guideline guidelineV;

    @NonNull
    public final ScrollView layoutMain;

    @NonNull
    public final TextView txtBrand;

    @NonNull
    public final TextView txtDiscount;

    @NonNull
    public final TextView txtModel;

    @NonNull
    public final TextView txtOldPrice;

    @NonNull
    public final View viewBrandModel;

    /**
     * Also unchecked in bind, so like guidelineV it may be null.
     */
    @Nullable
    public final View viewLine;

    /**
     * Private, so instances come only from bind, which has already confirmed that every non-null
     * field was found.
     */
    private FragmentCatalogItemDetailBinding(@NonNull ScrollView rootView,
            @NonNull FloatingActionButton BtnPlus, @NonNull ImageView Image,
            @NonNull TextView TxtDesc, @NonNull TextView TxtPrice, @NonNull TextView TxtTitle,
            @NonNull ZoomImgView expandedImage, @NonNull Guideline guideline1,
            @Nullable Guideline guidelineV, @NonNull ScrollView layoutMain,
            @NonNull TextView txtBrand, @NonNull TextView txtDiscount, @NonNull TextView txtModel,
            @NonNull TextView txtOldPrice, @NonNull View viewBrandModel, @Nullable View viewLine) {
        this.rootView = rootView;
        this.BtnPlus = BtnPlus;
        this.Image = Image;
        this.TxtDesc = TxtDesc;
        this.TxtPrice = TxtPrice;
        this.TxtTitle = TxtTitle;
        this.expandedImage = expandedImage;
        this.guideline1 = guideline1;
        this.guidelineV = guidelineV;
        this.layoutMain = layoutMain;
        this.txtBrand = txtBrand;
        this.txtDiscount = txtDiscount;
        this.txtModel = txtModel;
        this.txtOldPrice = txtOldPrice;
        this.viewBrandModel = viewBrandModel;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the ScrollView the binding was inflated into or bound from, which is the view to
        // attach or hand back as content.
        return rootView;
    }

    @NonNull
    public static FragmentCatalogItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCatalogItemDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the call returns the layout's own root rather than the
        // parent; the parent, if any, only supplies layout params. Attaching is done by hand
        // afterwards, so bind still receives the inflated root. If attachToParent is true, parent
        // must be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_catalog_item_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCatalogItemDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each required check sets id before its lookup, so a break leaves id naming that view.
        // For example, if Txt_Price and txt_Model are both absent, checking stops at Txt_Price and
        // only it is reported.
        missingId: {
            id = R.id.Btn_Plus;
            // findChildViewById searches the root's child views for the id and returns null when
            // none matches.
            FloatingActionButton BtnPlus = ViewBindings.findChildViewById(rootView, id);
            if (BtnPlus == null) {
                break missingId;
            }

            id = R.id.Image;
            ImageView Image = ViewBindings.findChildViewById(rootView, id);
            if (Image == null) {
                break missingId;
            }

            id = R.id.Txt_Desc;
            TextView TxtDesc = ViewBindings.findChildViewById(rootView, id);
            if (TxtDesc == null) {
                break missingId;
            }

            id = R.id.Txt_Price;
            TextView TxtPrice = ViewBindings.findChildViewById(rootView, id);
            if (TxtPrice == null) {
                break missingId;
            }

            id = R.id.Txt_Title;
            TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
            if (TxtTitle == null) {
                break missingId;
            }

            id = R.id.expanded_image;
            ZoomImgView expandedImage = ViewBindings.findChildViewById(rootView, id);
            if (expandedImage == null) {
                break missingId;
            }

            id = R.id.guideline1;
            Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
            if (guideline1 == null) {
                break missingId;
            }

            id = R.id.guidelineV;
            // No null check, so a missing guidelineV is allowed and passed on as null.
            Guideline guidelineV = ViewBindings.findChildViewById(rootView, id);

            // No lookup is needed because this view is the root itself. The cast throws
            // ClassCastException if the root is not a ScrollView, and it runs before the remaining
            // checks.
            ScrollView layoutMain = (ScrollView) rootView;

            id = R.id.txt_Brand;
            TextView txtBrand = ViewBindings.findChildViewById(rootView, id);
            if (txtBrand == null) {
                break missingId;
            }

            id = R.id.txt_Discount;
            TextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
            if (txtDiscount == null) {
                break missingId;
            }

            id = R.id.txt_Model;
            TextView txtModel = ViewBindings.findChildViewById(rootView, id);
            if (txtModel == null) {
                break missingId;
            }

            id = R.id.txt_OldPrice;
            TextView txtOldPrice = ViewBindings.findChildViewById(rootView, id);
            if (txtOldPrice == null) {
                break missingId;
            }

            id = R.id.viewBrandModel;
            View viewBrandModel = ViewBindings.findChildViewById(rootView, id);
            if (viewBrandModel == null) {
                break missingId;
            }

            id = R.id.viewLine;
            // Optional like guidelineV, so a null result does not break out.
            View viewLine = ViewBindings.findChildViewById(rootView, id);

            // Reached only when every required lookup succeeded.
            return new FragmentCatalogItemDetailBinding((ScrollView) rootView, BtnPlus, Image,
                    TxtDesc, TxtPrice, TxtTitle, expandedImage, guideline1, guidelineV, layoutMain,
                    txtBrand, txtDiscount, txtModel, txtOldPrice, viewBrandModel, viewLine);
        }
        // getResourceName turns the id kept by the failing check into its resource name, so the
        // message shows a readable id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
