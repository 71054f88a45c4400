package com.JalriVan.HandyPOS

data class UserG(val UserName:String,
                 val Email:String,
                 val user: UserObjItem){
    fun isValid():Boolean{
        return try{
            (user.Id_User > 0 || user.Id_SubUser >0 )
        }catch (exc:Exception){
            false
        }
    }
    fun isAdmin():Boolean{
        // An admin has a positive user id and a sub-user id of zero. Any exception counts as not
        // admin.
        return try{
            (user.Id_User>0 && user.Id_SubUser==0L)
        }catch (exc:Exception){
            false
        }
    }
    fun isUserEnabled():Boolean{
        // Admins need CanLogin equal to 1, and everyone else needs Status equal to 1.
        return if (isAdmin()){
            (user.CanLogin==1)
        }else{
            (user.Status==1)
        }
    }
}
