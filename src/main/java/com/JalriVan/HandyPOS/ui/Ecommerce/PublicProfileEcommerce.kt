/*
 * Shows the store's ecommerce options and sends each tap to another screen, but only if the
 * current user's privileges allow it. Each button first checks the privileges object with
 * canDo(...).canSaveView for its own category, and shows a permission alert when that check fails.
 * The store-profile and payment-methods buttons open a blocking loading dialog and request a
 * token. When the token arrives, they encrypt the user's email with it and navigate to a web
 * destination, passing a portal login URL that returns to an edit page. The orders button
 * navigates straight to the orders list. The field dialogLoading is shared between
 * setProgressDialog and the token callbacks, and the last known orientation decides when the
 * fragment is recreated.
 */
package com.JalriVan.HandyPOS.ui.Ecommerce

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.JalriVan.HandyPOS.AESCrypt
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.Privileges
import com.JalriVan.HandyPOS.R
import kotlin.jvm.JvmStatic

/**
 * A simple [Fragment] subclass.
 * Use the [PublicProfileEcommerce.newInstance] factory method to
 * create an instance of this fragment.
 */

class PublicProfileEcommerce : Fragment() {
    /**
     * Holds the last orientation seen. It is set in onCreateView and updated in
     * onConfigurationChanged.
     */
    var mCurrentOrientation = 0
    /**
     * Assigned only by setProgressDialog, so each token callback that dismisses it depends on
     * setProgressDialog having run first in the same click handler.
     */
    lateinit var dialogLoading : androidx.appcompat.app.AlertDialog
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root= inflater.inflate(R.layout.fragment_public_profile_ecommerce, container, false)
        // Captured at creation so the first configuration change has a baseline to compare
        // against.
        mCurrentOrientation = resources.configuration.orientation
        root.findViewById<LinearLayout>(R.id.Btn_EditProfileStore).setOnClickListener {
            // The !! throws if no user data is loaded. Without canSaveView the else branch only
            // shows an alert and nothing navigates.
            if(CodeShare.UserClass.user.userData!!.privileges.canDo(Privileges.CategoryOptionsEcommerce.StoreProfile).canSaveView) {
                setProgressDialog(" (information)")// Lamada a funcion
                // The result's first value is the success flag. On success the second value is the
                // token used for encryption; on failure it is the text shown in the error dialog.
                CodeShare().getNowToken(requireContext()) { tokenResult ->
                    dialogLoading.dismiss()
                    if (tokenResult.first) {
                        var AES = AESCrypt()
                        // The ciphertext of the email, made with the token, becomes the data query
                        // parameter of the login URL.
                        var msg = AES.encrypt(
                            CodeShare.UserClass.user.userData?.email!!, tokenResult.second!!, true
                        )
                        val bundle = Bundle()
                        // With +, a null id_Group is appended as the text "null", so the URL is
                        // always built even without a group id.
                        bundle.putString(
                            "url", "https://www.store-portal.example/login/LoginD?data=" +
                                    msg + "&id=" +
                                    CodeShare.UserClass.user.userData?.id_Group +
                                    "&returnUrl=/EditStore?head=none&dm=" + CodeShare.UserClass.isDemo()
                        )
                        // An empty data value and the goBack key "Ecommerce" are passed to the
                        // destination as its arguments.
                        bundle.putString("data", "")
                        bundle.putString("goBack", "Ecommerce")
                        (context as MainActivity).findNavController(R.id.nav_host_fragment)
                            .navigate(R.id.navI_EditStore, bundle)
                    } else {
                        // The tag string names the button that failed, so the dialog can tell the
                        // two token flows apart.
                        Dialogalert.newInstance(
                            0,
                            tokenResult.second!!,
                            "",
                            "",
                            "Btn_EditProfileStore"
                        ).show(parentFragmentManager, "ErrorGetTk")
                    }
                }
            }else{
                // The trailing lambda is empty, so accepting the alert only closes it.
                Extensions.Companion.showAlertDialog1ButtonCustom(
                    context as MainActivity, Extensions.Companion.getString( R.string.Aceptar),
                    Extensions.Companion.getString(R.string.SystemInformation),
                    Extensions.Companion.getString(R.string.UserDoesNotHavePermission),R.drawable.security_laptop_lock, true,"",0
                ){
                }
            }
        }
        root.findViewById<LinearLayout>(R.id.Btn_EditPaymentsMethod).setOnClickListener {
            if(CodeShare.UserClass.user.userData!!.privileges.canDo(Privileges.CategoryOptionsEcommerce.PaymentForms).canSaveView) {
                setProgressDialog(" (information)")// Lamada a funcion
                CodeShare().getNowToken(requireContext()) { tokenResult ->
                    dialogLoading.dismiss()
                    if (tokenResult.first) {
                        val AES = AESCrypt()
                        val msg = AES.encrypt(
                            CodeShare.UserClass.user.userData?.email!!, tokenResult.second!!, true
                        )
                        val bundle = Bundle()
                        // Same flow as the profile button but the return path is EditPayForms.
                        // String.plus on a nullable value also writes "null" for a missing
                        // id_Group.
                        bundle.putString(
                            "url",
                            "https://www.store-portal.example/login/LoginD?data=".plus(msg)
                                .plus("&id=")
                                .plus(CodeShare.UserClass.user.userData?.id_Group)
                                .plus("&returnUrl=/EditPayForms?head=none&dm=").plus(CodeShare.UserClass.isDemo())
                        )
                        bundle.putString(
                            "data",
                            ""
                        )
                        bundle.putString(
                            "goBack",
                            "Ecommerce"
                        )
                        (context as MainActivity).findNavController(R.id.nav_host_fragment)
                            .navigate(
                                R.id.navI_EditPaymentMethod,
                                bundle
                            )
                    } else {
                        // Shown under the same fragment tag as the profile button's error, with a
                        // different button name.
                        Dialogalert.newInstance(
                            0,
                            tokenResult.second!!,
                            "",
                            "",
                            "Btn_EditPaymentsMethod"
                        ).show(parentFragmentManager, "ErrorGetTk")
                    }
                }
            }else{
                Extensions.Companion.showAlertDialog1ButtonCustom(
                    context as MainActivity, Extensions.Companion.getString( R.string.Aceptar),
                    Extensions.Companion.getString(R.string.SystemInformation),
                    Extensions.Companion.getString(R.string.UserDoesNotHavePermission),R.drawable.security_laptop_lock, true,"",0
                ){

                }
            }
        }
        root.findViewById<LinearLayout>(R.id.Btn_ViewOnlineOrders).setOnClickListener {
            if(CodeShare.UserClass.user.userData!!.privileges.canDo(Privileges.CategoryOptionsEcommerce.OnlineOrders).canSaveView) {
                (context as MainActivity).findNavController(R.id.nav_host_fragment).navigate(
                    R.id.navI_E_ShopOrders,
                    Bundle().apply {
                        // The orders destination receives -1 as statusDeclared.
                        putInt("statusDeclared", -1)
                    })
            }else{
                Extensions.Companion.showAlertDialog1ButtonCustom(
                    context as MainActivity, Extensions.Companion.getString( R.string.Aceptar),
                    Extensions.Companion.getString(R.string.SystemInformation),
                    Extensions.Companion.getString(R.string.UserDoesNotHavePermission),R.drawable.security_laptop_lock, true,"",0
                ){
                }
            }
        }
        return root
    }


    override fun onResume() {
        super.onResume()
        // Logs a view event each time the fragment comes back to the foreground, not just on
        // creation.
        FirebaseFunc.setFragmentEventView(this)
    }
    /**
     * Builds a fresh dialog on every call and overwrites dialogLoading, so only the newest dialog
     * can be dismissed through the field.
     */
    private fun setProgressDialog(msg:String) {

        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())

        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.loading, null)
        builder.setView(dialogView)
        // Not cancelable, so back or outside taps cannot close it. It stays until the token
        // callback dismisses it.
        builder.setCancelable(false)
        dialogLoading = builder.create()
        val txtMsg : TextView? =dialogView.findViewById(R.id.Txt_Msg)
        if(txtMsg!=null){
            // Replaces every "$" in the layout's text with msg. For example, "Loading $" with "
            // (information)" becomes "Loading  (information)".
            txtMsg.text= txtMsg.text.toString().replace("$", msg)
        }
        dialogLoading.show()

        if (dialogLoading.window != null){
            val layoutParams = WindowManager.LayoutParams()
            // copyFrom keeps every existing window attribute, and only width and height are then
            // changed to wrap content.
            layoutParams.copyFrom(dialogLoading.window!!.attributes)
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogLoading.window!!.attributes = layoutParams
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientation 0 is Configuration.ORIENTATION_UNDEFINED. mCurrentOrientation holds the
        // last known orientation, so only a portrait or landscape change recreates the fragment.
        if(mCurrentOrientation != newConfig.orientation) {
            // Updated before recreating so the recreated state does not trigger another rebuild
            // for the same orientation.
            mCurrentOrientation = newConfig.orientation
            (context as MainActivity).recreateFragment(this)
        }
    }
    companion object {
        /**
         * Exposes newInstance as a static method to Java callers. The factory sets no arguments.
         */
        @JvmStatic
        fun newInstance() =
            PublicProfileEcommerce().apply {
            }
    }
}
