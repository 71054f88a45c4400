package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.Extensions.Companion.fromUTC_ToDateWithLocalOffSet
import com.JalriVan.HandyPOS.Extensions.Companion.getPercent
import com.JalriVan.HandyPOS.Extensions.Companion.toDiscount
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import java.util.Calendar
import java.util.Date

data class ProductItem(  var Id_Prod: Long,
                         var Nombre: String?,
                         var Desc: String?,
                         var Codigo: String?,
                         var CodigoAlt: String?,
                         var EsServicio: Int,
                         var Marca: String?,
                         var Modelo: String?,
                         var Id_Departamento: Int,
                         var Id_Unidad: Int,
                         var Costo: Double,
                         var Venta: Double,
                         var Tax: Double,
                         var Obs: String?,
                         var UsaCtrlExistencia: Int,
                         var Estado: Int,
                         var Id_Group: Long,
                         var Id_Prov: Long,
                         var Imagen: String?,
                         var Id_ImagenLibrary : Int,
                         var FechaIn : Date?,
                         var FechaUpd : Date?,
                         var mustRefreshImage : Int,
                         var Thumbnail: String?,
                         var Destacar : Int,
                         var Descuento : Double,
                         var Id_Descuento : Long,
                         var FechaFin : Date?,
                         var Metadata: String?,
                         var Descuento2 :Double){
    /**
     * Every date defaults to the moment of construction, while both discounts default to zero, so
     * no discount applies.
     */
    constructor() : this(Id_Prod = 0L,
            Nombre ="",
            Desc = "",
            Codigo = "",
            CodigoAlt ="",
            EsServicio =0,
            Marca = "",
            Modelo ="",
            Id_Departamento = 0,
            Id_Unidad =0,
            Costo = 0.00,
            Venta = 0.00,
            Tax =0.00,
            Obs ="",
            UsaCtrlExistencia= 0,
            Estado = 0,
            Id_Group= 0L,
            Id_Prov = 0L,
            Imagen ="",
            Id_ImagenLibrary = 0,
            FechaIn = Calendar.getInstance().time,
            FechaUpd = Calendar.getInstance().time,
            mustRefreshImage = 0,
            Thumbnail ="",
            Destacar = 0,
            Descuento = 0.0,
            Id_Descuento =0L,
            FechaFin = Calendar.getInstance().time,
            Metadata ="",
            Descuento2 = 0.00)

    // Falls back to the alias store's metadata when this product has none or it can't be parsed
    val getMetadataObj : MetadataAliasStoreObj
        get() {
            var metadata : MetadataAliasStoreObj= CodeShare.UserClass.myAliasStore.getMetadataObj
            try {
                if (  !Metadata.isNullOrEmpty() && Metadata!!.length >0){
                    val mapper = jacksonObjectMapper()
                    metadata = mapper.readValue<MetadataAliasStoreObj>( Metadata!!)
                }
            }catch (_: Exception){}

            return metadata
        }

    val getPriceWithDiscount:Double
        get() {

            // With both discounts at zero the list price Venta is returned unchanged.
            return if (this.Descuento == 0.00 && this.Descuento2 ==0.00)
                this.Venta
            else{

                // Descuento2 takes precedence over Descuento whenever it is positive, and it has
                // no end date.
                if (this.Descuento2 > 0.00)
                    this.Venta.toDiscount(this.Descuento2)
                else{

                    // Descuento applies only until FechaFin, which is stored in UTC and shifted to
                    // local time before comparing with now; once past, the list price is used.
                    if(Date().after(this.FechaFin?.let { fromUTC_ToDateWithLocalOffSet( it) } ))
                        this.Venta
                    else
                        this.Venta.toDiscount(this.Descuento)
                }
            }
        }

    /**
     * Only Descuento is checked; Descuento2 never counts as expired here.
     */
    fun isDiscountExpired( ):Boolean = if (this.Descuento > 0.00)
        Date().after(this.FechaFin?.let { fromUTC_ToDateWithLocalOffSet( it) } )
        else false


    /**
     * The product's own Tax wins when positive; otherwise the user's tax applies. Either rate is
     * taken on the discounted price, not on Venta.
     */
    val getTaxAmount : Double  get() = if(this.Tax > 0 )
        this.getPriceWithDiscount.getPercent( this.Tax)
    else if (CodeShare.UserClass.user.userData?.tax!! > 0.00) {
        this.getPriceWithDiscount.getPercent(CodeShare.UserClass.user.userData?.tax!!)
    }else 0.00


    val getTaxPercent: Double
        get() = if(this.Tax > 0 ) this.Tax
      else if (CodeShare.UserClass.user.userData?.tax!! > 0.00) CodeShare.UserClass.user.userData?.tax!!

      else 0.00

    /**
     * Uses the same precedence as getPriceWithDiscount (Descuento2 over Descuento), but FechaFin
     * is not consulted, so an expired Descuento still shows here.
     */
    val getDiscountPercentString:String get() = if (this.Descuento == 0.00 && this.Descuento2 == 0.00  ) ""
    else{
        if (this.Descuento2 > 0.00)
            "-${this.Descuento2}%"
        else "-${ this.Descuento}%"

    }

    /**
     * Returns 0 when stock control is off or when listOfProdInventory has no entry for this
     * Id_Prod, because first throws in that case.
     */
    val getInventory: Int
        get() {
            var qty = 0
            if (UsaCtrlExistencia == 1) {
                try {

                    qty = CodeShare.UserClass.listOfProdInventory.first { p -> p.Id_Prod == this.Id_Prod }.quantity
                }catch (e: Exception){qty =0}
            }

            return qty
        }

    fun isProductImageWithUpdateFlag() : Boolean{
        return ( this.mustRefreshImage != 0)
    }


    /**
     * Id_Prod, Id_Descuento, FechaFin and Metadata are not copied, so the target keeps its own
     * values for these.
     */
    fun copyFrom(p: ProductItem) {
        this.Nombre = p.Nombre
        this.Desc = p.Desc
        this.Codigo = p.Codigo
        this.CodigoAlt = p.CodigoAlt
        this.EsServicio = p.EsServicio
        this.Marca = p.Marca
        this.Modelo = p.Modelo
        this.Id_Departamento = p.Id_Departamento
        this.Id_Unidad = p.Id_Unidad
        this.Costo = p.Costo
        this.Venta = p.Venta
        this.Tax = p.Tax
        this.Obs = p.Obs
        this.UsaCtrlExistencia = p.UsaCtrlExistencia
        this.Estado = p.Estado

        this.Id_Group = p.Id_Group
        this.Id_Prov = p.Id_Prov
        this.Imagen = p.Imagen
        this.Id_ImagenLibrary = p.Id_ImagenLibrary
        this.FechaIn = p.FechaIn
        this.FechaUpd = p.FechaUpd
        this.mustRefreshImage = p.mustRefreshImage
        this.Thumbnail = p.Thumbnail

        this.Destacar = p.Destacar
        this.Descuento = p.Descuento
        this.Descuento2 = p.Descuento2
    }
}
