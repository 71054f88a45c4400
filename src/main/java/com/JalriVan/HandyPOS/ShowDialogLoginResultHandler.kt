/*
 * Handles the result of a login attempt made from a dialog. On success it stores the user in
 * CodeShare.UserClass.user, saves the typed email and the AES-encrypted password, reports (true,
 * true) to myCallback and closes the dialog. On failure it shows the error in red and leaves the
 * dialog open.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

public class ShowDialogLoginResultHandler(private val txtEmail: EditText?, private val txtUserPassword: EditText?, private val myCallback: (Pair<Boolean,Boolean>) -> Unit, private val alertDialog: AlertDialog, private val txtError: TextView, private val context : Context) : ((Pair<Boolean, UserObjItem>) -> Unit) {
    override fun invoke(UserData: Pair<Boolean, UserObjItem>) {
        if (UserData.first) {
            CodeShare.UserClass.user.userData = UserData.second
            // For a non-admin, id_User becomes the negated id_SubUser, so id_SubUser 7 gives -7. A
            // null isAdmin or id_SubUser makes the !! throw.
            if (!CodeShare.UserClass.user.userData?.isAdmin!!)
                CodeShare.UserClass.user.userData?.id_User = (-1).toLong()*CodeShare.UserClass.user.userData?.id_SubUser!!

            Extensions.saveParameter("lastSignedEmail",Extensions.getMyText(txtEmail!!))
            Extensions.saveParameter("lastSignedP",AESCrypt().encrypt(Extensions.getMyText(txtUserPassword!!),"ENCRYPTION_KEY_PLACEHOLDER"))

            myCallback(Pair<Boolean,Boolean>(true,true))
            alertDialog.dismiss()
        } else{
            //error
            when(UserData.second.name){
                "Quota exceeded" -> UserData.second.name= Extensions.getString(R.string.UserLoginExceedQuota)
                "User not exist" -> UserData.second.name= Extensions.getString(R.string.UserNotExist)
                "Invalid password" -> UserData.second.name= Extensions.getString(R.string.InvalidPassw)
            }
            // The three known server messages above are swapped for localized strings, and any
            // other name is shown unchanged.
            txtError.setTextColor(Extensions.getColor(R.color.colorRed, context!!))
            txtError.text = UserData.second.name
        }
    }
}
