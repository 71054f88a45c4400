/*
 * Binds the four views of the fragment_dialog_white_blue layout, two Buttons and two TextViews
 * under a LinearLayout root, to typed fields. inflate inflates the layout and passes its root to
 * bind. bind checks every view in order and throws a NullPointerException naming the first one
 * missing, so a returned instance never holds a null view.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

public final class FragmentDialogWhiteBlueBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button BtnNo;

    @NonNull
    public final Button BtnYes;

    @NonNull
    public final TextView TxtDialogo;

    @NonNull
    public final TextView TxtTitle;

    /**
     * Private, so bind is the only path, and it supplies views it has already checked.
     */
    private FragmentDialogWhiteBlueBinding(@NonNull LinearLayout rootView, @NonNull Button BtnNo,
            @NonNull Button BtnYes, @NonNull TextView TxtDialogo, @NonNull TextView TxtTitle) {
        this.rootView = rootView;
        this.BtnNo = BtnNo;
        this.BtnYes = BtnYes;
        this.TxtDialogo = TxtDialogo;
        this.TxtTitle = TxtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogWhiteBlueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogWhiteBlueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the inflated root is returned rather than parent. Because
        // attaching happens separately, attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_dialog_white_blue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogWhiteBlueBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Checks run in the order Btn_No, Btn_Yes, Txt_Dialogo, Txt_Title, and whichever fails
        // first is the one reported.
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

            id = R.id.Txt_Dialogo;
            TextView TxtDialogo = ViewBindings.findChildViewById(rootView, id);
            if (TxtDialogo == null) {
                break missingId;
            }

            id = R.id.Txt_Title;
            TextView TxtTitle = ViewBindings.findChildViewById(rootView, id);
            if (TxtTitle == null) {
                break missingId;
            }

            // Runs only after all four lookups succeed; the cast throws ClassCastException if the
            // root passed to bind is not a LinearLayout.
            return new FragmentDialogWhiteBlueBinding((LinearLayout) rootView, BtnNo, BtnYes,
                    TxtDialogo, TxtTitle);
        }
        // Converts the numeric id left by the failed check into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
