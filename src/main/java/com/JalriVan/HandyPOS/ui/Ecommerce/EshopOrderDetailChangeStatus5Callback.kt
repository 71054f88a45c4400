/*
 * Handles the reply to a shipment-status request for the order detail screen. It always dismisses
 * the loading dialog first. On success it copies the returned tracking data into the order and
 * redraws the status label. On failure it shows an alert dialog.
 */
package com.JalriVan.HandyPOS.ui.Ecommerce

import android.widget.TextView

import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.Extensions.Companion.getString
import com.JalriVan.HandyPOS.Extensions.Companion.toast
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ShippingTrack

internal class EshopOrderDetailChangeStatus5Callback(private val detail: EshopOrderDetail) : (Pair<Boolean, ShippingTrack>) -> Unit {
    override fun invoke(it: Pair<Boolean, ShippingTrack>) {
        detail.dialogLoading.dismiss()
        if (it.first) {
            toast(getString(R.string.ShipmentStatusUpdatedOk), detail.requireContext(), true)
            // The tracking id, tracking number, carrier name and status all come from the returned
            // track, so the order matches what the request sent back.
            detail.order.id_TrackingEshop = it.second.id_TrackingEshop
            detail.order.trackNumber = it.second.trackNumber
            detail.order.companyName = it.second.companyName
            detail.order.status = it.second.status
            // Status 0 shows the Pending string, then the day count and the Days string in
            // parentheses; for example, 3 days gives "Pending (3 Days)". Codes 1 and 2 map to sent
            // and delivered, and any other code blanks the label.
            detail.root.findViewById<TextView>(R.id.txt_Status).text = when (detail.order.status) {
                0 -> "${getString(R.string.Pending)} (${detail.order.daysPending} ${getString(R.string.Days)})"
                1 -> getString(R.string.Sended)
                2 -> getString(R.string.Delivered)
                else -> ""
            }
        } else {
            // On failure, the returned trackNumber is passed to Dialogalert, tagged
            // doUpdateOnlineOrderShipmentStatus.
            Dialogalert.newInstance(0, it.second.trackNumber, "", "", "doUpdateOnlineOrderShipmentStatus").show(detail.parentFragmentManager, "doUpdateOnlineOrderShipmentStatus")
        }
    }
}
