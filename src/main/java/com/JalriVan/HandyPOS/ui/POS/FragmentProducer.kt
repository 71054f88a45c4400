/*
 * Returns the held fragment on each call, wherever a Fragment producer function is needed.
 */
package com.JalriVan.HandyPOS.ui.POS

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProducer(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return this.fragment
    }
}
