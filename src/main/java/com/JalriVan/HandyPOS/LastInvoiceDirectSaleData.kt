package com.JalriVan.HandyPOS

/**
 * All fields are var, so values can be changed after creation.
 */
data class LastInvoiceDirectSaleData (
    var Total: Double,
    var Tax:Double,
    var Discount: Double,
    var PayFormType : Int, )
