/*
 * One labeled quota row: category number, name, used count and maximum.
 */
package com.JalriVan.HandyPOS

data class PlanTypesQ(val type:Int,val name:String,val used:Int,val max:Int)
