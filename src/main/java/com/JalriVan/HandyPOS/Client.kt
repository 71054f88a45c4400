/*
 * Client holds one customer record whose fields Gson maps to and from the JSON keys named in
 * SerializedName. copyFrom overwrites an existing instance in place, clone builds a separate one,
 * and getCountryName matches part of pais against the CodeShare country list.
 */
package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Client(
        @SerializedName("Id_Cliente") var id_Cliente: Long,
        @SerializedName("Nombre") var nombre: String,
        @SerializedName("Telefono") var telefono: String,
        @SerializedName("Celular") var celular: String,
        @SerializedName("Ciudad") var ciudad: String,
        @SerializedName("Pais") var pais: String,
        @SerializedName("Email") var email: String,
        @SerializedName("Direccion") var direccion: String,
        @SerializedName("Id_Fiscal") var id_Fiscal: String,
        @SerializedName("CreditoMax") var creditoMax: Double,
        @SerializedName("Estado") var estado: Int,
        @SerializedName("Notas") var notas: String,
        @SerializedName("ClienteDesde") var clienteDesde: Date,
        @SerializedName("Tax") var tax:Double,
        @SerializedName("Token") var token: String,
        @SerializedName("Id_Group") var id_Group: Long
) {

    /**
     * Assigns all sixteen fields from p, so every holder of this reference sees the new values;
     * clienteDesde ends up pointing at the same Date object as p.
     */
    fun copyFrom(p: Client) {
        this.id_Cliente = p.id_Cliente
        this.nombre  = p.nombre
     this.telefono  = p.telefono
     this.celular  = p.celular
     this.ciudad  = p.ciudad
     this.pais  = p.pais
     this.email  = p.email
     this.direccion  = p.direccion
     this.id_Fiscal  = p.id_Fiscal
     this.creditoMax  = p.creditoMax
     this.estado  = p.estado
     this.notas  = p.notas
     this.clienteDesde  = p.clienteDesde
     this.tax  = p.tax
     this.token  = p.token
     this.id_Group  = p.id_Group

    }

    /**
     * The new instance shares its clienteDesde Date with this one, so mutating that Date affects
     * both.
     */
    fun clone(): Client = Client(id_Cliente,nombre,telefono,celular,ciudad,pais,email,direccion,id_Fiscal,creditoMax,estado,notas,clienteDesde,tax,token,id_Group)


    // Resolves the country name from the code part of Pais; empty if not found
    val getCountryName: String
        get() {
            val listOfCountries = CodeShare().listOfCountries
            val code = pais.splitIKP("-", 1)
            var country = ""
            if (code.length > 0){
                try {
                    // Takes the first entry in list order whose code contains the extracted code
                    // as a substring; when none matches, first throws and the catch leaves the
                    // result empty.
                    country = listOfCountries.first { it.code.contains(code) }.country
                } catch (e: Exception) {
                }
            }
            return country
        }

}
