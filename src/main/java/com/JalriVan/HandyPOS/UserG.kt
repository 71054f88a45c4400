/*
 * Wraps a user record with a name and email, and derives validity, admin role and enabled state
 * from the record's ids and flags.
 */
package com.JalriVan.HandyPOS

data class UserG(val userName:String,
                 val email:String,
                 val user: UserObjItem){
    fun isValid():Boolean{
        return try{
            (user.id_User > 0 || user.id_SubUser >0 )
        }catch (exc:Exception){
            false
        }
    }
    val isAdmin:Boolean get(){
        return try{
            (user.id_User>0 && user.id_SubUser==0L)
        }catch (exc:Exception){
            false
        }
    }
    /**
     * Admins are checked by canLogin and sub-users by status, and the flag must equal 1 in either
     * case.
     */
    val isUserEnabled:Boolean get(){
        return if (isAdmin){
            (user.canLogin==1)
        }else{
            (user.status==1)
        }
    }
}
