/*
 * Binds the views of the fragment_group_config layout to typed fields: a FrameLayout tree with
 * editable text fields, a Spinner, images, a Button and many labels. inflate inflates the layout
 * and passes its root to bind. bind looks up each id in a fixed order and throws a
 * NullPointerException naming the first required view it cannot find; otherwise the private
 * constructor stores every view. Only guideline4 may be absent, so it is the one field callers
 * must null-check, and layoutMain and getRoot both give the root.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class FragmentGroupConfigBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button BtnSaveInvoice;

    /**
     * Typed as ImageView, and bind's lookup casts to this type, so the layout must hold an
     * ImageView or subclass under Btn_Share.
     */
    @NonNull
    public final ImageView BtnShare;

    @NonNull
    public final TextView TxtAlias;

    @NonNull
    public final TextView TxtIsPhoneActivated;

    @NonNull
    public final TextView TxtSubcriptionType;

    /**
     * Unlike TxtAlias, TxtIsPhoneActivated, TxtSubcriptionType and TxtWarning, this is an
     * EditText, so its text can be edited and read back.
     */
    @NonNull
    public final EditText TxtTax;

    @NonNull
    public final TextView TxtWarning;

    @NonNull
    public final ImageView expandedImage;

    /**
     * The only nullable field: bind skips its null check, so it is null when the layout lacks a
     * guideline4 view.
     */
    @Nullable
    public final Guideline guideline4;

    @NonNull
    public final ImageView imgGroup;

    @NonNull
    public final FrameLayout layoutMain;

    /**
     * bind only finds this Spinner and attaches no adapter or listener to it.
     */
    @NonNull
    public final Spinner lstCountry;

    /**
     * Each numbered label, textView1 and textView3 to textView7 and textView15 to textView24, is
     * required by bind. Removing any of them from the layout makes bind throw, whether or not a
     * caller reads it.
     */
    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView textView19;

    @NonNull
    public final TextView textView20;

    @NonNull
    public final TextView textView22;

    @NonNull
    public final TextView textView23;

    @NonNull
    public final TextView textView24;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    /**
     * The seven EditText fields from here on are required too. bind reports the first one missing
     * in the order txtAddress, txtCellPhone, txtEmail, txtFiscalName, txtIdFiscal, txtName,
     * txtPhone.
     */
    @NonNull
    public final EditText txtAddress;

    @NonNull
    public final EditText txtCellPhone;

    @NonNull
    public final EditText txtEmail;

    @NonNull
    public final EditText txtFiscalName;

    @NonNull
    public final EditText txtIdFiscal;

    @NonNull
    public final EditText txtName;

    @NonNull
    public final EditText txtPhone;

    /**
     * Private; each argument comes from bind after its check, so every parameter except guideline4
     * is non-null on entry.
     */
    private FragmentGroupConfigBinding(@NonNull FrameLayout rootView,
            @NonNull Button BtnSaveInvoice, @NonNull ImageView BtnShare, @NonNull TextView TxtAlias,
            @NonNull TextView TxtIsPhoneActivated, @NonNull TextView TxtSubcriptionType,
            @NonNull EditText TxtTax, @NonNull TextView TxtWarning,
            @NonNull ImageView expandedImage, @Nullable Guideline guideline4,
            @NonNull ImageView imgGroup, @NonNull FrameLayout layoutMain,
            @NonNull Spinner lstCountry, @NonNull TextView textView1, @NonNull TextView textView15,
            @NonNull TextView textView16, @NonNull TextView textView19, @NonNull TextView textView20,
            @NonNull TextView textView22, @NonNull TextView textView23,
            @NonNull TextView textView24, @NonNull TextView textView3, @NonNull TextView textView4,
            @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
            @NonNull EditText txtAddress, @NonNull EditText txtCellPhone,
            @NonNull EditText txtEmail, @NonNull EditText txtFiscalName,
            @NonNull EditText txtIdFiscal, @NonNull EditText txtName,
            @NonNull EditText txtPhone) {
        this.rootView = rootView;
        this.BtnSaveInvoice = BtnSaveInvoice;
        this.BtnShare = BtnShare;
        this.TxtAlias = TxtAlias;
        this.TxtIsPhoneActivated = TxtIsPhoneActivated;
        this.TxtSubcriptionType = TxtSubcriptionType;
        this.TxtTax = TxtTax;
        this.TxtWarning = TxtWarning;
        this.expandedImage = expandedImage;
        this.guideline4 = guideline4;
        this.imgGroup = imgGroup;
        this.layoutMain = layoutMain;
        this.lstCountry = lstCountry;
        this.textView1 = textView1;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.textView24 = textView24;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.txtAddress = txtAddress;
        this.txtCellPhone = txtCellPhone;
        this.txtEmail = txtEmail;
        this.txtFiscalName = txtFiscalName;
        this.txtIdFiscal = txtIdFiscal;
        this.txtName = txtName;
        this.txtPhone = txtPhone;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout root, the same instance as layoutMain.
        return rootView;
    }

    @NonNull
    public static FragmentGroupConfigBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root receives no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the call returns the layout's own root, and the parent
        // only supplies layout params. Attaching separately afterwards means attachToParent true
        // requires a non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_group_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupConfigBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Every required check writes id before its lookup, so when a check breaks out, id still
        // holds that view's id for the message below. For example, if txt_Email and txt_Phone are
        // both absent, txt_Email is reported because it is checked first.
        missingId: {
            id = R.id.Btn_SaveInvoice;
            // findChildViewById searches the root's child views for the id and returns null when
            // none matches. Its generic result is cast to Button on assignment, so a view of an
            // unrelated class throws ClassCastException.
            Button BtnSaveInvoice = ViewBindings.findChildViewById(rootView, id);
            if (BtnSaveInvoice == null) {
                break missingId;
            }

            id = R.id.Btn_Share;
            ImageView BtnShare = ViewBindings.findChildViewById(rootView, id);
            if (BtnShare == null) {
                break missingId;
            }

            id = R.id.Txt_Alias;
            TextView TxtAlias = ViewBindings.findChildViewById(rootView, id);
            if (TxtAlias == null) {
                break missingId;
            }

            id = R.id.Txt_IsPhoneActivated;
            TextView TxtIsPhoneActivated = ViewBindings.findChildViewById(rootView, id);
            if (TxtIsPhoneActivated == null) {
                break missingId;
            }

            id = R.id.Txt_SubcriptionType;
            TextView TxtSubcriptionType = ViewBindings.findChildViewById(rootView, id);
            if (TxtSubcriptionType == null) {
                break missingId;
            }

            id = R.id.Txt_Tax;
            EditText TxtTax = ViewBindings.findChildViewById(rootView, id);
            if (TxtTax == null) {
                break missingId;
            }

            id = R.id.Txt_Warning;
            TextView TxtWarning = ViewBindings.findChildViewById(rootView, id);
            if (TxtWarning == null) {
                break missingId;
            }

            id = R.id.expanded_image;
            ImageView expandedImage = ViewBindings.findChildViewById(rootView, id);
            if (expandedImage == null) {
                break missingId;
            }

            // Looked up without a null check, so an absent guideline4 does not stop binding.
            id = R.id.guideline4;
            Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);

            // This lookup overwrites id, so a failure here reports img_Group, not guideline4.
            id = R.id.img_Group;
            ImageView imgGroup = ViewBindings.findChildViewById(rootView, id);
            if (imgGroup == null) {
                break missingId;
            }

            // No lookup is done because this field is the root itself. The cast throws
            // ClassCastException if bind was given a root that is not a FrameLayout, before the
            // remaining lookups run.
            FrameLayout layoutMain = (FrameLayout) rootView;

            id = R.id.lst_Country;
            Spinner lstCountry = ViewBindings.findChildViewById(rootView, id);
            if (lstCountry == null) {
                break missingId;
            }

            // The numbered labels are checked in the listed order, which puts textView3 to
            // textView7 after textView24. When several are missing, the earliest in this order is
            // the one reported.
            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView15;
            TextView textView15 = ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = R.id.textView16;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.textView19;
            TextView textView19 = ViewBindings.findChildViewById(rootView, id);
            if (textView19 == null) {
                break missingId;
            }

            id = R.id.textView20;
            TextView textView20 = ViewBindings.findChildViewById(rootView, id);
            if (textView20 == null) {
                break missingId;
            }

            id = R.id.textView22;
            TextView textView22 = ViewBindings.findChildViewById(rootView, id);
            if (textView22 == null) {
                break missingId;
            }

            id = R.id.textView23;
            TextView textView23 = ViewBindings.findChildViewById(rootView, id);
            if (textView23 == null) {
                break missingId;
            }

            id = R.id.textView24;
            TextView textView24 = ViewBindings.findChildViewById(rootView, id);
            if (textView24 == null) {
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

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            // From here the editable fields are checked, each required just like the labels.
            id = R.id.txt_Address;
            EditText txtAddress = ViewBindings.findChildViewById(rootView, id);
            if (txtAddress == null) {
                break missingId;
            }

            id = R.id.txt_CellPhone;
            EditText txtCellPhone = ViewBindings.findChildViewById(rootView, id);
            if (txtCellPhone == null) {
                break missingId;
            }

            id = R.id.txt_Email;
            EditText txtEmail = ViewBindings.findChildViewById(rootView, id);
            if (txtEmail == null) {
                break missingId;
            }

            id = R.id.txt_FiscalName;
            EditText txtFiscalName = ViewBindings.findChildViewById(rootView, id);
            if (txtFiscalName == null) {
                break missingId;
            }

            id = R.id.txt_IdFiscal;
            EditText txtIdFiscal = ViewBindings.findChildViewById(rootView, id);
            if (txtIdFiscal == null) {
                break missingId;
            }

            id = R.id.txt_Name;
            EditText txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.txt_Phone;
            EditText txtPhone = ViewBindings.findChildViewById(rootView, id);
            if (txtPhone == null) {
                break missingId;
            }

            // Reached only once all required lookups succeed; the root is cast again to
            // FrameLayout for the constructor, matching layoutMain.
            return new FragmentGroupConfigBinding((FrameLayout) rootView, BtnSaveInvoice, BtnShare,
                    TxtAlias, TxtIsPhoneActivated, TxtSubcriptionType, TxtTax, TxtWarning,
                    expandedImage, guideline4, imgGroup, layoutMain, lstCountry, textView1,
                    textView15, textView16, textView19, textView20, textView22, textView23,
                    textView24, textView3, textView4, textView5, textView6, textView7, txtAddress,
                    txtCellPhone, txtEmail, txtFiscalName, txtIdFiscal, txtName, txtPhone);
        }
        // getResourceName converts the id kept by the failing check into its resource name, so the
        // message names the missing view readably. The exception thrown is a plain
        // NullPointerException, not a custom type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
