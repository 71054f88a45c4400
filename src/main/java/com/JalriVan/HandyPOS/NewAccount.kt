/*
 * Runs the sign-up screen where a signed-in user registers a business: it collects business
 * details, checks them, packs them with the user's account data into a UserObjItem, sends that
 * object as JSON to API().newAccount, and on success loads the user's plans and opens
 * MainActivity. The two spinner listeners and the IP-based country lookup write businessType and
 * selectedCountryCode, which Save later reads. The logo goes through a permission check, a gallery
 * pick and onActivityResult before Save encodes whatever the ImageView shows. Network work runs in
 * this activity's MainScope, which onDestroy cancels.
 */
package com.JalriVan.HandyPOS

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.JalriVan.HandyPOS.Extensions.Companion.doSignOut
import com.JalriVan.HandyPOS.Extensions.Companion.getMyText
import com.JalriVan.HandyPOS.Extensions.Companion.isValidEmailTextbox
import com.JalriVan.HandyPOS.Extensions.Companion.isValidMinCharsTextbox
import com.JalriVan.HandyPOS.Extensions.Companion.isValidPassword
import com.JalriVan.HandyPOS.Extensions.Companion.setAsUpperCase
import com.JalriVan.HandyPOS.Extensions.Companion.showAlertDialog2Buttons
import com.google.gson.GsonBuilder
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.system.exitProcess

class NewAccount : AppCompatActivity() , CoroutineScope by MainScope(){

    /**
     * Position of the chosen item in the business-type spinner, 0 until the user picks one; it is
     * sent as busType.
     */
    var businessType : Int = 0
    /**
     * Backs the country spinner, which is filled from this list in the same order, so a spinner
     * position is also an index here.
     */
    var listCountries = listOf<Countries>()
    /**
     * Sent as the country when neither the spinner nor the IP lookup replaces it; it uses the
     * hyphen form that the replacements also produce.
     */
    var selectedCountryCode = "es-VE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_account)
        MyApp.setContext(this)

        //----------- Start Combo box --------------------------------------
        val lstBusinessType = findViewById<Spinner>(R.id.lstBusinessType)  //Fill Combo
        Extensions.fillWithString(lstBusinessType,R.string.TypeOfBussines)

