/*
 * A mutable holder for a drag's mode, start width and x offsets, all zero by default.
 */
package com.JalriVan.HandyPOS

data class MoveItem (var mode:Int=0, var startWidth:Int=0, var dx:Float=0F, var x:Float=0F)
