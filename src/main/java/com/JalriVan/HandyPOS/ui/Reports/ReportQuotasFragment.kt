/*
 * Shows the user's plan quotas as a grid of cards, using the adapter held by
 * ReportQuotasViewModel. onCreateView loads the quota list from UserClass.TQ and works out the
 * column count and card width from the screen. It then writes a subtitle naming the active
 * subscription. A swipe-to-refresh calls CodeShare().getPlans, and its callback reloads the list,
 * pushes it into the adapter and rebuilds the subtitle. fillList switches between the quota
 * adapter and an empty-list placeholder, and it runs again when the orientation changes.
 */
package com.JalriVan.HandyPOS.ui.Reports

import android.content.res.Configuration
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.CodeShare.UserClass
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.PlanTypesQ
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ui.POS.EmptyRecyclerViewAdapter

import kotlin.math.floor

class ReportQuotasFragment : Fragment() {

    companion object {
        fun newInstance() = ReportQuotasFragment()
    }

    private lateinit var viewModel: ReportQuotasViewModel
    private lateinit var listOfQuotas: RecyclerView
    /**
     * Last orientation seen, so that onConfigurationChanged rebuilds the grid only when the
     * orientation really differs.
     */
    var mCurrentOrientation: Int = 0

    var lstQuotas: List<PlanTypesQ> = listOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.report_quotas_fragment, container, false)
        viewModel = ViewModelProvider(this).get(ReportQuotasViewModel::class.java)

        retainInstance = true
        mCurrentOrientation =
            resources.configuration.orientation  // (To receive configuration change events)

        lstQuotas = UserClass.TQ.getQuotaList

        listOfQuotas = v.findViewById(R.id.Lst_Quotas)
        listOfQuotas.setHasFixedSize(true)

        // The adapter's context and callback are lateinit, so they must be set here before the
        // first bind; the empty lambda means tapping a quota card does nothing.
        viewModel.mAdapter.RecyclerAdapter(lstQuotas, requireContext(), {
        })

        // getItemsProductsPerWidth also stores the card width on the adapter, so it must run
        // before the adapter is attached and binds rows.
        val mLayoutManager = GridLayoutManager(getContext(), getItemsProductsPerWidth())
        listOfQuotas.layoutManager = mLayoutManager
        listOfQuotas.adapter = viewModel.mAdapter

        refreshTitle(v)

        val txtNote = v.findViewById<TextView>(R.id.Txt_Note)
        txtNote.movementMethod = ScrollingMovementMethod()

        //region ------ Refresh Swipe

        val swipeRefreshLayout = v.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

        swipeRefreshLayout.setOnRefreshListener {

            // This callback runs once the plans are fetched; it stops the spinner and shows the
            // reloaded quotas and title.
            CodeShare().getPlans(requireContext()) {
                swipeRefreshLayout.isRefreshing = false
                fillList()
                viewModel.mAdapter.updateList(lstQuotas)
                refreshTitle(v)
            }

        }

        //endregion ------ Refresh Swipe

        return v
    }

    /**
     * Returns the grid column count and, as a side effect, sets the adapter's card width; without
     * screen data it returns 1 and leaves the width as it was.
     */
    private fun getItemsProductsPerWidth(): Int {
        val screenDefinitions = activity?.let { Extensions.getScreen(it) }
        var newSizeTxtCellItem = 155  // Default cell size
        if ((resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            newSizeTxtCellItem = 200
        }

        var itemsInAWidth = 1

        if (screenDefinitions != null) {
            val screenWidth = screenDefinitions.first.toInt()

            // Example: width 720 in portrait gives 720 / 165 = 4.36, floored to 4; width 1280 in
            // landscape gives 1280 / 210, floored to 6.
            itemsInAWidth = floor(screenWidth.toDouble() / (newSizeTxtCellItem + 10)).toInt()

            // Portrait is capped at 4 columns; landscape has no cap.
            if ((resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) &&
                (itemsInAWidth > 4)
            ) {
                itemsInAWidth = 4
            }

            // The net result is newSizeTxtCellItem = floor((width - 2 * margin/density) / columns)
            // - 10. With width 720, a margin of 16 at density 2 (giving 16) and 4 columns: (720 -
            // 16) / 4 = 176, so 166.
            newSizeTxtCellItem += (floor(
                (screenWidth -
                        resources.getDimension(R.dimen.list_horizontal_margin) /
                        resources.displayMetrics.density * 2
                        ) / itemsInAWidth
            )).toFloat().toInt() - newSizeTxtCellItem - 10

            val widthTxtItems =
                Extensions.toPxInt(newSizeTxtCellItem, requireActivity())

            // Only a positive width replaces the adapter's current value.
            if (widthTxtItems > 0) {
                viewModel.mAdapter.widthItems = widthTxtItems
            }
        }
        return itemsInAWidth
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (mCurrentOrientation != newConfig.orientation) {
            mCurrentOrientation = newConfig.orientation // [(new) screen size modification]
            fillList() // Create the new configuration with the fixed number before of products per screen
        }
    }

    override fun onDestroyView() {
        // The adapter lives in the ViewModel and outlives this view, so it is detached here to
        // release the old RecyclerView.
        listOfQuotas.adapter = null
        super.onDestroyView()
    }

    /**
     * Builds the subtitle from UserClass.listOfPlan: base plans are type 0, extras are type 1, and
     * only playStat 1 counts as active. The "$" in the SubscribedTo string is replaced; for
     * example, "Pro" with extra "Backup" gives "Pro + (Backup)".
     */
    internal fun refreshTitle(v: View) {
        var lstActivePlans = UserClass.listOfPlan
            .filter { (it.type == 0 && it.playStat == 1) }
            .toMutableList()

        var lstActiveExtraPlans = UserClass.listOfPlan
            .filter { (it.type == 1 && it.playStat == 1) }
            .toMutableList()

        // If several base plans are active, only the first one's title is used; with none, the
        // Free string is shown.
        var subscriptionTitle = if (lstActivePlans.size == 0) {
            Extensions.getString(R.string.Free)
        } else {
            "${lstActivePlans[0].getPlanTitle}"
        }

        if (lstActiveExtraPlans.size > 0) {
            for (p in lstActiveExtraPlans) {
                subscriptionTitle += " + (${p.getPlanTitle})"
            }
        }

        val txtSubTitle = v.findViewById<TextView>(R.id.Txt_SubTitle)
        txtSubTitle.text = Extensions.getString(R.string.SubscribedTo).replace("$", subscriptionTitle)
    }

    /**
     * Reads the quota list again and rebuilds the layout manager for the current orientation. It
     * does not update the adapter's data; the refresh callback does that through updateList.
     */
    internal fun fillList() {

        lstQuotas = UserClass.TQ.getQuotaList

        if (lstQuotas.size > 0) {

            listOfQuotas.setHasFixedSize(true)

            var mLayoutManager = GridLayoutManager(getContext(), getItemsProductsPerWidth())
            listOfQuotas.layoutManager = mLayoutManager

            // Put the quota adapter back if the empty-list placeholder was shown before
            if (listOfQuotas.adapter !== viewModel.mAdapter) {
                listOfQuotas.adapter = viewModel.mAdapter
            }

        } else {

            // The placeholder uses a single column so it spans the whole width.
            val mLayoutManager = GridLayoutManager(getContext(), 1)
            listOfQuotas.layoutManager = mLayoutManager
            listOfQuotas.adapter = EmptyRecyclerViewAdapter(
                Extensions.getString(R.string.EmptyListAfterSearch),
                R.drawable.emptylist300px
            )
        }
    }

}
