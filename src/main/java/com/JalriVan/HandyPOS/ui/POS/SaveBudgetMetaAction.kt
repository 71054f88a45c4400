/*
 * Turns the current ticket and the given budget metadata into a DirectSale and hands it to
 * CodeShare.setBudget. While the request runs, a progress dialog is shown. The callback closes
 * that dialog, then takes one of two paths: on success it records the returned number and id on
 * the fragment, clears the ticket and moves on to the next budget dialog; on failure it shows an
 * alert.
 */
package com.JalriVan.HandyPOS.ui.POS

import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.DateSerializer
import com.JalriVan.HandyPOS.DirectSale
import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.Extensions.Companion.getString
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toDirectSaleItems
import com.JalriVan.HandyPOS.Extensions.Companion.toLongIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toast
import com.JalriVan.HandyPOS.MetaDataBudget
import com.JalriVan.HandyPOS.R
import com.google.gson.GsonBuilder
import java.util.Date

/** Builds the budget from the current ticket and stores it. */
internal class SaveBudgetMetaAction(
    private val fragment: PosFragment,
    private val total: Double
) : (MetaDataBudget) -> Unit {
    override fun invoke(metaDataBudget: MetaDataBudget) {
        // Tax is summed from the shared productsInSale list, while the item list comes from the
        // ticket adapter.
        var totalTax = 0.0
        CodeShare.UserClass.productsInSale.forEach { item -> totalTax += item.getTotalTax }

        val productList = fragment.viewModel.mAdapterTicket.products.toDirectSaleItems()

        val metaDataJson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateSerializer())
            .create().toJson(metaDataBudget, MetaDataBudget::class.java)

        // The amount sent is total plus the summed tax, so 100.0 with 21.0 of tax gives 121.0.
        val directSale = DirectSale(
            CodeShare.UserClass.user.userData?.id_User!!,
            CodeShare.UserClass.selectedClient,
            productList,
            1,
            total + totalTax,
            metaDataJson
        )

        fragment.setProgressDialog(" (${getString(R.string.Budget)})")

        CodeShare().setBudget(directSale, fragment.requireContext()) { result ->
            fragment.dialogLoading.dismiss()

            if (result.first) {
                // The returned string is split on "-": part 0 is kept as the sequential number and
                // part 1 is parsed into the id.
                fragment.lastSequentialNumFact = result.second!!.splitIKP("-", 0)
                fragment.lastIdFact = result.second!!.splitIKP("-", 1).toLongIKP()
                fragment.cleanListOfShopping()

                // Every literal "$" becomes the number zero-padded to 8 characters, so "42"
                // becomes "00000042".
                val createdInvoiceTextFormat = getString(R.string.BudgetStoredCorrectly)
                    .replace("$", fragment.lastSequentialNumFact.padStart(8, '0'))

                toast(createdInvoiceTextFormat, fragment.requireContext(), true)
                fragment.nextTaskBudgetDialog()
            } else {
                // The error detail replaces "$", then the invoice word is swapped for the budget
                // word.
                val adderror = getString(R.string.SomethingWentWrongSaveBudget)
                    .replace("$", result.second!!)
                    .replace(getString(R.string.Invoice), getString(R.string.Budget))

                Dialogalert.newInstance(0, adderror, "", "", "saveBudget")
                    .show(fragment.parentFragmentManager, "saveBudget")
            }
        }
    }
}
