/*
 * Reports every page as POSITION_NONE so that a data-set change rebuilds all pages, while
 * notifyChangeInPosition adds count plus n to baseId.
 */
package com.JalriVan.HandyPOS.ui.Reports

import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.JalriVan.HandyPOS.ui.setting.ViewPagerAdapter

class MyViewPagerAdapter(supportFragmentManager: FragmentManager) : ViewPagerAdapter(supportFragmentManager) {

    private var baseId: Long = 0

    fun notifyChangeInPosition(n: Int) {
        baseId += (count + n).toLong()
    }

    override fun getItemPosition(`object`: Any): Int {
        // refresh all fragments when data set changed
        return PagerAdapter.POSITION_NONE
    }

}
