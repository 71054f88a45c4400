package com.JalriVan.HandyPOS.ui.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.getBitmap
import com.JalriVan.HandyPOS.Extensions.Companion.getImageFromURI
import com.JalriVan.HandyPOS.Extensions.Companion.getMyText
import com.JalriVan.HandyPOS.Extensions.Companion.imageToBase64
import com.JalriVan.HandyPOS.Extensions.Companion.isValidEmailTextbox
import com.JalriVan.HandyPOS.Extensions.Companion.isValidMinCharsTextbox
import com.JalriVan.HandyPOS.Extensions.Companion.resizeIfWidthGreaterThan
import com.JalriVan.HandyPOS.Extensions.Companion.setImageFromBase64String
import com.JalriVan.HandyPOS.Extensions.Companion.toBitmap
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.Plan
import com.JalriVan.HandyPOS.Privileges
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.databinding.FragmentGroupConfigBinding

import java.io.File

/**
 * Company data tab of SettingFragment: edits the group fields of the logged user and stores them
 * with setAccount.
 */
class GroupConfig : Fragment(), PopupMenu.OnMenuItemClickListener {

    private lateinit var binding: FragmentGroupConfigBinding
    private val listCountries = CodeShare().listOfCountries
    /**
     * Set only after a new logo is placed in imgGroup, so an unchanged logo is sent as stored.
     */
    private var imageChanged = false
    private var currentPhotoPath: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGroupConfigBinding.inflate(inflater, container, false)
        val userData = CodeShare.UserClass.user.userData!!

        binding.txtName.setText(userData.groupName)
        binding.txtFiscalName.setText(userData.FiscalName)
        binding.txtIdFiscal.setText(userData.fiscal_Id)
        binding.txtAddress.setText(userData.address)
        binding.txtPhone.setText(userData.phone)
        binding.txtCellPhone.setText(userData.CellPhone)
        binding.txtEmail.setText(userData.emailGroup)
        binding.TxtTax.setText(userData.tax.toString())
        if (userData.image.isNotEmpty()) binding.imgGroup.setImageFromBase64String(userData.image)
        binding.TxtAlias.text = CodeShare.UserClass.myAliasStore.alias

        // Countries are listed with "_" (es_VE) and stored with "-" (es-VE). The list keeps one
        // language per country, so a country is found by its country part, as NewAccount does, and
        // an unchanged one keeps its stored language when saved
        Extensions.fillWithListString(binding.lstCountry, listCountries.map { it.country })
        binding.lstCountry.setSelection(listCountries.indexOfFirst { it.code.substringAfter("_") == userData.country.substringAfter("-") }.coerceAtLeast(0))

        binding.imgGroup.setOnClickListener {
            val popupImg = PopupMenu(requireContext(), binding.imgGroup)
            popupImg.setOnMenuItemClickListener(this)
            popupImg.inflate(R.menu.menu_camera_gallery)
            popupImg.show()
        }
        binding.BtnSaveInvoice.setOnClickListener { saveGroup() }

