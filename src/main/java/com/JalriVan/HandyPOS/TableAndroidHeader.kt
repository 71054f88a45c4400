/*
 * Describes one table header cell: its text, gravity, stretch flag, bold flag, colour resource and
 * column span.
 */
package com.JalriVan.HandyPOS

data class TableAndroidHeader(val text:String, val gravity:Int, var isStretchCol:Boolean, var isBold:Boolean = false, var fontColor:Int = R.color.black, var span:Int = 1)
