/*
 * Holds one budget record read through Gson, where each JSON key is mapped to a property by its
 * SerializedName. It also works out extra values from the stored fields. MetaData and Detalle hold
 * JSON text that is parsed again on every access, using a Gson instance with DateDeserializer
 * registered for Date. A parse failure returns a default value instead of throwing. The client
 * properties look up id_Cliente in CodeShare.UserClass.listOfClients, so they only find a real
 * client once that list is filled.
 */
package com.JalriVan.HandyPOS

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date

data class BudgetDroid(
    @SerializedName("Id_Presu") val id_Presu: Long,
    @SerializedName("Id_User") val id_User: Long,
    @SerializedName("Id_Cliente") val id_Cliente : Long,
    @SerializedName("NumPresu") val numPresu: String,
    @SerializedName("CantArt") val cantArt : Int,
    @SerializedName("Total") val total: Double,
    @SerializedName("Descuentos") val descuentos : Double,
    @SerializedName("Tax") val tax: Double,
    @SerializedName("Costos") val costos : Double,
    @SerializedName("Estado") val estado: Int,
    @SerializedName("Fecha") val fecha: Date,
    val Detalle: String,
    @SerializedName("Id_Group") val id_Group: Long,
    val MetaData: String,
    @SerializedName("GastosEnvio") val gastosEnvio : Double,
    @SerializedName("NumF") val numF : Long,
    @SerializedName("Id_SubUser") val id_SubUser : Long = 0L

)  {
    /**
     * Each read builds a new Gson and parses MetaData again. Any exception gives MetaDataBudget(0,
     * "").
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

    val totalBudget : Double get() {
        // Only total and tax are added, so descuentos, costos and gastosEnvio are left out. For
        // example, total 100.0 and tax 21.0 give 121.0.
        return this.total + this.tax
    }

    /**
     * Pads numF, not numPresu, to eight characters, so 42 becomes "00000042". A number that
     * already has eight or more digits comes back unchanged.
     */
    fun getNumBudgetwithPadLeftZeroes() : String {
        val len = 8
        val numArr = this.numF
        return numArr.toString().padStart(len, '0')
    }

    val clientName : String get() {
        // The generic name stays when id_Cliente is zero or less. It also stays when no client
        // matches, because first throws and the catch swallows the exception.
        var n = Extensions.getString(R.string.Client_GenericName)
        if (this.id_Cliente > 0) {
            try {
                n = CodeShare.UserClass.listOfClients.first { it.id_Cliente == this.id_Cliente }.nombre
            } catch (E: Exception) {}
        }
        return n
    }

    val clientObject : Client get() {
        val cals = Calendar.getInstance()
        // If no client matches, the result is a placeholder Client with id 0 whose second argument
        // is the exception message. With no client id, every text field of the placeholder is
        // empty. Both placeholders take the current time.
        val client : Client = if (this.id_Cliente > 0) {
            try {
                CodeShare.UserClass.listOfClients.first { it.id_Cliente == this.id_Cliente }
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
                // A single object such as {...} becomes the one-element array [{...}]. The check
                // looks for "[" anywhere in the text, so an object containing that character is
                // not wrapped.
                if (!s.contains("[")) s = "[$s]"
                // If parsing fails, return_obj keeps the empty InvoiceProductOBJ created above.
                return_obj = gsonTmp.fromJson(s, InvoiceProductOBJ::class.java)
            } catch (e: Exception){
            }
            return return_obj
        }

    val getBudgetProductsToProductsInSale : MutableList<ProductsInSale>
        get() {
            // Gives an empty list when Detalle holds no products or cannot be parsed.
            val return_obj = mutableListOf<ProductsInSale>()
            try {
                val budgetProducts = getBudgetProducts
                if (budgetProducts.count() > 0) {
                    for ( pp in budgetProducts ){
                        // Keeps only the product id, quantity and productItem from each
                        // InvoiceProduct.
                        return_obj.add(ProductsInSale(pp.id_Prod,pp.cantidad,pp.productItem))
                    }
                }
            } catch (e: Exception){
            }
            return return_obj
        }

}
