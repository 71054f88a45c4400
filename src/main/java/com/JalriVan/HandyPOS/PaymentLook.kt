package com.JalriVan.HandyPOS

data class PaymentLook(val Id_User:Long,
                  val PaymentInfoJSON:String,
                  val PayFormType:Int,
                  val InvoiceNumber:String,
                        val Id_ClienteE:Long)
