/*
 * On a true answer, opens the plans destination through the activity's navigateTo.
 */
package com.JalriVan.HandyPOS

class SubscriptionNavCallback(private val activity:MainActivity):(Boolean) ->Unit {
    override fun invoke(p1: Boolean) {

       if(p1) activity. navigateTo(R.id.navI_Plans, 500)
    }

}