        refreshSubscription()
        return binding.root
    }

    /**
     * Shows the title of the active plan; called again by SettingFragment after a purchase.
     */
    fun refreshSubscription() {
        binding.TxtSubcriptionType.text = with(Plan) { CodeShare.UserClass.listOfPlan.getActual() }.getPlanTitle
    }

    /**
     * The edits go into a clone of userData, which replaces it only once the server has stored
     * them; the header of MainActivity is then redrawn with the new name and logo.
     */
    private fun saveGroup() {
        val activity = context as MainActivity
        if (Extensions.isDemoUser(activity)) {
            Extensions.toast(Extensions.getString(R.string.FunctionNotAvailableForDemoUser), activity, true)
            return
        }
        if (!CodeShare.UserClass.user.userData!!.privileges.canDo(Privileges.CategoryOptionsSetting.CompanyData).canSaveView) {
            Extensions.toast(Extensions.getString(R.string.UserDoesNotHavePermission), activity, true)
            return
        }
        val isValid = binding.txtName.isValidMinCharsTextbox(1) and
                binding.TxtTax.isValidMinCharsTextbox(1) and
                binding.txtEmail.isValidEmailTextbox()
        if (!isValid) return

        val usr = CodeShare.UserClass.user.userData!!.getClone()
        usr.groupName = binding.txtName.getMyText()
        usr.FiscalName = binding.txtFiscalName.getMyText()
        usr.fiscal_Id = binding.txtIdFiscal.getMyText()
        usr.address = binding.txtAddress.getMyText()
        usr.phone = binding.txtPhone.getMyText()
        usr.CellPhone = binding.txtCellPhone.getMyText()
        usr.emailGroup = binding.txtEmail.getMyText()
        usr.tax = Extensions.toDoubleIKP(binding.TxtTax.getMyText())
        val country = listCountries[binding.lstCountry.selectedItemPosition].code
        if (country.substringAfter("_") != usr.country.substringAfter("-")) usr.country = country.replace("_", "-")
        if (imageChanged) usr.image = binding.imgGroup.imageToBase64()

        CodeShare().setAccount(usr, activity) {
            if (it.first) {
                CodeShare.UserClass.user.userData = usr
                imageChanged = false
                activity.refreshHeader()
                Extensions.toast(Extensions.getString(R.string.ItemSavedOk), activity, true)
            } else {
                Extensions.showAlertDialog1Buttons(
                    activity,
                    Extensions.getString(R.string.Aceptar),
                    Extensions.getString(R.string.SystemInformation),
                    Extensions.getString(R.string.SomethingWentWrongGeneric) + "(err=${it.second})",
                    R.drawable.warning,
                    false
                ) { }
            }
        }
    }

    /**
     * Codes 1 (camera) and 5000 (gallery) match MainActivity.onRequestPermissionsResult, which
     * calls CallCamera or pickImageFromGallery once the permission is granted.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val codeshare = CodeShare()
        when (item.itemId) {
            R.id.Opt_FromCamera -> {
                if (!codeshare.checkPermissionCamera(requireContext())) codeshare.askPermissionCamera(requireActivity(), 1)
                else CallCamera()
            }
            R.id.Opt_FromGallery -> {
                if (!codeshare.checkPermissionGallery(requireContext())) codeshare.askPermissionGallery(requireActivity(), 5000)
                else pickImageFromGallery()
            }
            R.id.Opt_View -> codeshare.zoomImageFromThumb(binding.imgGroup, binding.imgGroup.getBitmap(), 1)
            else -> return false
        }
        return true
    }

    fun pickImageFromGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, 5000)
    }

    /**
     * The camera writes the photo into a temp file in filesDir, shared through the app's
     * FileProvider; onActivityResult reads it back from currentPhotoPath.
     */
    fun CallCamera() {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (captureIntent.resolveActivity(requireActivity().packageManager) != null) {
            val photoFile = File.createTempFile("temp_photo", ".jpg", requireContext().filesDir)
            currentPhotoPath = photoFile.absolutePath
            val photoURI = FileProvider.getUriForFile(requireContext(), "com.JalriVan.HandyPOS.fileprovider", photoFile)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            startActivityForResult(captureIntent, 1)
        }
    }

    /**
     * Both sources are narrowed to at most 512 px wide, as product images are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 5000) {
            val bmp = data?.data?.getImageFromURI(requireContext(), 512, 512)
            binding.imgGroup.setImageBitmap(bmp?.resizeIfWidthGreaterThan(512))
            imageChanged = true
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val photoFile = File(currentPhotoPath)
            binding.imgGroup.setImageBitmap(photoFile.toBitmap().resizeIfWidthGreaterThan(512))
            photoFile.delete()
            imageChanged = true
        } else if (requestCode == 1 && currentPhotoPath.isNotEmpty()) {
            File(currentPhotoPath).delete()
        }
    }
}
