/*
 * Exposes every product row from the database's products DAO as LiveData, next to a
 * ReportByPeriodViewModel.ReportSummaryPeriodAdapter instance.
 */
package com.JalriVan.HandyPOS.ui.Reports

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.JalriVan.HandyPOS.MyDatabase
import com.JalriVan.HandyPOS.ProductItem

class ReportProductsStockViewModel() : ViewModel() {

    var products: LiveData<List<ProductItem>> = MyDatabase.MyDB.getDB().productsDao().getAll()
    val mAdapter = ReportByPeriodViewModel.ReportSummaryPeriodAdapter()

}
