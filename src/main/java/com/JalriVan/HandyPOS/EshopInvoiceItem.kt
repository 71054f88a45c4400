package com.JalriVan.HandyPOS

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.gson.GsonBuilder
import java.util.Calendar
import java.util.Date

data class EshopInvoiceItem(val Id_FactEshop:Long, val Id_ClienteE:Long,
                            val NumFact:String, val CantArt: Int, val Total:Double,
                            val Descuentos:Double, val Tax:Double, val Costos:Double,
                            val GastosEnvio :Double, var Estado: Int, val Fecha: Date,
                            val Detalle: String, val PayFormType:Int, val Total_Pagado: Double,
                            var Detalle_Pago: String, val Id_Group:Long, val MetaData :String,
                            val TotalFactura :Double, var Id_TrackingEshop: Long, var TrackNumber :String,
                            var CompanyName :String, var Status: Int, val Created: Date, var Updated: Date)
{
    @JvmOverloads
    fun getClient():ClientsEcommerce
    {
        return try {
            // first() throws when no client matches, so the fallback below covers both a missing
            // client and a failed query.
            CodeShare.UserClass.getQuery_E_Shop().getClients().first{it.getId_ClienteE() == Id_ClienteE}
        }catch (ex:Exception)
        {
            // The placeholder client has id 0.
            ClientsEcommerce(0, "", "",
                "",  "", "",
                "", "", "",
                "", "",  0,
                Calendar.getInstance().time, Calendar.getInstance().time, "")
        }
    }

    @JvmOverloads
    fun getDaysPending():Long
    {
        // Only Status 0 counts days since Created; every other status reports 0.
        return if(Status == 0) {
            val current = Calendar.getInstance().time
            Extensions.dateLongToDays(Extensions.subtract(current, Created))
        }
        else 0L
    }

    @JvmOverloads
    fun getGetInvoiceProducts():List<InvoiceProduct>
    {
        var data = InvoiceProductOBJ()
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
            // On any parse error the returned object is a new InvoiceProductOBJ.
            data = data_json
        }catch (ed: Exception)
        {
        }
        return data
    }

    // cached result of isPaid()
    private var isPaidInt: Boolean? = null
    @JvmOverloads
    fun isPaid():Boolean
    {
        // Computed once per instance: later changes to Detalle_Pago or other fields do not change
        // what isPaid() returns, and a false from a failed parse is kept too.
        if(isPaidInt == null) {
            isPaidInt = when (PayFormType) {
                0 -> {
                    Total_Pagado >= TotalFactura
                }
                1 -> {
                    var result = false
                    try {
                        result =
                            StripePaymentDataIntent().setData(Detalle_Pago)
                                .isPaymentCompleted()
                    } catch (ex: Exception) {
                        // On a parse failure the user sees a toast and the invoice counts as
                        // unpaid.
                        Extensions.toast(
                            "Failed to get the Payment information(${ex.message!!})",
                            MyApp.applicationContext(), true
                        )
                    }
                    result
                }
                2 -> {
                    var result = false
                    try {
                        // Backslashes are stripped so that escaped JSON in Detalle_Pago parses as
                        // a plain object.
                        val data = Detalle_Pago.replace("\\", "")
                        result = jacksonObjectMapper().readValue(
                            data,
                            object : TypeReference<PayPalPaymentDetail>() {}
                        ).isPaymentCompleted()
                    } catch (ex: Exception) {
                        Extensions.toast(
                            "Failed to get the Payment information(${ex.message!!})",
                            MyApp.applicationContext(), true
                        )
                    }
                    result
                }
                3 -> {
                    // Paid when the amount difference is below 0.2.
                    Extensions.amountDifference(
                        TotalFactura,
                        Total_Pagado
                    ) < 0.2
                }
                else -> true
            }
        }
        return isPaidInt!!
    }

    @JvmOverloads
    fun getGetDeclaredPaymentData():DataDeclaredPayment
    {
        var data = DataDeclaredPayment()
        try {
            // Only PayFormType 0 with an Id_DeclarePay key is parsed; otherwise a default
            // DataDeclaredPayment is returned.
            if (!Detalle_Pago.contains("Id_DeclarePay") || PayFormType != 0)
                return data

            data = GsonBuilder()
                .registerTypeAdapter(Date::class.java, DateDeserializer()).create()
                .fromJson(Detalle_Pago, DataDeclaredPayment::class.java)
        }catch (ed :Exception)
        {
            return data
        }
        try {
            // Links the parsed declaration to this invoice's id.
            data.setId_FactEshop(Id_FactEshop)
        }catch (ed :Exception){}
        return data
    }

}
