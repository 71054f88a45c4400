/*
 * Shows and edits one user account. The account is either the logged-in admin user (idUser > 0), a
 * sub-user looked up in CodeShare.UserClass.listUsers (idSubUser > 0), or a blank template for a
 * new sub-user. newInstance stores both ids as arguments, onCreate reads them back, and
 * onCreateView picks thisUser and isAdmin before fillData binds the form. fillData also wires the
 * save button to CodeShare().newEditSubUser and fills the privileges grid, whose column count and
 * item width come from getItemsProductsPerWidth. The fields thisUser, priv, isAdmin and
 * viewModel.mAdapter are shared by these methods, so that order matters.
 */
package com.JalriVan.HandyPOS.ui.Users

import android.content.res.Configuration
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.PrivilegeItem
import com.JalriVan.HandyPOS.Privileges
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.UserObjItem
import com.JalriVan.HandyPOS.ui.POS.EmptyRecyclerViewAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Date
import kotlin.math.floor

class UserDetailFragment : Fragment() {
    private lateinit var viewModel: UserDetailViewModel
    /**
     * Orientation recorded when the view is created; onConfigurationChanged re-lays out the list
     * only when the new orientation differs from it.
     */
    var mCurrentOrientation: Int = 0
    /**
     * Both ids default to 0 when the argument is missing, and 0 in both means add-new mode.
     */
    private var idUser: Long = 0
    private var idSubUser: Long = 0
    /**
     * Privilege set loaded from thisUser.canDo in fillData and serialized back into canDo on save,
     * for non-admin users only.
     */
    private val priv = Privileges()
    /**
     * Set only when idUser > 0. It locks the name and email fields, keeps the active switch on and
     * replaces the privilege grid with a placeholder.
     */
    var isAdmin = false
    private lateinit var listOfPriv: RecyclerView
    /**
     * Privilege rows shown in the grid; onConfigurationChanged checks whether it is empty to
     * choose between a grid and an empty-list message.
     */
    private var items: List<PrivilegeItem> = ArrayList()


