package com.JalriVan.HandyPOS.ui.Reports

import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions
import com.github.mikephil.charting.formatter.ValueFormatter

class MyValueFormatter : ValueFormatter() {

    /**
     * Needs a logged-in user with userData set, or the !! throws.
     */
    override fun getFormattedValue(value: Float): String {
        // format the value as currency in the user's locale
        return Extensions.formatWithSomeCurrentCurrency(value.toDouble(), CodeShare.UserClass.user.userData!!.locale, true)
    }

}
