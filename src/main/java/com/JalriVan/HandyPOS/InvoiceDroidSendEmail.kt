package com.JalriVan.HandyPOS

/**
 * Pairs an invoice id with a recipient Email and Nombre.
 */
data class InvoiceDroidSendEmail(
    var Id_Fact: Long,
    var Email: String,
    var Nombre: String,
)
