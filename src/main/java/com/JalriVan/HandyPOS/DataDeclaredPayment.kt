package com.JalriVan.HandyPOS

import java.util.Date

/**
 * A payment the buyer declared for an e-shop order (PayFormType 0), read from the invoice's
 * Detalle_Pago. The property names are the JSON keys.
 * type: 1 bank transfer, 2 P2P by e-mail, 3 P2P by cellphone; declarePayObj holds the account
 * first, as "account^…". approvedState: 0 pending, 1 approved, 2 declined.
 */
data class DataDeclaredPayment(
    var Id_DeclarePay: Long = 0,
    private var Id_FactEshop: Long = 0,
    var type: Int = 0,
    var declarePayObj: String = "",
    var declarePayName: String = "",
    var amount: Double = 0.0,
    var datePay: Date = Date(),
    var reference: String = "",
    var approvedState: Int = 0,
    var approvedDate: Date = Date(),
    var storeComment: String = "",
    var storeVoidComment: String = ""
) {
    fun setId_FactEshop(id: Long) {
        Id_FactEshop = id
    }
}
