/*
 * Shows a form that creates a new client or edits an existing one, and saves it through CodeShare.
 * onCreate reads the client id and an optional import-contact id from the arguments. onCreateView
 * fills the form from the cached client in UserClass.listOfClients when the id is above zero;
 * otherwise it uses defaults and, if given, a contact from UserClass.listOfContacts. jobInAttach
 * puts a save button in MainActivity's toolbar, and onDestroyView takes it out again. onSave
 * validates the fields, builds a Client, sends it and, on success, updates the cached list and
 * navigates away.
 */
package com.JalriVan.HandyPOS.ui.clients

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.JalriVan.HandyPOS.Client
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.CodeShare.UserClass
import com.JalriVan.HandyPOS.Countries
import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.fillWithListString
import com.JalriVan.HandyPOS.Extensions.Companion.isDemoUser
import com.JalriVan.HandyPOS.Extensions.Companion.isValidEmailTextbox
import com.JalriVan.HandyPOS.Extensions.Companion.isValidMinCharsTextbox
import com.JalriVan.HandyPOS.Extensions.Companion.showAlertDialog1ButtonCustom
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toDateStringIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toDoubleIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toStringIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toast
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.R

import java.util.Calendar

/**
 * These keys hold the same strings as the literal "param1"/"param2" keys read in onCreate and
 * written in newInstance.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class NewOrEditClient : Fragment() {
    /**
     * 0 means a new client and a value above zero means edit mode. onSave puts this id into the
     * Client and checks for 0L to choose between appending and updating the cache.
     */
    private var idClient: Long = 0L
    /**
     * A null value skips the contact import; any other value is looked up by id in
     * UserClass.listOfContacts.
     */
    private var idImportContact: String? = ""

    private lateinit var root: View
    /**
     * Assigned in setProgressDialog just before getSetClients runs, and dismissed first thing in
     * its callback.
     */
    private lateinit var dialogLoading: androidx.appcompat.app.AlertDialog
    /**
     * The toolbar button view; it is created in jobInAttach and removed in onDestroyView. If
     * jobInAttach failed before assigning it, the removal throws, and the catch there swallows the
     * error.
     */
    private lateinit var rowView: View
    /**
     * Guards jobInAttach so the save button is added only once for each created view.
     */
    private var isToolDone = false

    /**
     * Orientation at view creation; onConfigurationChanged compares against it.
     */
    var mCurrentOrientation: Int = 0

    private lateinit var countries: List<Countries>
    /**
     * Index into countries, set by the spinner listener; onSave reads it to pick the country code.
     */
    var selectedIndexCountry: Int = 0
    /**
     * Stays empty for a new client; in edit mode it is copied from the cached client so the save
     * sends it back.
     */
    private var clientToken = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getLong returns 0 when the key is missing, which puts the form into
            // new-client mode.
            idClient = it.getLong("param1")
            idImportContact = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_new_or_edit_client, container, false)
        // The spinner lists country names in the same order as this list, so a spinner position is
        // also an index into countries.
        countries = CodeShare().listOfCountries
        val spinner: Spinner = root.findViewById(R.id.lst_Country)
        spinner.fillWithListString(countries.map { it.country })
        spinner.onItemSelectedListener = object :AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedIndexCountry = position
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        if (idClient > 0) {
            try {
                // first() throws when no cached client has this id. The outer catch then leaves
                // every field not yet set blank.
                val client = UserClass.listOfClients.first { it.id_Cliente == idClient }
                (root.findViewById<EditText>(R.id.txt_Name)).setText(client.nombre)
                (root.findViewById<EditText>(R.id.txt_IdFiscal)).setText(client.id_Fiscal)
                (root.findViewById<EditText>(R.id.txt_Phone)).setText(client.telefono)
                (root.findViewById<EditText>(R.id.txt_CellPhone)).setText(client.celular)
                (root.findViewById<EditText>(R.id.txt_Email)).setText(client.email)
                (root.findViewById<EditText>(R.id.txt_Address)).setText(client.direccion)
                (root.findViewById<EditText>(R.id.Txt_City)).setText(client.ciudad)
                // Saved values use the country code with "_" turned into "-" (see onSave). The
                // part that splitIKP takes from pais is matched back against the list codes with
                // contains.
                val id_country = client.pais.splitIKP("-", 1)
                if (!id_country.isNullOrEmpty()) {
                    try {
                        // The first country whose code contains the part wins. When none matches,
                        // first() throws and the spinner keeps its default position.
                        val country = countries.first { f -> f.code.contains(id_country) }
                        spinner.setSelection(countries.indexOf(country))
                    } catch (e: Exception) {

                    }
                }
                (root.findViewById<EditText>(R.id.Txt_MaxCredit)).setText(client.creditoMax.toStringIKP())

                (root.findViewById<Switch>(R.id.Sw_IsActive)).isChecked = client.estado != 0
                (root.findViewById<EditText>(R.id.Txt_Note)).setText(client.notas)
                val dateToShow = Extensions.getString(R.string.ClientSince) + ": " + client.clienteDesde.toDateStringIKP()
                (root.findViewById<TextView>(R.id.Txt_ClientSince)).text = dateToShow
                // Keeping the token means the edited client is saved under the same token.
                clientToken = client.token
            } catch (e: Exception) {

            }
        } else {
            // New Client
            // Client Country to choose
            val id_country = UserClass.user.userData?.country?.splitIKP("-", 1)
            // A new client starts with the same country as the logged-in user's data.
            if (!id_country.isNullOrEmpty()) {
                try {
                    val country = countries.first { f -> f.code.contains(id_country) }
                    spinner.setSelection(countries.indexOf(country))
                } catch (e: Exception) {

                }
            }
            (root.findViewById<Switch>(R.id.Sw_IsActive)).isChecked = true
            (root.findViewById<EditText>(R.id.Txt_MaxCredit)).setText(0.0.toStringIKP())
            // Import Contact
            if (idImportContact != null) {
                // A missing contact id throws in first(); the catch leaves the name, phone and
                // email fields empty.
                try {
                    val contact = UserClass.listOfContacts.first { it.id == idImportContact }
                    (root.findViewById<EditText>(R.id.txt_Name)).setText(contact.nombre)
                    (root.findViewById<EditText>(R.id.txt_Phone)).setText(contact.phone)
                    (root.findViewById<EditText>(R.id.txt_CellPhone)).setText(contact.phone2)
                    (root.findViewById<EditText>(R.id.txt_Email)).setText(contact.getFirstEmailWithValue)
                } catch (e: Exception) {

                }
            }
        }
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
        // number is read when tapped, so it includes any edits.
        root.findViewById<ImageView>(R.id.Btn_CallPhone).setOnClickListener {
            val numberPhone = root.findViewById<EditText>(R.id.txt_Phone).text
            if (numberPhone.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$numberPhone")
                startActivity(intent)
            } else {
                Extensions.getString(R.string.CantCallEmptyNumber).toast(requireContext(), true)
            }
        }
        root.findViewById<ImageView>(R.id.Btn_Call_CellPhone).setOnClickListener {
            val numberPhone = root.findViewById<EditText>(R.id.txt_CellPhone).text
            if (numberPhone.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$numberPhone")
                startActivity(intent)
            } else {
                Extensions.getString(R.string.CantCallEmptyNumber).toast(requireContext(), true)
            }
        }
        // Reset so each newly created view gets its own toolbar button.
        isToolDone = false
        mCurrentOrientation = resources.configuration.orientation
        jobInAttach()
        return root
    }
    override fun onResume() {
        super.onResume()
        FirebaseFunc.setFragmentEventView(this)
    }

    /**
     * Casting the context to MainActivity throws when the host is another activity; the catch then
     * leaves the screen without a save button.
     */
    private fun jobInAttach() {
        if (!isToolDone) {
            isToolDone = true
            try {
                val mainActivity = context as MainActivity
                mainActivity.OnAttach(this@NewOrEditClient)
                val inflater =  mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflated with no parent, so layout params are set by hand below.
                rowView = inflater.inflate(R.layout.tool_save, null)

                rowView.findViewById<ImageView>(R.id.Btn_Save).setOnClickListener {
                    // Demo users get an information dialog instead of a save.
                    if (mainActivity.isDemoUser()) {
                        mainActivity.showAlertDialog1ButtonCustom(Extensions.getString(R.string.Aceptar), Extensions.getString(R.string.SystemInformation),
                            Extensions.getString(R.string.FunctionNotAvailableForDemoUser), R.drawable.lock_feature128px, false, Extensions.getString(R.string.NoteToCreateOwnAccount)) {}
                    } else {
                        onSave()
                    }
                }

                val layoutParams = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.END
                rowView.layoutParams = layoutParams
                // The button is inserted just before the toolbar's last child.
                mainActivity.toolbar.addView(rowView, mainActivity.toolbar.childCount - 1)
            } catch (e: Exception) {

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            val mainActivity = context as MainActivity
            // Removing the button here stops buttons from piling up on the shared toolbar when
            // this screen opens again.
            mainActivity.toolbar.removeView(rowView)
        } catch (e: Exception) {

        }
    }

    private fun onSave() {
        // Name and IdFiscal are checked with isValidMinCharsTextbox(4), and email with
        // isValidEmailTextbox. Each check sits on the left of &&, so every field is checked even
        // after an earlier one fails.
        var isReadyToSave = root.findViewById<EditText>(R.id.txt_Name).isValidMinCharsTextbox(4)
        isReadyToSave = root.findViewById<EditText>(R.id.txt_IdFiscal).isValidMinCharsTextbox(4) && isReadyToSave
        val RefEditTxtPhone: EditText = root.findViewById(R.id.txt_Phone)
        val RefEditTxtCellPhone: EditText = root.findViewById(R.id.txt_CellPhone)
        val RefEditTxtEmail: EditText = root.findViewById(R.id.txt_Email)
        isReadyToSave = RefEditTxtEmail.isValidEmailTextbox() && isReadyToSave

        val RefEditTxtAddress: EditText = root.findViewById(R.id.txt_Address)
        val txtCity: EditText = root.findViewById(R.id.Txt_City)
        // Turns "_" into "-" in the stored code, the form that onCreateView splits on.
        val ref_country = countries.get(selectedIndexCountry).code.replace("_", "-")
        val RefEditTxtMaxCredit: EditText = root.findViewById(R.id.Txt_MaxCredit)
        // Stored as 1 or 0; onCreateView reads any value other than 0 as active.
        val isActive = if (root.findViewById<Switch>(R.id.Sw_IsActive).isChecked) 1 else 0
        val RefEditTxtNote: EditText = root.findViewById(R.id.Txt_Note)

        // The Client takes the current time and the user's tax and id_Group. Those two must be
        // non-null here, or !! throws before anything is sent.
        if (isReadyToSave) {
            // SAVE
            // 1õLlena el cliente con los datos
            val new_edit_client = Client(idClient,
                root.findViewById<EditText>(R.id.txt_Name).text.toString(),
                root.findViewById<EditText>(R.id.txt_Phone).text.toString(), root.findViewById<EditText>(R.id.txt_CellPhone).text.toString(),
                txtCity.text.toString(), ref_country, root.findViewById<EditText>(R.id.txt_Email).text.toString(),
                RefEditTxtAddress.text.toString(),  root.findViewById<EditText>(R.id.txt_IdFiscal).text.toString(),
                RefEditTxtMaxCredit.text.toDoubleIKP(), isActive, RefEditTxtNote.text.toString(), Calendar.getInstance().time,
                UserClass.user.userData?.tax!!,
                clientToken,
                UserClass.user.userData?.id_Group!!
                )
            // 2õGuarda el cliente

            setProgressDialog(" (Cliente)")

            // onSaveClient
            val codeShare = CodeShare()
            // result.first marks success and result.second carries the returned clients. Only a
            // list of exactly one client changes the cache: a new client is appended, and an
            // edited one is copied onto the cached object with copyFrom, so existing references to
            // it see the new values.
            codeShare.getSetClients(new_edit_client, requireContext()) { result:Pair<Boolean, List<Client>?> ->
                dialogLoading.dismiss()
                if (result.first) {
                    if (idClient == 0L) {
                        if (result.second!!.size == 1) {
                            UserClass.listOfClients.add(result.second!![0])
                        }
                    } else {
                        if (result.second!!.size == 1) {
                            try {
                                val client = UserClass.listOfClients.first { it.id_Cliente == idClient }
                                client.copyFrom(result.second!![0])
                            } catch (e: Exception) {

                            }
                        }
                    }


                    // Goes back to the client list after a delay and shows a confirmation toast.
                    val mainActivity = context as MainActivity
                    mainActivity.hideSoftKeyboard()
                    mainActivity.navigateTo(R.id.nav_EditClients, 1000)
                    mainActivity.delayedHide(1300)
                    Extensions.getString(R.string.ItemSavedOk).toast(requireContext(), true)
                } else {
                    // On failure, the nombre of the single returned Client is passed to
                    // Dialogalert as the text to show.
                    if (result.second!!.size == 1) {
                        Dialogalert.newInstance(0, result.second!![0].nombre,
                            "", "", "onSaveClient").show(parentFragmentManager, "ErrorInternet")
                    }
                }
            }
        }
    }

    /**
     * Shows a loading dialog that cannot be cancelled, so it stays until the save callback
     * dismisses it. Any "$" in the layout's message is replaced with msg.
     */
    private fun setProgressDialog(msg: String) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())

        val dialogView = layoutInflater.inflate(R.layout.loading, null)
        builder.setView(dialogView)
        builder.setCancelable(false)
        dialogLoading = builder.create()

        (dialogView.findViewById<TextView>(R.id.Txt_Msg))?.apply {
            this.text = this.text.toString().replace("$", msg)
        }

        // The window attributes are changed only after show(), sizing the dialog to wrap its
        // content.
        dialogLoading.show()
        val window = dialogLoading.window
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogLoading.window!!.attributes = layoutParams
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // A change of orientation from the one captured at view creation makes MainActivity
        // recreate this fragment.
        if (mCurrentOrientation != newConfig.orientation) {
            val mainActivity = context as MainActivity
            mainActivity.recreateFragment(this)

        }
    }

    companion object {
        /**
         * Packs the client id (0 for a new client) and the import-contact id into the arguments
         * that onCreate reads.
         */
        @JvmStatic
        fun newInstance(idClient: Long, IdImportContact: String) =
            NewOrEditClient().apply {
                arguments = Bundle().apply {
                    putLong("param1", idClient)
                    putString("param2", IdImportContact)
                }
            }
    }


}
