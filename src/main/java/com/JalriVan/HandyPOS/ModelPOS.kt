package com.JalriVan.HandyPOS

/**
 * Session holder for the POS screen, kept in CodeShare.UserClass.POS_Model and renewed by
 * clearSession. The ticket itself lives in CodeShare.UserClass.productsInSale, so nothing is
 * stored here.
 */
class ModelPOS
