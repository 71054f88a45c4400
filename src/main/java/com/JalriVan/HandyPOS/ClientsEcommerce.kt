/*
 * Holds one e-commerce client record whose fields Gson maps from JSON keys, and derives a readable
 * country name from pais by matching a code taken from it against a shared country list.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName
import java.util.Date

data class ClientsEcommerce(
    @SerializedName("Id_ClienteE") val id_ClienteE: Long,
    @SerializedName("Nombre") val nombre: String,
    @SerializedName("Telefono") val telefono: String,
    @SerializedName("Celular") val celular: String,
    @SerializedName("Ciudad") val ciudad: String,
    @SerializedName("PostalCode") val postalCode: String,
    @SerializedName("Email") val email: String,
    @SerializedName("Direccion") val direccion: String,
    @SerializedName("Pais") val pais: String,
    @SerializedName("DireccionEntrega") val direccionEntrega: String,
    @SerializedName("Notas") val notas: String,
    @SerializedName("Estado") val estado: Int,
    @SerializedName("ClienteDesde") val clienteDesde: Date,
    val UltActualizacion: Date,
    val JsonValidated: String,
) {
     val getCountryName
     get() = run {

         val listOfCountries: List<Countries> = CodeShare().listOfCountries
         // Get the code of the country
         val codeCountry: String = Extensions.splitIKP(pais, "-", 1)
         var countryName = ""
         if (codeCountry.isNotEmpty()) {
             //get the name of the country
             try {
                 // first throws when no country matches, and the catch turns that into an empty
                 // name, as does an empty code.
                 countryName = listOfCountries.first {
                     // contains matches substrings, so the first country in list order whose code
                     // includes the extracted code wins.
                     it.code.contains(codeCountry)
                 }.country
             } catch (ex: Exception) {
                 countryName = ""
             }
         }
         countryName
     }

}
