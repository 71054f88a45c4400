package com.JalriVan.HandyPOS

import com.google.gson.GsonBuilder
import java.util.Calendar
import java.util.Date

data class InvoiceDroid(
    val Id_Fact: Long,
    val Id_User: Long,
    val Id_Cliente: Long,
    val NumFact: String,
    val CantArt: Int,
    val Total: Double,
    val Descuentos: Double,
    val Tax: Double,
    val Costos: Double,
    val Estado: Int,
    val Fecha: Date,
    val Detalle: String,
    val PayFormType: Int,
    val Total_Pagado: Double,
    val Detalle_Pago: String,
    val Id_Group: Long,
    val MetaData: String,
    val GastosEnvio: Double,
    val NumF: Long,
    val Id_SubUser: Long = 0,
) {

    /**
     * Only Total and Tax are summed; Descuentos, Costos and GastosEnvio are left out. For example,
     * 100.0 + 16.0 = 116.0.
     */
    fun getTotalFactura(): Double {
        return Total + Tax
    }

    fun getNumInvoicewithPadLeftZeroes(): String {

        // For example, NumF 42 gives "00000042". Numbers already 8 or more digits long stay
        // unchanged.
        return "$NumF".padStart(8, padChar = '0')

    }

    fun getClientName(): String {
        var clientName = Extensions.getString(R.string.Client_GenericName)


        // A non-positive id, or no matching client (first throws, caught below), leaves the
        // generic client name.
        if (Id_Cliente > 0) {
            try {
                val client = CodeShare.UserClass.getListOfClients().first {
                    it.getId_Cliente() == Id_Cliente
                }
                clientName = client.getNombre()
            } catch (e: Exception) {
            }
        }
        return clientName
    }

    fun getClientObject(): Client {

        if (Id_Cliente > 0) {
            try {
                return CodeShare.UserClass.getListOfClients().first {
                    it.getId_Cliente() == Id_Cliente
                }

            } catch (e: Exception) {

                // If no client matches, this returns a placeholder with id 0 that carries the
                // exception message.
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

        // An id of 0 or below gets a blank placeholder, so callers never receive null.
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

    /**
     * Detalle is re-parsed on every read. Any parse error returns the newly constructed
     * InvoiceProductOBJ instead.
     */
    val getInvoiceProducts: List<InvoiceProduct>
        get() {
            var invoiceProducts = InvoiceProductOBJ()
            try {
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

    /**
     * A new list is built on every read, so changes to it do not touch Detalle.
     */
    val getInvoiceProductsToProductsInSale: MutableList<ProductsInSale>
        get() {
            var productsInSale = mutableListOf<ProductsInSale>()

            try {
                val invoiceProducts = getInvoiceProducts
                if (invoiceProducts.size > 0) {
                    invoiceProducts.forEach {
                        productsInSale.add(
                            ProductsInSale(
                                it.getId_Prod(),
                                it.getCantidad(),
                                it.getProductItem()
                            )
                        )
                    }
                }

            } catch (e: Exception) {

            }

            return productsInSale
        }


}
