/*
 * Describes one product as a Room entity and a Gson-mapped record, and derives its price, tax,
 * discount label and stock from its fields. Several derived values also read shared state in
 * CodeShare.UserClass: the alias store's metadata, the user's default tax and the inventory list.
 * That state must be loaded before those getters are read. getPriceWithDiscount feeds
 * getTaxAmount, so the tax is computed on the discounted price. copyFrom overwrites an existing
 * instance in place and keeps its id, Id_Descuento, fechaFin and metadata.
 */
package com.JalriVan.HandyPOS

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.JalriVan.HandyPOS.Extensions.Companion.fromUTC_ToDateWithLocalOffSet
import com.JalriVan.HandyPOS.Extensions.Companion.getPercent
import com.JalriVan.HandyPOS.Extensions.Companion.toDiscount
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date

@Entity
data class ProductItem(  @SerializedName("Id_Prod") @PrimaryKey @ColumnInfo(name = "Id_Prod") var id_Prod: Long,
                         @SerializedName("Nombre") @ColumnInfo(name = "Nombre") var nombre: String?,
                         @SerializedName("Desc") @ColumnInfo(name = "Desc") var desc: String?,
                         @SerializedName("Codigo") @ColumnInfo(name = "Codigo") var codigo: String?,
                         @SerializedName("CodigoAlt") @ColumnInfo(name = "CodigoAlt") var codigoAlt: String?,
                         @SerializedName("EsServicio") @ColumnInfo(name = "EsServicio") var esServicio: Int,
                         @SerializedName("Marca") @ColumnInfo(name = "Marca") var marca: String?,
                         @SerializedName("Modelo") @ColumnInfo(name = "Modelo") var modelo: String?,
                         @SerializedName("Id_Departamento") @ColumnInfo(name = "Id_Departamento") var id_Departamento: Int,
                         @SerializedName("Id_Unidad") @ColumnInfo(name = "Id_Unidad") var id_Unidad: Int,
                         @SerializedName("Costo") @ColumnInfo(name = "Costo") var costo: Double,
                         @SerializedName("Venta") @ColumnInfo(name = "Venta") var venta: Double,
                         @SerializedName("Tax") @ColumnInfo(name = "Tax") var tax: Double,
                         @SerializedName("Obs") @ColumnInfo(name = "Obs") var obs: String?,
                         @SerializedName("UsaCtrlExistencia") @ColumnInfo(name = "UsaCtrlExistencia") var usaCtrlExistencia: Int,
                         @SerializedName("Estado") @ColumnInfo(name = "Estado") var estado: Int,
                         @SerializedName("Id_Group") @ColumnInfo(name = "Id_Group") var id_Group: Long,
                         @SerializedName("Id_Prov") @ColumnInfo(name = "Id_Prov") var id_Prov: Long,
                         @SerializedName("Imagen") @ColumnInfo(name = "Imagen") var imagen: String?,
                         @SerializedName("Id_ImagenLibrary") @ColumnInfo(name = "Id_ImagenLibrary") var id_ImagenLibrary : Int,
                         @SerializedName("FechaIn") @ColumnInfo(name = "FechaIn") var fechaIn : Date?,
                         @SerializedName("FechaUpd") @ColumnInfo(name = "FechaUpd") var fechaUpd : Date?,
                         var mustRefreshImage : Int,
                         @SerializedName("Thumbnail") @ColumnInfo(name = "Thumbnail") var thumbnail: String?,
                         @SerializedName("Destacar") @ColumnInfo(name = "Destacar") var destacar : Int,
                         @SerializedName("Descuento") @ColumnInfo(name = "Descuento") var descuento : Double,
                         var Id_Descuento : Long,
                         @SerializedName("FechaFin") @ColumnInfo(name = "FechaFin") var fechaFin : Date?,
                         @SerializedName("Metadata") @ColumnInfo(name = "Metadata") var metadata: String?,
                         @SerializedName("Descuento2") @Ignore var descuento2 :Double){
    // Fills every field with zero or an empty string. The three dates are set to the moment of
    // construction, so fechaFin starts at now rather than null.
    constructor() : this(id_Prod = 0L,
            nombre ="",
            desc = "",
            codigo = "",
            codigoAlt ="",
            esServicio =0,
            marca = "",
            modelo ="",
            id_Departamento = 0,
            id_Unidad =0,
            costo = 0.00,
            venta = 0.00,
            tax =0.00,
            obs ="",
            usaCtrlExistencia= 0,
            estado = 0,
            id_Group= 0L,
            id_Prov = 0L,
            imagen ="",
            id_ImagenLibrary = 0,
            fechaIn = Calendar.getInstance().time,
            fechaUpd = Calendar.getInstance().time,
            mustRefreshImage = 0,
            thumbnail ="",
            destacar = 0,
            descuento = 0.0,
            Id_Descuento =0L,
            fechaFin = Calendar.getInstance().time,
            metadata ="",
            descuento2 = 0.00)

    // Falls back to the alias store's metadata when this product has none or it can't be parsed
    val getMetadataObj : MetadataAliasStoreObj
        get() {
            // The alias store's metadata is the default, returned whenever this product's own JSON
            // is missing or fails to parse.
            var metadata : MetadataAliasStoreObj= CodeShare.UserClass.myAliasStore.getMetadataObj
            try {
                if (  !this.metadata.isNullOrEmpty() && this.metadata!!.length >0){
                    val mapper = jacksonObjectMapper()
                    // Jackson maps the stored JSON text onto MetadataAliasStoreObj. Any exception
                    // here is swallowed, which leaves the default in place.
                    metadata = mapper.readValue<MetadataAliasStoreObj>( this.metadata!!)
                }
            }catch (_: Exception){}

            return metadata
        }

    // descuento2 takes precedence over descuento and ignores fechaFin. For example, venta 100 with
    // descuento2 10 and descuento 20 yields venta.toDiscount(10).
    val getPriceWithDiscount:Double
        get() {

            return if (this.descuento == 0.00 && this.descuento2 ==0.00)
                this.venta
            else{

                if (this.descuento2 > 0.00)
                    this.venta.toDiscount(this.descuento2)
                else{

                    // fechaFin is shifted from UTC to the local offset before it is compared with
                    // now. A null fechaFin never expires, so descuento keeps applying.
                    if(this.fechaFin?.let { Date().after(fromUTC_ToDateWithLocalOffSet( it)) } == true)
                        this.venta
                    else
                        this.venta.toDiscount(this.descuento)
                }
            }
        }

    // Only descuento can expire here, since descuento2 is not checked. A zero descuento or a null
    // fechaFin gives false.
    val isDiscountExpired:Boolean get() = if (this.descuento > 0.00)
        this.fechaFin?.let { Date().after(fromUTC_ToDateWithLocalOffSet( it)) } ?: false
        else false


    // A positive product tax overrides the user's default tax. The !! throws if userData or its
    // tax is null, but that branch is only reached when the product tax is zero or less.
    val getTaxAmount : Double  get() = if(this.tax > 0 )
        this.getPriceWithDiscount.getPercent( this.tax)
    else if (CodeShare.UserClass.user.userData?.tax!! > 0.00) {
        this.getPriceWithDiscount.getPercent(CodeShare.UserClass.user.userData?.tax!!)
    }else 0.00


    // Uses the same precedence as getTaxAmount but returns the rate itself. For example, a product
    // tax of 0 with a user tax of 16 gives 16.
    val getTaxPercent: Double
        get() = if(this.tax > 0 ) this.tax
      else if (CodeShare.UserClass.user.userData?.tax!! > 0.00) CodeShare.UserClass.user.userData?.tax!!

      else 0.00

    // Builds a label from the winning discount. Because the value is a Double, descuento 15 with
    // descuento2 0 renders as "-15.0%". Both at zero gives an empty string.
    val getDiscountPercentString:String get() = if (this.descuento == 0.00 && this.descuento2 == 0.00  ) ""
    else{
        if (this.descuento2 > 0.00)
            "-${this.descuento2}%"
        else "-${ this.descuento}%"

    }

    // Products with stock control off report 0 without consulting the shared inventory list.
    val getInventory: Int
        get() {
            var qty = 0
            if (usaCtrlExistencia == 1) {
                try {

                    // first throws when no inventory row has this id_Prod, and the catch turns
                    // that into 0.
                    qty = CodeShare.UserClass.listOfProdInventory.first { p -> p.id_Prod == this.id_Prod }.quantity
                }catch (e: Exception){qty =0}
            }

            return qty
        }

    // Any nonzero mustRefreshImage counts as a pending image refresh, not just 1.
    fun isProductImageWithUpdateFlag() : Boolean{
        return ( this.mustRefreshImage != 0)
    }


    // Copies every field except id_Prod, Id_Descuento, fechaFin and metadata. This lets a row be
    // refreshed without changing its identity. References such as the Date objects are shared with
    // p rather than cloned.
    fun copyFrom(p: ProductItem) {
        this.nombre = p.nombre
        this.desc = p.desc
        this.codigo = p.codigo
        this.codigoAlt = p.codigoAlt
        this.esServicio = p.esServicio
        this.marca = p.marca
        this.modelo = p.modelo
        this.id_Departamento = p.id_Departamento
        this.id_Unidad = p.id_Unidad
        this.costo = p.costo
        this.venta = p.venta
        this.tax = p.tax
        this.obs = p.obs
        this.usaCtrlExistencia = p.usaCtrlExistencia
        this.estado = p.estado

        this.id_Group = p.id_Group
        this.id_Prov = p.id_Prov
        this.imagen = p.imagen
        this.id_ImagenLibrary = p.id_ImagenLibrary
        this.fechaIn = p.fechaIn
        this.fechaUpd = p.fechaUpd
        this.mustRefreshImage = p.mustRefreshImage
        this.thumbnail = p.thumbnail

        this.destacar = p.destacar
        this.descuento = p.descuento
        this.descuento2 = p.descuento2
    }
}
