/*
 * Builds an About screen that shows the app version and wires its buttons to outside pages and to
 * the in-app review flow. onCreateView inflates the layout and compares a fixed build number with
 * a minimum version from the shared start-up settings. That comparison decides whether the version
 * text also becomes an update link. It then attaches click listeners that launch view intents.
 * onResume reports the screen view through FirebaseFunc each time the fragment returns to the
 * foreground.
 */
package com.JalriVan.HandyPOS.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.toast
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.R
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task

class AboutFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_about, container, false)

        val txtVersion:TextView = v.findViewById(R.id.Txt_Version)
        var getVersionAppTxt = Extensions.getString(R.string.AppVersion)
        // Every "$" in the AppVersion string is swapped for the fixed version name, so the string
        // resource acts as a template.
        getVersionAppTxt = getVersionAppTxt.replace("$","1.0.4")
        // Offer an update link when this build (version code 8) is older than the required minimum
        if(8 < CodeShare.UserClass.appOnStartStateAndSetting.minVersionAndroidApp){
            // The update suffix and the click listener are set only in this branch, so on a
            // current build the version text stays plain and does nothing on tap. For example, a
            // minimum of 9 gives 8 < 9 and shows the link, while a minimum of 8 does not.
            txtVersion.text = getVersionAppTxt + " (" + Extensions.getString(R.string.UpdateApp) + ")"
            txtVersion.setOnClickListener{
                // The target comes straight from the start-up settings, so whatever updURL holds
                // is what gets opened.
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(
                    CodeShare.UserClass.appOnStartStateAndSetting.updURL))
                startActivity(browserIntent) }}else{
            txtVersion.text = getVersionAppTxt}

        val btnWebsite: ImageView = v.findViewById(R.id.Btn_Website)
        btnWebsite.setOnClickListener{
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pos-vendor.example/"))
            startActivity(browserIntent)}

        val btnInsta: ImageView = v.findViewById(R.id.Btn_Instagram)
        btnInsta.setOnClickListener{
            val uri: Uri = Uri.parse("http://instagram.com/_u/posvendor")
            val instagramIntent = Intent(Intent.ACTION_VIEW, uri)
            // Pinning the intent to the Instagram package makes startActivity throw when that app
            // is missing, which triggers the browser fallback below.
            instagramIntent.setPackage("com.instagram.android")
            try {
                startActivity(instagramIntent)
            } catch (e: Exception) {
                // The fallback intent has no package set, so any app able to view the link can
                // handle it.
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.instagram.com/PosVendor/" ))
                )}}

        val btnPrivacy: LinearLayout = v.findViewById(R.id.Btn_Privacy)
        btnPrivacy.setOnClickListener{
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pos-vendor.example/Privacidad"))
            startActivity(browserIntent)}

        val btnRateUs:LinearLayout = v.findViewById(R.id.Btn_RateUs)
        btnRateUs.setOnClickListener{
            // A fresh ReviewManager is created on each tap, and requestReviewFlow runs
            // asynchronously, so the listener below fires later.
            val manager: ReviewManager = ReviewManagerFactory.create(requireContext())
            val request: Task<ReviewInfo> = manager.requestReviewFlow()
            request.addOnCompleteListener { request2 ->
                if (request2.isSuccessful) {
                    // We got the ReviewInfo object
                    val reviewInfo: ReviewInfo = request2.result
                    // launchReviewFlow needs the ReviewInfo from the successful request, so it can
                    // only run inside this branch.
                    val flow: Task<Void> = manager.launchReviewFlow(requireActivity() as Activity, reviewInfo)
                    flow.addOnCompleteListener { _ ->
                        // Nothing to do once the review flow has finished.
                    }
                } else {
                    // There was some problem, continue regardless of the result.
                    val txt = "Failed to get rating view (err=" + request2.exception + ")"
                    // The failure text includes the request's exception so the cause is visible in
                    // the toast.
                    txt.toast(requireContext() , force = true)
                }}}
        return v}

    override fun onResume() {
        super.onResume()
        FirebaseFunc.setFragmentEventView(this)}

    companion object {
        @JvmStatic
        fun newInstance() = AboutFragment()
    }
}
