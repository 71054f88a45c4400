package com.JalriVan.HandyPOS

import java.util.Date

data class InvoiceDroidQuery(
    var Id_Fact: Long,
    var Id_User: Long,
    var Id_Group: Long,
    var FechaIni: Date,
    var FechaEnd: Date,
    var Query: String = ""
)
