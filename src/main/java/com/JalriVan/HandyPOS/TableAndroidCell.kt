/*
 * Holds one data cell's text, alignment, column span and styling.
 */
package com.JalriVan.HandyPOS

data class TableAndroidCell (val text: String, val gravity: Int, val span: Int = 1, var isBold: Boolean = false, var fontColor: Int = R.color.black, var fontSizeInDimenResource: Int = 0) {
}
