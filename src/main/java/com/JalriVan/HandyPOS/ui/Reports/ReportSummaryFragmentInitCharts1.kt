package com.JalriVan.HandyPOS.ui.Reports

import com.JalriVan.HandyPOS.ReportCardDataChart

/**
 * Single shared instance usable wherever a (ReportCardDataChart) -> Unit is expected.
 */
internal object ReportSummaryFragmentInitCharts1: Function1<ReportCardDataChart, Unit>
{
    // chart items take no action when selected
    override fun invoke(sale: ReportCardDataChart) {

    }
}
