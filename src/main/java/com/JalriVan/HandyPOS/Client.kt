package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import java.util.Date

data class Client(
        var Id_Cliente: Long,
        var Nombre: String,
        var Telefono: String,
        var Celular: String,
        var Ciudad: String,
        var Pais: String,
        var Email: String,
        var Direccion: String,
        var Id_Fiscal: String,
        var CreditoMax: Double,
        var Estado: Int,
        var Notas: String,
        var ClienteDesde: Date,
        var Tax:Double,
        var Token: String,
        var Id_Group: Long
) {

    /**
     * Updates in place so existing references see the new values; ClienteDesde becomes the same
     * Date instance as p's.
     */
    fun copyFrom(p: Client) {
        this.Id_Cliente = p.Id_Cliente
        this.Nombre  = p.Nombre
     this.Telefono  = p.Telefono
     this.Celular  = p.Celular
     this.Ciudad  = p.Ciudad
     this.Pais  = p.Pais
     this.Email  = p.Email
     this.Direccion  = p.Direccion
     this.Id_Fiscal  = p.Id_Fiscal
     this.CreditoMax  = p.CreditoMax
     this.Estado  = p.Estado
     this.Notas  = p.Notas
     this.ClienteDesde  = p.ClienteDesde
     this.Tax  = p.Tax
     this.Token  = p.Token
     this.Id_Group  = p.Id_Group

    }

    /**
     * Shallow copy: the clone shares the ClienteDesde Date with this object.
     */
    fun clone(): Client = Client(Id_Cliente,Nombre,Telefono,Celular,Ciudad,Pais,Email,Direccion,Id_Fiscal,CreditoMax,Estado,Notas,ClienteDesde,Tax,Token,Id_Group)


    // Resolves the country name from the code part of Pais; empty if not found
    val getCountryName: String
        get() {
            val listOfCountries = CodeShare().listOfCountries
            val code = Pais.splitIKP("-", 1)
            var country = ""
            // Every string contains the empty string, so an empty code would otherwise match the
            // first country.
            if (code.length > 0){
                try {
                    // Substring match, first hit wins; no match throws and leaves country empty.
                    country = listOfCountries.first { it.code.contains(code) }.country
                } catch (e: Exception) {
                }
            }
            return country
        }

}
