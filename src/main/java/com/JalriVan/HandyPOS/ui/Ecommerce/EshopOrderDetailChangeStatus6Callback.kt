/*
 * Receives the reply to the mark-delivered request and closes the loading dialog. On success it
 * stores the returned status and updated value in the order, then redraws the status label. On
 * failure it raises an alert with the returned track number.
 */
package com.JalriVan.HandyPOS.ui.Ecommerce

import android.widget.TextView

import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.Extensions.Companion.getString
import com.JalriVan.HandyPOS.Extensions.Companion.toast
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ShippingTrack

internal class EshopOrderDetailChangeStatus6Callback(private val detail: EshopOrderDetail) : (Pair<Boolean, ShippingTrack?>) -> Unit {
    override fun invoke(it: Pair<Boolean, ShippingTrack?>) {
        detail.dialogLoading.dismiss()
        if (it.first) {
            toast(getString(R.string.ShipmentStatusUpdatedOk), detail.requireContext(), true)
            // Only status and updated are copied, so the order's tracking number and company stay
            // as they were.
            detail.order.status = it.second!!.status
            detail.order.updated = it.second!!.updated
            detail.root.findViewById<TextView>(R.id.txt_Status).text = when (detail.order.status) {
                0 -> "${getString(R.string.Pending)} (${detail.order.daysPending} ${getString(R.string.Days)})"
                1 -> getString(R.string.Sended)
                2 -> getString(R.string.Delivered)
                else -> ""
            }
        } else {
            Dialogalert.newInstance(0, it.second!!.trackNumber, "", "", "doUpdateOnlineOrderShipmentStatus").show(detail.parentFragmentManager, "doUpdateOnlineOrderShipmentStatus")
        }
    }
}
