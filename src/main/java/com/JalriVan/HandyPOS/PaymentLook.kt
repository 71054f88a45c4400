/*
 * Carries one payment record for Gson. Annotated fields use the given JSON keys, and the others
 * use their property names.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName

data class PaymentLook(@SerializedName("Id_User") val id_User:Long,
                  val PaymentInfoJSON:String,
                  @SerializedName("PayFormType") val payFormType:Int,
                  val InvoiceNumber:String,
                        @SerializedName("Id_ClienteE") val id_ClienteE:Long)
