/*
 * Shows a subscription notice with Close and View Subscriptions buttons, unless the plans screen
 * is already in front or the title or message is empty. The header is refreshed in every case, and
 * the incoming flag is ignored.
 */
package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.ui.setting.PlansFragment

class SubscriptionMessageCallback(private val activity: MainActivity,private val title:String,private val message:String):(Boolean) ->Unit {
    override fun invoke(p1: Boolean) {

        activity.runOnUiThread {
            if (activity.foregroundFragment !is PlansFragment && title.isNotEmpty() && message.isNotEmpty()) {


                // The second button leads to the plans screen through
                // SubscriptionPlansNavCallback.
                Extensions.showAlertDialog2ButtonCustom(
                    activity,
                    Extensions.getString(R.string.Close),
                    Extensions.getString(R.string.ViewSubscriptions),
                    title,
                    message, R.drawable.informationicon, true, "", 0,
                    SubscriptionPlansNavCallback(activity)
                )
            }

            activity.refreshHeader()
        }
    }


}
