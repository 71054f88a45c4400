/*
 * Holds one e-shop invoice row whose fields Gson fills by their serialized names, and derives
 * further values from them on read. The client is looked up in the shared client list of
 * CodeShare.UserClass.query_E_Shop. The product list is parsed from the Detalle JSON text. Paid
 * status is worked out from detalle_Pago or the totals, depending on payFormType. Declared-payment
 * data is also parsed from detalle_Pago. Apart from isPaid, each getter recomputes on every read.
 */
package com.JalriVan.HandyPOS

import android.util.Log
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date

/**
 * Detalle and MetaData have no SerializedName, so Gson matches them by their property names as
 * written. The isPaid cache is declared in the body rather than the constructor, so equals,
 * hashCode and copy ignore it, and a copy starts with an empty cache.
 */
data class EshopInvoiceItem(@SerializedName("Id_FactEshop") val id_FactEshop:Long, @SerializedName("Id_ClienteE") val id_ClienteE:Long,
                            @SerializedName("NumFact") val numFact:String, @SerializedName("CantArt") val cantArt: Int, @SerializedName("Total") val total:Double,
                            @SerializedName("Descuentos") val descuentos:Double, @SerializedName("Tax") val tax:Double, @SerializedName("Costos") val costos:Double,
                            @SerializedName("GastosEnvio") val gastosEnvio :Double, @SerializedName("Estado") var estado: Int, @SerializedName("Fecha") val fecha: Date,
                            val Detalle: String, @SerializedName("PayFormType") val payFormType:Int, @SerializedName("Total_Pagado") val total_Pagado: Double,
                            @SerializedName("Detalle_Pago") var detalle_Pago: String, @SerializedName("Id_Group") val id_Group:Long, val MetaData :String,
                            @SerializedName("TotalFactura") val totalFactura :Double, @SerializedName("Id_TrackingEshop") var id_TrackingEshop: Long, @SerializedName("TrackNumber") var trackNumber :String,
                            @SerializedName("CompanyName") var companyName :String, @SerializedName("Status") var status: Int, @SerializedName("Created") val created: Date, @SerializedName("Updated") var updated: Date)
{
    val client:ClientsEcommerce
    get()
    {
        return try {
            // first throws when no client has this id_ClienteE; the catch then returns a
            // placeholder client with id 0 and empty strings instead.
            CodeShare.UserClass.query_E_Shop.clients.first{it.id_ClienteE == id_ClienteE}
        }catch (ex:Exception)
        {
            ClientsEcommerce(0, "", "",
                "",  "", "",
                "", "", "",
                "", "",  0,
                Calendar.getInstance().time, Calendar.getInstance().time, "")
        }
    }

    val daysPending:Long
    get()
    {
        // Only status 0 counts as pending; any other status gives 0 days whatever the created
        // date.
        return if(status == 0) {
            val current = Calendar.getInstance().time
            Extensions.dateLongToDays(Extensions.subtract(current, created))
        }
        else 0L
    }

    val getInvoiceProducts:List<InvoiceProduct>
    get()
    {
        var data = InvoiceProductOBJ()
        // Any parse failure is logged and yields an empty InvoiceProductOBJ, so callers never get
        // null.
        try {
            val detail = "$Detalle"
            val builder = GsonBuilder()
                .registerTypeAdapter(Date::class.java, DateDeserializer()).create()
            // a single product is stored without the surrounding array brackets
            val data_json = if (detail.contains("["))
                builder.fromJson(detail, InvoiceProductOBJ::class.java)
            else
                builder.fromJson(
                    "[${detail}]",
                    InvoiceProductOBJ::class.java
                )
            data = data_json
        }catch (ed: Exception)
        {
            Log.w("EshopInvoiceItem", "Failed to parse invoice products", ed)
        }
        return data
    }

    // cached result of isPaid
    private var isPaidInt: Boolean? = null
    val isPaid:Boolean
    get()
    {
        // Computed once per instance: later changes to Detalle_Pago or other fields do not change
        // what isPaid returns, and a false from a failed parse is kept too.
        if(isPaidInt == null) {
            // Case 0 compares the paid amount with the invoice total, so 50.0 paid against 49.99
            // counts as paid. Case 3 allows a difference below 0.2. Any other payFormType counts
            // as paid.
            isPaidInt = when (payFormType) {
                0 -> {
                    total_Pagado >= totalFactura
                }
                1 -> {
                    var result = false
                    try {
                        result =
                            StripePaymentDataIntent().setData(detalle_Pago)
                                .isPaymentCompleted()
                    } catch (ex: Exception) {
                        // Because the result is cached, this toast appears only on the first read
                        // that fails, and false is kept afterwards.
                        Extensions.toast(
                            "Failed to get the Payment information(${ex.message})",
                            MyApp.applicationContext(), true
                        )
                    }
                    result
                }
                2 -> {
                    var result = false
                    try {
                        // Every backslash is removed before Jackson reads the text into
                        // PayPalPaymentDetail.
                        val data = detalle_Pago.replace("\\", "")
                        result = jacksonObjectMapper().readValue(
                            data,
                            object : TypeReference<PayPalPaymentDetail>() {}
                        ).isPaymentCompleted()
                    } catch (ex: Exception) {
                        Extensions.toast(
                            "Failed to get the Payment information(${ex.message})",
                            MyApp.applicationContext(), true
                        )
                    }
                    result
                }
                3 -> {
                    Extensions.amountDifference(
                        totalFactura,
                        total_Pagado
                    ) < 0.2
                }
                else -> true
            }
        }
        return isPaidInt!!
    }

    val getDeclaredPaymentData:DataDeclaredPayment
    get()
    {
        var data = DataDeclaredPayment()
        try {
            // Parsing only happens for payFormType 0 when the text contains the Id_DeclarePay key.
            // In every other case an empty DataDeclaredPayment is returned.
            if (!detalle_Pago.contains("Id_DeclarePay") || payFormType != 0)
                return data

            data = GsonBuilder()
                .registerTypeAdapter(Date::class.java, DateDeserializer()).create()
                .fromJson(detalle_Pago, DataDeclaredPayment::class.java)
        }catch (ed :Exception)
        {
            // On a parse error the empty default is returned without an invoice id being set.
            return data
        }
        try {
            // The invoice id is copied onto the parsed object, and an exception from that call is
            // ignored.
            data.setId_FactEshop(id_FactEshop)
        }catch (ed :Exception){}
        return data
    }

}