    /**
     * Template for a new sub-user. Group, branch and group1 ids are taken from the logged-in
     * user's userData, and the !! operators throw while the fragment is being constructed if
     * userData or any of those ids is null.
     */
    private var thisUser = UserObjItem(
        0,0,"","","","","","",
        "", Date(), 0, "", CodeShare.UserClass.user.userData?.id_Group!!,
        "","","","","","",1,"","",0.0,
        "",0,0,"", CodeShare.UserClass.user.userData?.id_Suc!!,"","","",
        "","","","","",1, CodeShare.UserClass.user.userData?.id_Group1!!,1,0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment is built without newInstance, and then both ids keep
        // their default of 0.
        arguments?.let {
            idUser = it.getLong("idUser")
            idSubUser = it.getLong("idSubUser")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment

        val root = inflater.inflate(R.layout.fragment_user_detail, container, false)
        viewModel = ViewModelProvider(this).get(UserDetailViewModel::class.java)
        // Keeps this fragment instance across activity recreation, so fields such as thisUser and
        // priv keep their values.
        retainInstance = true
        mCurrentOrientation = resources.configuration.orientation

        //Let's see if we are in edit mode or add new mode

        //1- If we are in admin user mode...

        if (idUser>0) {
            // Admin mode works on the shared userData object itself, so the field assignments done
            // on save change the global logged-in user.
            thisUser = CodeShare.UserClass.user.userData!!
            isAdmin = true
        }
        //2- if we are in "child" mode
        else if (idSubUser>0) {
            try {
            // first throws when no sub-user has this id. The catch shows a toast and leaves
            // thisUser as the blank template, so the form then behaves as a new user.
            thisUser = CodeShare.UserClass.listUsers.first {
                it.user.id_SubUser == this.idSubUser
            }.user
            }
            catch (ex:Exception) {
                Extensions.toast("User not found", requireContext(), true)
            }
        }
        // Must run after thisUser and isAdmin are chosen, because fillData reads both.
        fillData(root)
        return root
    }

    companion object {
        @JvmStatic
        fun newInstance(idUser: Long, idSubUser:Long) =
            UserDetailFragment().apply {
                // These keys must match the ones read in onCreate.
                arguments = Bundle().apply {
                    putLong("idUser", idUser)
                    putLong("idSubUser", idSubUser)
                }
            }
    }
    private fun fillData(root:View) {
        try {
            // An empty canDo leaves priv at its defaults.
            if (thisUser.canDo.length > 0) {
                priv.setFromJSON(thisUser.canDo)
            }
            val txt1 = root.findViewById<EditText>(R.id.txt_Name)
            txt1.setText(thisUser.name)
            val txt2 = root.findViewById<EditText>(R.id.txt_LastName)
            txt2.setText(thisUser.lastName)
            val txt3 = root.findViewById<EditText>(R.id.txt_UserPassw)
            txt3.setText(thisUser.passw)
            val btnSee = root.findViewById<ImageView>(R.id.Btn_SeePassw)
            btnSee.setOnClickListener {
                // Only the exact hidden-password combination counts as masked. Any other input
                // type goes to the else branch and becomes masked.
                if (txt3.inputType == InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    btnSee.setImageResource(R.drawable.eyeseewhite)
                    txt3.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD + InputType.TYPE_CLASS_TEXT
                } else {
                    btnSee.setImageResource(R.drawable.eyedontsee)
                    txt3.inputType = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                // Moves the cursor back to the end of the text after the input type changes.
                txt3.setSelection(txt3.text.length)
            }
            val txt4 = root.findViewById<EditText>(R.id.Txt_Email)
            txt4.setText(thisUser.email)
            val sw = root.findViewById<Switch>(R.id.Sw_IsActive)
            // For the admin, unchecking is undone at once and a dialog explains why. For sub-users
            // the switch moves freely and is read on save.
            sw.setOnClickListener {
                if (isAdmin) {
                    if (!sw.isChecked) {
                        sw.isChecked = true
                        Extensions.showAlertDialog1Buttons(requireContext(),Extensions.getString(R.string.Aceptar),
                            Extensions.getString(R.string.SystemInformation),Extensions.getString(R.string.CantDisableAdminAccount), R.drawable.warning, false) {
                        }
                    }
                }
            }
            //is admin?
            if (isAdmin) {
                    txt1.isEnabled = false
                    txt2.isEnabled = false
                    txt4.isEnabled = false
                    // For the admin the switch reflects canLogin; for sub-users it reflects
                    // status.
                    sw.isChecked = (thisUser.canLogin!=0)
                    root.findViewById<TextView>(R.id.Txt_Note).visibility = View.VISIBLE
            }
            else {
                // A sub-user with level 0, such as a new one, gets level 2.
                if (thisUser.lev==0) thisUser.lev=2
                sw.isChecked = (thisUser.status!=0)
                root.findViewById<TextView>(R.id.Txt_Note).visibility = View.GONE
            }

            // Shows the last login only when a version string is stored, otherwise "---".
            root.findViewById<TextView>(R.id.Txt_LastLoginDate).text =  if (thisUser.version.length == 0) "---" else Extensions.toDateStringIKP(thisUser.lastLogin)
            // Removes the "$" placeholder from the version label text.
            root.findViewById<TextView>(R.id.textView7).text = Extensions.getString(R.string.AppVersion).replace("$","")
            root.findViewById<TextView>(R.id.Txt_AppVersion).text = thisUser.version

            //use the save/add button
            root.findViewById<FloatingActionButton>(R.id.Btn_Save).setOnClickListener{
                var isValidForm =true
                // The infix and does not short-circuit, so all four validators run even after one
                // of them fails.
                isValidForm = isValidForm and Extensions.isValidMinCharsTextbox(txt1, 3 )
                isValidForm = isValidForm and Extensions.isValidMinCharsTextbox(txt2, 3)
                isValidForm = isValidForm and Extensions.isValidPassword(txt3, 6)
                isValidForm = isValidForm and Extensions.isValidEmailTextbox(txt4)

                val activity = requireContext() as MainActivity
                // The demo-user check and the privilege check block saving whatever the field
                // validation returned. The privilege check runs only when the demo check did not
                // fire, and only for non-admin users.
                if (Extensions.isDemoUser(activity)) {
                    Extensions.showAlertDialog1ButtonCustom(
                        activity,
                        Extensions.getString(R.string.Aceptar),
                        Extensions.getString(R.string.SystemInformation),
                        Extensions.getString(R.string.FunctionNotAvailableForDemoUser),
                        R.drawable.lock_feature128px,false,
                        Extensions.getString(R.string.NoteToCreateOwnAccount)
                    ) {
                    }
                    isValidForm=false
                }
                else if (priv.isAllPrivilegesOff() && !isAdmin
                ) {//priv on ?
                    Extensions.showAlertDialog1Buttons(
                        requireContext(),
                        Extensions.getString(R.string.Aceptar),
                        Extensions.getString(R.string.SystemInformation),
                        Extensions.getString(R.string.WarningPrivilegesNotSet),
                        R.drawable.warning,
                        true
                    ) {
                    }
                    isValidForm = false
                }
                if (isValidForm) {
                    // The form values are copied into thisUser before the server call, so they
                    // stay in place even if the save fails.
                    thisUser.name = Extensions.getMyText(txt1)
                    thisUser.lastName = Extensions.getMyText(txt2)
                    thisUser.passw = Extensions.getMyText(txt3)
                    thisUser.email = Extensions.getMyText(txt4)
                    // The admin's status and canDo are never changed from this screen.
                    if (!isAdmin) {
                        thisUser.status = if (sw.isChecked) 1 else 0
                        thisUser.canDo = priv.getJSON()
                    }
                    // The callback receives a Pair: first is the success flag, second is a user
                    // object. On failure, second.name carries the error text, and the exact value
                    // "Quota reached" selects the quota dialog. On success, an admin's returned
                    // password is copied into the global userData.
                    CodeShare().newEditSubUser(thisUser, requireContext()){
                        if (it.first){
                            //save ok
                            if (isAdmin) CodeShare.UserClass.user.userData?.passw = it.second!!.passw
                            Extensions.toast(Extensions.getString(R.string.ItemSavedOk), requireContext(), true)
                            activity.goBack()
                        }
                        else if (it.second!!.name=="Quota reached") {
                            //the users quota is exhausted
                            Extensions.showAlertDialog1Buttons(
                                requireContext(),
                                Extensions.getString(R.string.Aceptar),
                                Extensions.getString(R.string.SystemInformation),
                                Extensions.getString(R.string.QuotaReachedInFunc).replace("$",Extensions.getString(R.string.Users)),
                                R.drawable.warning,
                                false
                            ) {
                            }
                        }
                        else {
                            //Oops. Something went wrong
                            Extensions.showAlertDialog1Buttons(
                                requireContext(),
                                Extensions.getString(R.string.Aceptar),
                                Extensions.getString(R.string.SystemInformation),
                                Extensions.getString(R.string.SomethingWentWrongGeneric).replace("$",Extensions.getString(R.string.Users)) + " ->" + it.second!!.name,
                                R.drawable.warning,
                                false
                            ) {
                            }
                        }
                    }
                }
            }
            //fill the privileges list
            items = priv.getListOfPrivilegeItem()
            listOfPriv = root.findViewById(R.id.Lst_OfPriv)
            listOfPriv.setHasFixedSize(true)
            // The adapter is loaded with the privileges in both modes but is attached to the list
            // only for non-admin users.
            viewModel.mAdapter.RecyclerAdapter(items.toMutableList(),  requireContext()) {
                onSelectedPrivilege(it)
            }
            if (isAdmin){
                // The admin gets a single-column placeholder image instead of privilege toggles.
                listOfPriv.layoutManager = GridLayoutManager(context , 1)
                listOfPriv.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.ThisIsAnAdminUserMsgBelowImage),R.drawable.admin_image_laptop_user,180)
            }
            else {
                val itemsProductsPerWidth = getItemsProductsPerWidth()
                listOfPriv.layoutManager = GridLayoutManager(context , itemsProductsPerWidth)
                listOfPriv.adapter = viewModel.mAdapter
            }
        }
        catch (Ex:Exception){
            // Any exception raised while binding ends up here, and the form steps after the
            // failing one stay unbound.
            Extensions.toast(Extensions.getString(R.string.SomethingWentWrongGeneric).replace("$",Extensions.getString(R.string.Users)) + " ->" + Ex.message, requireContext(), true)
            }
    }

