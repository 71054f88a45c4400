/*
 * Empty Boolean callback; calling it changes nothing.
 */
package com.JalriVan.HandyPOS.ui.Ecommerce

internal val EshopOrderDetailShowInfoShipmentNoop = { temp: Boolean -> }
