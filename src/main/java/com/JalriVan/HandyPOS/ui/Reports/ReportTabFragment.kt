/*
 * Hosts the reports as four swipeable tabs. A ViewPager is filled through ViewPagerAdapter with
 * summary, by-period, products-and-stock and subscriptions pages, and is linked to a scrollable
 * TabLayout. An optional "GoToTab" argument picks the tab that opens first.
 */
package com.JalriVan.HandyPOS.ui.Reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ui.setting.ViewPagerAdapter
import com.google.android.material.tabs.TabLayout

class ReportTabFragment : Fragment()
{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        val view = inflater.inflate(R.layout.fragment_report_tab, container, false)
        // The child manager keeps the pages nested in this fragment, so they follow its lifecycle
        // rather than the activity's.
        val fragmentManager = childFragmentManager
        val adapter = ViewPagerAdapter(fragmentManager)
        adapter.addFragment(ReportSummaryFragment(), Extensions.getString(R.string.ReportSaleSummaryTitle))
        adapter.addFragment(ReportByPeriodFragment(), Extensions.getString(R.string.ReportSalePeriodTitle))
        adapter.addFragment(ReportProductsStockFragment(), Extensions.getString(R.string.ReportProductsAndStock))
        adapter.addFragment(ReportQuotasFragment(), Extensions.getString(R.string.Subscriptions))
        val viewpager = view.findViewById<ViewPager>(R.id.viewPager)
        // The pager's state is not saved or restored through the parent view hierarchy, so the
        // starting tab comes from the arguments below.
        viewpager.isSaveFromParentEnabled = false
        viewpager.adapter = adapter
        val tabLayout = view.findViewById<TabLayout>(R.id.tabs)
        tabLayout.setupWithViewPager(viewpager)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        val bundle = this.arguments
        if (bundle != null) {
            // Bundle.getInt returns 0 when GoToTab is absent, which opens the first tab. An index
            // outside 0..3 makes getTabAt return null, so the selection stays as it was.
            tabLayout.getTabAt(bundle!!.getInt("GoToTab"))?.select()
        }
        return view
    }

    companion object
    {
        @JvmStatic
        fun newInstance() = ReportTabFragment()
    }
}