    private fun onSelectedPrivilege(it: PrivilegeItem) {

    }


    /**
     * Example in portrait: the item is 150 wide, 160 with its margin. With a screen width of 411,
     * floor(411/160) gives 2 columns. If the horizontal margin is 16 after dividing by density,
     * (411 - 16*2)/2 = 189.5, so the item size is 150 + (189 - 160) = 179, converted to px and
     * stored in widthItems. Portrait is capped at 4 columns, landscape is not. When there is no
     * activity, the method returns 1 and widthItems is left unchanged.
     */
    private fun getItemsProductsPerWidth(): Int{
        //Devices with big sreen can fit more products grid horizontally
        //we need to adjust the Padding + width of container in the setWidthItems() of adapter
        // this way to get the real Item size when we paint it.
        //To adjust that we need to substract the occupied space in px traslating from dp(aproximated) the sum of extra margin of fragment and
        //container width

        val screen: Pair<Float, Float>? = activity?.let {
            Extensions.getScreen(
                it
            )
        }
        // In landscape the minimum item width grows to 230, so each item takes 240 with its
        // margin.
        var miniWidthItemDp = 150
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE )
            miniWidthItemDp = 230
        var nProducts = 1
        if (screen!==null) {
            val finalPixel = screen.first.toInt()
            val itemWithMarginDp = miniWidthItemDp + 10
            val fitItems = floor(finalPixel.toDouble() / itemWithMarginDp)
            nProducts = fitItems.toInt()

            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && fitItems > 4.0) {
                nProducts = 4
            }
            //remove the two main margins of the fragment (converted from px to dp) and share the rest between the items
            val usablePixelSpace = (finalPixel - resources.getDimension(R.dimen.list_horizontal_margin) / resources.displayMetrics.density * 2) / nProducts
            //adjust the mini size of the item proposed with the space left
            val miniItemSizeDp = miniWidthItemDp + (floor(usablePixelSpace).toInt() - itemWithMarginDp)
            val miniItemSizeFinal = Extensions.toPxInt(miniItemSizeDp, requireActivity())
            // widthItems is written only when the converted size is positive, so a non-positive
            // result keeps the adapter's previous width.
            if (miniItemSizeFinal > 0) {//let's set our final radio size of the layout for the setWidthItems() method of the adapter
                viewModel.mAdapter.widthItems = miniItemSizeFinal
            }
        }
        return nProducts
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Does nothing unless the orientation differs from the one recorded in onCreateView.
        if (mCurrentOrientation != newConfig.orientation) {
            (context as MainActivity).recreateFragment(this)
            // A non-empty list gets a freshly computed column count; an empty one gets a
            // single-column empty-list message.
            if (items.isNotEmpty())
            {
                listOfPriv.setHasFixedSize(true)
                val itemsProductsPerWidth = getItemsProductsPerWidth()
                listOfPriv.layoutManager = GridLayoutManager(context , itemsProductsPerWidth)
            }
            else {
                listOfPriv.layoutManager = GridLayoutManager(context ,1)
                listOfPriv.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.EmptyListLetsSearch), R.drawable.emptylist300px)
            }
            // Runs after the branches above, so for the admin the placeholder replaces whatever
            // layout they set.
            if (isAdmin) {
                listOfPriv.layoutManager = GridLayoutManager(context , 1)
                listOfPriv.adapter = EmptyRecyclerViewAdapter(Extensions.getString(R.string.ThisIsAnAdminUserMsgBelowImage),R.drawable.admin_image_laptop_user,180)
            }

        }

    }
}
