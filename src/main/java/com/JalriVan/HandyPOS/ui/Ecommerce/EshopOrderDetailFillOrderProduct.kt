/*
 * Do-nothing callback that takes an InvoiceProduct and ignores it.
 */
package com.JalriVan.HandyPOS.ui.Ecommerce

import com.JalriVan.HandyPOS.InvoiceProduct

internal val EshopOrderDetailFillOrderProduct = { temp: InvoiceProduct -> }
