/*
 * Jackson type token for deserializing JSON into a PayPalPaymentDetail.
 */
package com.JalriVan.HandyPOS.ui.Ecommerce

import com.JalriVan.HandyPOS.PayPalPaymentDetail
import com.fasterxml.jackson.core.type.TypeReference

class EshopOrderDetailShowPaymentReadValue : TypeReference<PayPalPaymentDetail>()