        lstBusinessType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) { businessType = p2 }
            override fun onNothingSelected(p0: AdapterView<*>?) { }
        }
        //----------- End Combo Box ----------------------------------------

        val txt_IdFiscal    = findViewById<EditText>(R.id.txt_IdFiscal)
        txt_IdFiscal.setAsUpperCase()

        val txt_UserPassw    = findViewById<EditText>(R.id.txt_UserPassw)
        val Btn_SeePassw = findViewById<ImageView>(R.id.Btn_SeePassw)

        Btn_SeePassw.setOnClickListener {
            // Password type and visible-password type are each a variation combined with
            // TYPE_CLASS_TEXT, so checking for the hidden combination tells which state to switch
            // to.
            if(txt_UserPassw.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT){
                Btn_SeePassw.setImageResource(R.drawable.eyeseewhite)
                txt_UserPassw.inputType =  InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD + InputType.TYPE_CLASS_TEXT
            }else{
                Btn_SeePassw.setImageResource(R.drawable.eyedontsee)
                txt_UserPassw.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT
            }
            // Puts the cursor back at the end of the text after the input type changes.
            txt_UserPassw.setSelection(txt_UserPassw.text.length)
        }

        //fill the user Email
        val txt_Email    = findViewById<EditText>(R.id.txt_Email)
        txt_Email.setText(CodeShare.UserClass.user.account?.email.toString())

        //handle the Image picked
        val Img_CompanyLogo    = findViewById<ImageView>(R.id.Img_CompanyLogo)
        Img_CompanyLogo.setOnClickListener {
            val codeShare = CodeShare()
            // Asks for gallery permission first; when it is granted, onRequestPermissionsResult
            // opens the picker.
            if(!codeShare.checkPermissionGallery(this)) {
                codeShare.askPermissionGallery(this)   //ask for permission
            } else {
                pickImageFromGallery()
            }
        }

        //fill the combobox of Countries
        val txt_Country = findViewById<Spinner>(R.id.txt_Country)
        listCountries = CodeShare().listOfCountries
        Extensions.fillWithListString(txt_Country,listCountries.map {it.country})
        txt_Country.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Codes from the list use an underscore, so "es_VE" becomes "es-VE", the same form
                // as the default.
                selectedCountryCode=listCountries[p2].code.replace("_","-")
            }
            override fun onNothingSelected(p0: AdapterView<*>?) {}
        }
        //detect the country based on the IP address of the device
        try{
            // The callback gets a pair: a success flag and a result whose countryCode is matched
            // against list entries holding "_" followed by that code, e.g. "VE" matches "es_VE".
            // Selecting it also moves the spinner and sets the same value its listener would.
            CodeShare().getCountryCityIP(this){
                if(it.first && it.second.countryCode.isNotEmpty()){
                    val myCountry = listCountries.first { x -> x.code.contains("_" + it.second.countryCode) }
                    txt_Country.setSelection(listCountries.indexOf(myCountry))
                    selectedCountryCode=myCountry.code.replace("_","-")
                }
            }
        }catch (ex:Exception){}

        val Btn_Cancel    = findViewById<Button>(R.id.Btn_Cancel)
        Btn_Cancel.setOnClickListener {
            // The callback gets true when the user confirms; only then is the event logged and the
            // user signed out.
            this.showAlertDialog2Buttons(Extensions.getString(R.string.Cancel),Extensions.getString(R.string.No),Extensions.getString(R.string.ConfirmCancelTitle),Extensions.getString(R.string.ConfirmCancelNewAccount),false,R.drawable.icon_question128){
                if (it){
                    FirebaseFunc.setFirebaseCustomEvent("cancel_new_account")
                    this.signOut()
                }
            }
        }

        val Btn_Save    = findViewById<Button>(R.id.Btn_Save)
        Btn_Save.setOnClickListener {
            // Encodes the current logo at 256 by 256 on every click, before the fields are
            // checked.
            val myImage = Extensions.imageToBase64(Img_CompanyLogo,256,256)
            val myVCode = Extensions.getMyAppVersion(this)
            val txt_GroupName    = findViewById<EditText>(R.id.txt_GroupName)
            val txt_Address    = findViewById<EditText>(R.id.txt_Address)
            val txt_Phone    = findViewById<EditText>(R.id.txt_Phone)
            val txt_CellPhone    = findViewById<EditText>(R.id.txt_CellPhone)
            val txt_Tax    = findViewById<EditText>(R.id.txt_Tax)
            //every field is checked, so each invalid one gets marked
            val isValid = txt_GroupName.isValidMinCharsTextbox(4) and //group name
                        txt_UserPassw.isValidPassword(6) and  //password
                        txt_IdFiscal.isValidMinCharsTextbox(3) and //fiscal ID
                        txt_Address.isValidMinCharsTextbox(6) and      //address
                        txt_Phone.isValidMinCharsTextbox(7)  and      //Phone
                        txt_CellPhone.isValidMinCharsTextbox(7) and //Cell Phone
                        txt_Tax.isValidMinCharsTextbox(1) and //Tax
                        txt_Email.isValidEmailTextbox()  //Email

            if(isValid){
                val givenName  = CodeShare.UserClass.user.account?.givenName.toString()
                val familyName = CodeShare.UserClass.user.account?.familyName.toString()
                val Email      = CodeShare.UserClass.user.account?.email.toString()
                val userPwd    = txt_UserPassw.getMyText()
                val userIP     = CodeShare.UserClass.user.userData?.IP.toString()
                // Creation time is the moment Save is pressed.
                val userCdate  = Calendar.getInstance().time
                val groupName   = txt_GroupName.getMyText()
                val fiscalName  = txt_GroupName.getMyText()
                val userFiscal = txt_IdFiscal.getMyText()
                val userAddre  = txt_Address.getMyText()
                val userPhone  = txt_Phone.getMyText()
                val userCPhone = txt_CellPhone.getMyText()
                val groupCountry = selectedCountryCode
                val groupEmail = txt_Email.getMyText()
                // A tax that does not parse as a number, e.g. "12,5", gives null, so the field
                // gets focus and the click ends without sending anything; "16" gives 16.0.
                val sysTax     = txt_Tax.getMyText().toDoubleOrNull() ?: run { txt_Tax.requestFocus(); return@setOnClickListener }
                val imgLogo    = myImage
                val busType    = businessType
                val branchName     = txt_GroupName.getMyText()
                val userFiscal2= txt_IdFiscal.getMyText()
                val userPhone3 = txt_Phone.getMyText()
                val city    = ""
                val addre2     = txt_Address.getMyText()
                val country2   = selectedCountryCode
                val email2     = txt_Email.getMyText()
                val contact     = CodeShare.UserClass.user.account?.displayName.toString()

                // The arguments are positional, so their order must follow UserObjItem's
                // constructor parameters exactly.
                val myNewUserData = UserObjItem(
                    0L, 0,
                    givenName,
                    familyName,
                    Email,
                    userPwd,
                    "",
                    userIP,
                    myVCode,
                    userCdate,
                    1,
                    "",
                    0L,
                    groupName,
                    fiscalName,
                    userFiscal,
                    userAddre,
                    userPhone,
                    userCPhone,
                    1,
                    groupCountry,
                    groupEmail,
                    sysTax,
                    imgLogo,
                    busType,
                    0,
                    "",
                    0L,
                    branchName,
                    userFiscal2,
                    userPhone3,
                    city,
                    addre2,
                    country2,
                    email2,
                    contact,
                    1,
                    0L
                )
                val gson = GsonBuilder().registerTypeAdapter(
                    Date::class.java, DateDeserializer()).create()
                // The whole object becomes one JSON string, and that string is the only payload
                // sent to the server.
                val params = gson.toJson(myNewUserData, UserObjItem::class.java)
///********* Send data to server */
                launch{
                    // The result pair holds a success flag and the user data the server returns.
                    val checkNewUser = API().newAccount(params, txt_Email.context)
                    withContext(Dispatchers.Main){
                        if(!checkNewUser.first){
                            //error creating the account
                            FirebaseFunc.logError(("failed to create new user " + "(Err=${CodeShare.UserClass.user.userData?.name!!})"),"user",CodeShare.UserClass.user.account?.email.toString())
                            Dialogalert.newInstance(0,getString(R.string.ErrorWhileCreatingAccount),"","", "ErrorNewAccount").show(this@NewAccount.supportFragmentManager, "ErrorNewAccount")
                            // Leaves the form filled in, so the user can change it and press Save
                            // again.
                            return@withContext
                        }
                        // Must be stored before getPlans, which reads id_User from this global.
                        CodeShare.UserClass.user.userData = checkNewUser.second // add data to global
                        val textGlobal = API().getPlans(CodeShare.UserClass.user.userData?.id_User!!,this@NewAccount)
                        CodeShare.UserClass.listOfPlan = textGlobal.first //plans of user
                        CodeShare.UserClass.listOfUplan = textGlobal.second //plan used of user

                        //process the used plans of the user
                        UserPlan.process(CodeShare.UserClass.listOfUplan)

                        val intent = Intent(this@NewAccount, MainActivity::class.java)
                        // Clears the task, so pressing back from MainActivity cannot return to
                        // this form.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        FirebaseFunc.setSignInEvent(CodeShare.UserClass.user.userData?.id_User.toString())
                        FirebaseFunc.setFirebaseCustomEvent("new_account", "id_user", CodeShare.UserClass.user.userData?.id_User.toString())
                        // Runs after userData is set, so the IDs logged here belong to the new
                        // account.
                        FirebaseFunc.setUserId()
                        this@NewAccount.finish()
                    }
                }
            }  //End Valid
        }  //End Btn Save
    } //End Oncreate

    override fun onDestroy() {
        // Cancels this scope's coroutines before the activity is torn down.
        cancel()
        super.onDestroy()
    }

    private fun pickImageFromGallery() {
        //Intent to pick image, 1000 = image pick code
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        // The request code must match the one onActivityResult checks, or the picked image is
        // ignored.
        startActivityForResult(intent, CodeShare.IMAGE_PICK_CODE)
    }

    //Handle Permission request result
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode){
            //gallery permission code
            CodeShare.PERMISSION_CODE -> {
                // Android can return empty results when the request is interrupted, so the array
                // length is checked before reading the first entry.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    //permission from popup granted
                    pickImageFromGallery()
                }
                else{
                    //permission from popup denied
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    //Handle Image Pick result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored and leave the current logo in place.
        if(resultCode == Activity.RESULT_OK && requestCode == CodeShare.IMAGE_PICK_CODE){
            var selectedImage : Bitmap? = null
            if (data != null) {
                // Loads the picked image scaled to 256 by 256; if the intent carries no URI,
                // selectedImage stays null.
                data.data?.let { Extensions.getImageFromURI(it,this,256,256).also{ selectedImage = it } }
            }
            val Img_CompanyLogo    = findViewById<ImageView>(R.id.Img_CompanyLogo)
            // A null bitmap clears the ImageView, and Save encodes whatever the view then shows.
            Img_CompanyLogo.setImageBitmap(selectedImage)
        }

    }

    private fun signOut() {
        // Only a successful sign-out sends the task to the background and ends the process; on
        // failure the user stays on this screen.
        this.doSignOut{
            if(it){ //signed out
                this.moveTaskToBack(true)
                exitProcess(-1)
            }}
    }
}
