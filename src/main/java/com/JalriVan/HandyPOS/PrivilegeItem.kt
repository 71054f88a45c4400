/*
 * Pairs a numbered privilege and its category label with a permission.
 */
package com.JalriVan.HandyPOS

data class PrivilegeItem(val id:Int,val category:String,val privilegeName:String,val permission: Privileges.Category.Permission)
