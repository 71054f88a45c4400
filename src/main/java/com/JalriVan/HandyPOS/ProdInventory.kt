package com.JalriVan.HandyPOS

data class ProdInventory(val Id_Prod:Long,val Quantity:Int){
    companion object{
        fun ProdInventory.getProduct(products:List<ProductItem>):ProductItem{
            // Returned when no product shares this Id_Prod, as first() then throws.
            var pro = API().getDefaultProduct("Unknow")
            try {
              pro = products.first{pSource -> pSource.Id_Prod == this.Id_Prod}
            }catch (e:Exception){}
            return pro
        }

    }
}
