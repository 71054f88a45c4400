/*
 * Runs when a confirmation returns its Boolean. False does nothing. Demo users get a
 * locked-feature notice instead of the request. Everyone else sends a request that marks the order
 * delivered (status 2), and the reply is handled by EshopOrderDetailChangeStatus6Callback.
 */
package com.JalriVan.HandyPOS.ui.Ecommerce

import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions.Companion.getString
import com.JalriVan.HandyPOS.Extensions.Companion.isDemoUser
import com.JalriVan.HandyPOS.Extensions.Companion.showAlertDialog1ButtonCustom
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ShippingTrack
import com.JalriVan.HandyPOS.ShippingTrackData

internal class EshopOrderDetailChangeStatus6(private val activity: MainActivity, private val detail: EshopOrderDetail) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            if (isDemoUser(activity)) {
                // The notice's button callback is a no-op, so dismissing it leaves the order
                // untouched.
                showAlertDialog1ButtonCustom(activity, getString(R.string.Aceptar), getString(R.string.SystemInformation), getString(R.string.FunctionNotAvailableForDemoUser), R.drawable.lock_feature128px, false, getString(R.string.NoteToCreateOwnAccount), 0, EshopOrderDetailChangeStatus6Noop)
            } else {
                // Only the status changes here; the tracking id, tracking number and company are
                // copied unchanged from the order.
                val track = ShippingTrack(id_TrackingEshop = detail.order.id_TrackingEshop, id_FactEshop = detail.order.id_FactEshop, trackNumber = detail.order.trackNumber, companyName = detail.order.companyName, status = 2)
                // The payload pairs the user's group id with the client's email and name and the
                // order's invoice number.
                val param = ShippingTrackData(id_Group = CodeShare.UserClass.user.userData?.id_Group!!, email = detail.client.email, numFact = detail.order.numFact, userName = detail.client.nombre, TrackInfo = track)
                // The progress dialog opens before the call is sent, and the callback's first step
                // dismisses detail.dialogLoading.
                detail.setProgressDialog(" (" + getString(R.string.ShipmentStatus) + ")")
                CodeShare().setShipmentStatus(param, detail.requireContext(), EshopOrderDetailChangeStatus6Callback(detail))
            }
        }
    }
}
