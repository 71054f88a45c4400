/*
 * Holds a product id and a quantity, mapped by Gson from the keys Id_Prod and Quantity, and
 * resolves the id against a product list.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName

data class ProdInventory(@SerializedName("Id_Prod") val id_Prod:Long,@SerializedName("Quantity") val quantity:Int){
    companion object{
        /**
         * The default product is built before the search. If no product's id matches, first
         * throws, the exception is swallowed, and that default is returned.
         */
        fun ProdInventory.getProduct(products:List<ProductItem>):ProductItem{
            var pro = API().getDefaultProduct("Unknow")
            try {
              pro = products.first{pSource -> pSource.id_Prod == this.id_Prod}
            }catch (e:Exception){}
            return pro
        }

    }
}
