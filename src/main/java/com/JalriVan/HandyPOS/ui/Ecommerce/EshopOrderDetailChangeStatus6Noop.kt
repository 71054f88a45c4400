/*
 * Empty Boolean callback given to the demo-user notice button.
 */
package com.JalriVan.HandyPOS.ui.Ecommerce

internal val EshopOrderDetailChangeStatus6Noop = { temp: Boolean -> }
