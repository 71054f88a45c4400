/*
 * Handles broadcasts for the main activity by checking three extras, "config",
 * "SubscriptionChange" and "QuotaAlertMsg", in that order, and acting only on the first one that
 * is non-null. A config value holds a kind and its data, separated by "|". The kind chooses one of
 * three actions: an inventory refresh, a fetch of a single product, or a reload of the store
 * alias. A product fetch goes through CodeShare, then reloads the shared products model, then
 * updates a visible ProductsFragment on the UI thread. Subscription and quota messages first
 * cancel their notification by id and then pass the text to the activity.
 */
package com.JalriVan.HandyPOS

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.JalriVan.HandyPOS.CodeShare.UserClass
import com.JalriVan.HandyPOS.CodeShare.UserClass.last_ProdUpdated
import com.JalriVan.HandyPOS.CodeShare.UserClass.myAliasStore
import com.JalriVan.HandyPOS.Extensions.Companion.getString
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toLongTrimIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toastCentered
import com.JalriVan.HandyPOS.ui.POS.ProductsFragment

/**
 * The activity given at construction; every branch uses it for toasts, UI-thread posting, system
 * services and its refresh and message handlers.
 */
internal class Receiver(_a: MainActivity) : BroadcastReceiver() {
    val a: MainActivity = _a

    override fun onReceive(context: Context?, intent: Intent) {
        // The !! on extras throws if the intent has no extras at all, and all three reads happen
        // before any branch is chosen.
        val config = intent.extras!!.getString("config")
        val subscriptionChange = intent.extras!!.getString("SubscriptionChange")
        val quotaAlertMsg = intent.extras!!.getString("QuotaAlertMsg")

        if (config != null) {
            // Parts 0 and 1 of the config string, split on "|", are used as the kind and the data;
            // if either is empty, nothing happens.
            val kind = config.splitIKP("|",0)
            val data = config.splitIKP("|",1)

            if (kind.isNotEmpty() && data.isNotEmpty()) {


                // A kind that is none of the three listed falls through with no effect.
                when (kind) {
                    "RefreshInv" -> {
                        toastCentered(getString(R.string.UpdateInventoryMsg), a, false)
                        val id_Prod = data.toLongTrimIKP()
                        if (id_Prod == 0L) {
                            a.refreshInventory(0)
                        } else {
                            a.refreshInventory(id_Prod)
                        }

                    }
                    "RefreshProd" -> {

                        val id_Prod = data.toLongTrimIKP()

                        // Seconds elapsed for last_ProdUpdated, as computed by its own
                        // secondsBetween.
                        val secondsBetween =  last_ProdUpdated.secondsBetween()
                        // Skip when the same product was marked as updated within the last 16 seconds
                        if (last_ProdUpdated.id_Prod == id_Prod && secondsBetween <= 16) {
                            // Both branches reset the marker to 0, so a marker suppresses at most
                            // one matching broadcast. For example, if product 42 was marked 10 s
                            // ago, the first RefreshProd|42 is skipped and the next one is
                            // fetched.
                            last_ProdUpdated.id_Prod = 0L
                        } else {

                            last_ProdUpdated.id_Prod = 0L
                            // The !! throws if the user's group id is null. The callback's pair is
                            // destructured, and all UI work is posted with runOnUiThread.
                            CodeShare().getProduct(UserClass.user.userData?.id_Group!!, id_Prod, a) { (priceResult, newData) ->
                                a.runOnUiThread {


                                    // A false priceResult with a positive id counts as a newly
                                    // added product; a true one counts as an update; an id of 0 or
                                    // less gives the error toast.
                                    if (!priceResult && newData.id_Prod > 0) {

                                        // The fragment is captured before the reload, so the
                                        // refresh goes only to the fragment that was in front at
                                        // that point, and only if it is still a visible
                                        // ProductsFragment.
                                        val currentForegroundFragment: Fragment? = a.foregroundFragment
                                        UserClass.products_Model.reloadProductsFromDB(true) { (success, data) ->
                                            try {
                                                if (currentForegroundFragment is ProductsFragment && currentForegroundFragment.isVisible  ) {
                                                    a.runOnUiThread {
                                                        if (success) {
                                                            currentForegroundFragment.refreshList(data)
                                                        }
                                                    }
                                                }
                                            } catch (e: Exception) {}
                                        }

                                        // The "$" in the resource text is replaced by the quoted
                                        // product name; nombre!! throws if the name is null.
                                        toastCentered(getString(R.string.ProductAdded).replace("$",  "'"+newData.nombre!!+"'")+" \n \uD83D\uDE03", a, true)
                                    } else if (priceResult && newData.id_Prod > 0) {

                                        val currentForegroundFragment: Fragment? = a.foregroundFragment
                                        // The reload's result is ignored; newData is then applied
                                        // to the model whether or not the reload succeeded.
                                        UserClass.products_Model.reloadProductsFromDB(true) { _ ->
                                            try {
                                                UserClass.products_Model.updateItem(newData)
                                                if (currentForegroundFragment is ProductsFragment && currentForegroundFragment.isVisible  ) {
                                                    a.runOnUiThread {
                                                        currentForegroundFragment.updateItem(newData)
                                                    }
                                                }
                                            } catch (e: Exception) {}
                                        }

                                        toastCentered(getString(R.string.ProductsUpdated).replace("$", "'"+newData.nombre!!+"'")+" \n \uD83D\uDE03", a, true)
                                    } else {
                                        Extensions.toast("Error when trying to refresh the products",a, false)
                                    }
                                }
                            }
                        }

                    }
                    "UpdAliasStore" -> {
                        // The store profile is replaced and announced only when the result is
                        // true; a failure is silent.
                        CodeShare().getAliasStore(a) { (result, data) ->
                            if (result) {
                                myAliasStore = data
                                toastCentered(getString(R.string.StoreProfileUpdated) + " \n \uD83D\uDE03", a, true)
                            }
                        }
                    }

                }
            }
        } else if (subscriptionChange != null) {
            // If the key is missing, Bundle.getInt returns 0, and notification id 0 is cancelled.
            val NotificationId = intent.extras!!.getInt("NotificationId")
            try {
                val notificationManager =
                    a.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(NotificationId)
            } catch (e: Exception) {
            }
            a.processSubscriptionMsg(subscriptionChange, true, 1000)
        }  else if (quotaAlertMsg != null) {
            // The same cancel-then-delegate steps as the subscription branch, but
            // processQuotaAlertMsg takes only the message.
            val NotificationId = intent.extras!!.getInt("NotificationId")
            try {
                val notificationManager =
                    a.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(NotificationId)
            } catch (e: Exception) {
            }
            a.processQuotaAlertMsg(quotaAlertMsg)
        }
    }
}
