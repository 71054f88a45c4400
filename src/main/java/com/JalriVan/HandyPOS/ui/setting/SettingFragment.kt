/*
 * Builds a settings screen with two swipeable tabs, company data and POS options, backed by a
 * ViewPagerAdapter on the child fragment manager. The adapter is created in onCreateView, and
 * refreshSubscription reaches the first page through it, so it can only be called after the view
 * has been created.
 */
package com.JalriVan.HandyPOS.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.R
import com.google.android.material.tabs.TabLayout

class SettingFragment : Fragment() {
    lateinit var adapter: ViewPagerAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_setting, container, false)
        // Pages go to this fragment's child fragment manager.
        adapter = ViewPagerAdapter(childFragmentManager)
        adapter.addFragment(GroupConfig(), Extensions.getString(R.string.CompanyData))
        adapter.addFragment(SettingsFragmentPOS(), Extensions.getString(R.string.POS))
        val viewPager: ViewPager = view.findViewById(R.id.viewPager)
        // With this off, the pager's own state is not saved or restored along with its parent's
        // saved state.
        viewPager.isSaveFromParentEnabled = false
        viewPager.adapter = adapter
        val tabLayout: TabLayout = view.findViewById(R.id.tabs)
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance() = SettingFragment()
    }

    /**
     * The cast to GroupConfig holds because that page is added first in onCreateView.
     */
    fun refreshSubscription() {
        (adapter.getItem(0) as GroupConfig).refreshSubscription()
    }
}
