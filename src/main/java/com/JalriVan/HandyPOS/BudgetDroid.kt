package com.JalriVan.HandyPOS

import com.google.gson.GsonBuilder
import java.util.Calendar
import java.util.Date

data class BudgetDroid(
    val Id_Presu: Long,
    val Id_User: Long,
    val Id_Cliente : Long,
    val NumPresu: String,
    val CantArt : Int,
    val Total: Double,
    val Descuentos : Double,
    val Tax: Double,
    val Costos : Double,
    val Estado: Int,
    val Fecha: Date,
    val Detalle: String,
    val Id_Group: Long,
    val MetaData: String,
    val GastosEnvio : Double,
    val NumF : Long,
    val Id_SubUser : Long = 0L

)  {
    /**
     * Any parse exception falls back to MetaDataBudget(0, "") instead of propagating.
     */
    val getMetaDataObj : MetaDataBudget
        get() {
            return try {
                val json = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
                json.fromJson(this.MetaData, MetaDataBudget::class.java)
            } catch (e : java.lang.Exception) {
                MetaDataBudget(0, "")
            }
        }

    /**
     * Only Tax is added to Total; Descuentos and GastosEnvio are left out.
     */
    fun getTotalBudget() : Double {
        return this.Total + this.Tax
    }

    /**
     * Pads NumF, not NumPresu, to 8 digits: 42 gives "00000042". Longer numbers are kept whole.
     */
    fun getNumBudgetwithPadLeftZeroes() : String {
        val len = 8
        val numArr = this.NumF
        return numArr.toString().padStart(len, '0')
    }

    /**
     * The generic name stays when Id_Cliente is 0 or less, or when no client in the list matches.
     */
    fun getClientName() : String{
        var n = Extensions.getString(R.string.Client_GenericName)
        if (this.Id_Cliente > 0) {
            try {
                n = CodeShare.UserClass.getListOfClients().first { it.Id_Cliente == this.Id_Cliente }.Nombre
            } catch (E: Exception) {}
        }
        return n
    }

    fun getClientObject() : Client {
        val cals = Calendar.getInstance()
        // An unmatched id yields a placeholder Client with id 0 whose name is the exception
        // message.
        val client : Client = if (this.Id_Cliente > 0) {
            try {
                CodeShare.UserClass.getListOfClients().first { it.Id_Cliente == this.Id_Cliente }
            } catch (E: Exception) {
                Client(0, E.message!!, "", "", "", "", "", "", "",0.0, 0,"",cals.time,0.0, "",0)
            }
        } else Client(0, "", "", "", "", "", "", "", "",0.0, 0,"",cals.time,0.0, "",0)
        return client
    }

    val getBudgetProducts : MutableList<InvoiceProduct>
        get() {
            var return_obj = InvoiceProductOBJ()
            try {
                val gsonTmp = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
                var s = this.Detalle
                // Detalle may hold a single object, so it is wrapped in brackets to parse as a
                // list.
                if (!s.contains("[")) s = "[$s]"
                return_obj = gsonTmp.fromJson(s, InvoiceProductOBJ::class.java)
            } catch (e: Exception){
            }
            // An empty list is returned when parsing fails.
            return return_obj
        }

    val getBudgetProductsToProductsInSale : MutableList<ProductsInSale>
        get() {
            val return_obj = mutableListOf<ProductsInSale>()
            try {
                val providers = getBudgetProducts
                if (providers.count() > 0) {
                    for ( pp in providers ){
                        return_obj.add(ProductsInSale(pp.Id_Prod,pp.Cantidad,pp.getProductItem()))
                    }
                }
            } catch (e: Exception){
            }
            return return_obj
        }

}
