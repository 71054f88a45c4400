/*
 * Mutable holder for one sale's total, tax, discount and pay type.
 */
package com.JalriVan.HandyPOS

data class LastInvoiceDirectSaleData (
    var total: Double,
    var tax:Double,
    var discount: Double,
    var payFormType : Int, )
