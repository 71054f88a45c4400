/*
 * Holds one invoice record whose fields Gson maps to the annotated JSON keys, with Detalle and
 * MetaData mapped under their own names. Read-only computed properties derive totals and a padded
 * invoice number. Others resolve the client from the shared CodeShare.UserClass.listOfClients or
 * parse the Detalle JSON into line items. Each is recomputed on every read, and lookup and parse
 * errors are caught and turned into default values.
 */
package com.JalriVan.HandyPOS

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date

data class InvoiceDroid(
    @SerializedName("Id_Fact") val id_Fact: Long,
    @SerializedName("Id_User") val id_User: Long,
    @SerializedName("Id_Cliente") val id_Cliente: Long,
    @SerializedName("NumFact") val numFact: String,
    @SerializedName("CantArt") val cantArt: Int,
    @SerializedName("Total") val total: Double,
    @SerializedName("Descuentos") val descuentos: Double,
    @SerializedName("Tax") val tax: Double,
    @SerializedName("Costos") val costos: Double,
    @SerializedName("Estado") val estado: Int,
    @SerializedName("Fecha") val fecha: Date,
    val Detalle: String,
    @SerializedName("PayFormType") val payFormType: Int,
    @SerializedName("Total_Pagado") val total_Pagado: Double,
    @SerializedName("Detalle_Pago") val detalle_Pago: String,
    @SerializedName("Id_Group") val id_Group: Long,
    val MetaData: String,
    @SerializedName("GastosEnvio") val gastosEnvio: Double,
    @SerializedName("NumF") val numF: Long,
    @SerializedName("Id_SubUser") val id_SubUser: Long = 0,
) {

    /**
     * Adds tax to total only, leaving out descuentos, costos and gastosEnvio; for example, total
     * 100.0 and tax 13.0 give 113.0.
     */
    val totalFactura: Double get() {
        return total + tax
    }

    val numInvoicewithPadLeftZeroes: String get() {

        // Left-pads numF with zeroes to eight characters, so 42 becomes "00000042", while numbers
        // of eight or more digits come back unchanged.
        return "$numF".padStart(8, padChar = '0')

    }

    val clientName: String get() {
        // This generic name is kept when id_Cliente is 0 or negative, or when no client matches.
        var clientName = Extensions.getString(R.string.Client_GenericName)


        if (id_Cliente > 0) {
            try {
                // first throws when no client in the shared list has this id, and the empty catch
                // keeps the generic name.
                val client = CodeShare.UserClass.listOfClients.first {
                    it.id_Cliente == id_Cliente
                }
                clientName = client.nombre
            } catch (e: Exception) {
            }
        }
        return clientName
    }

    val clientObject: Client get() {

        if (id_Cliente > 0) {
            try {
                return CodeShare.UserClass.listOfClients.first {
                    it.id_Cliente == id_Cliente
                }

            } catch (e: Exception) {

                // A positive id that is missing from the shared list yields a placeholder Client
                // with id 0, carrying the exception message as its second argument.
                return Client(
                    0,
                    e.message!!,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    0.0,
                    0,
                    "",
                    Calendar.getInstance().time,
                    0.0,
                    "",
                    0
                )

            }
        }

        // This is the same placeholder with an empty second argument, returned when id_Cliente is
        // 0 or negative.
        return Client(
            0,
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            0.0,
            0,
            "",
            Calendar.getInstance().time,
            0.0,
            "",
            0
        )

    }

    val getInvoiceProducts: List<InvoiceProduct>
        get() {
            // Starts empty, so a Detalle that fails to parse yields an empty list.
            var invoiceProducts = InvoiceProductOBJ()
            try {
                // Every read of this property builds a new Gson with DateDeserializer for Date
                // fields and parses Detalle again.
                val gson = GsonBuilder()
                    .registerTypeAdapter(Date::class.java, DateDeserializer()).create()
                var jsonDetalleItems = Detalle

                // A single item is stored without brackets; wrap it so it parses as a list
                if (!jsonDetalleItems.contains("[")) {
                    jsonDetalleItems = "[${jsonDetalleItems}]"
                }


                invoiceProducts = gson.fromJson(jsonDetalleItems, InvoiceProductOBJ::class.java)


            } catch (e: Exception) {

            }

            return invoiceProducts

        }

    val getInvoiceProductsToProductsInSale: MutableList<ProductsInSale>
        get() {
            var productsInSale = mutableListOf<ProductsInSale>()

            try {
                // Each parsed item becomes a ProductsInSale built from its id_Prod, cantidad and
                // productItem, in order, and an empty or unparsable Detalle gives an empty list.
                val invoiceProducts = getInvoiceProducts
                if (invoiceProducts.size > 0) {
                    invoiceProducts.forEach {
                        productsInSale.add(
                            ProductsInSale(
                                it.id_Prod,
                                it.cantidad,
                                it.productItem
                            )
                        )
                    }
                }

            } catch (e: Exception) {

            }

            return productsInSale
        }


}
