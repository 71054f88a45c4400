package com.JalriVan.HandyPOS

import java.util.Date

data class ClientsEcommerce(
    val Id_ClienteE: Long,
    val Nombre: String,
    val Telefono: String,
    val Celular: String,
    val Ciudad: String,
    val PostalCode: String,
    val Email: String,
    val Direccion: String,
    val Pais: String,
    val DireccionEntrega: String,
    val Notas: String,
    val Estado: Int,
    val ClienteDesde: Date,
    val UltActualizacion: Date,
    val JsonValidated: String,
) {
     val getCountryName
     get() = run {

         val listOfCountries: List<Countries> = CodeShare().listOfCountries
         // Get the code of the country
         val codeCountry: String = Extensions.splitIKP(Pais, "-", 1)
         var countryName = ""
         // An empty code skips the lookup, so the getter returns an empty name.
         if (codeCountry.isNotEmpty()) {
             //get the name of the country
             try {
                 // first throws when no country matches, and the catch turns that into an empty
                 // name. Since contains matches substrings, the first listed code containing
                 // codeCountry wins.
                 countryName = listOfCountries.first {
                     it.code.contains(codeCountry)
                 }.country
             } catch (ex: Exception) {
                 countryName = ""
             }
         }
         countryName
     }

}
