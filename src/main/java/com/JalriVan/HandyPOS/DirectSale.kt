package com.JalriVan.HandyPOS

/**
 * Total_Pagado comes from the caller. Nothing here sums the items.
 */
data class DirectSale(
    val Id_User: Long,
    val Id_Cliente: Long,
    val items: List<DirectSaleItem>,
    val PayFormType: Int,
    val Total_Pagado: Double,
    val Detalle_Pago: String
)
