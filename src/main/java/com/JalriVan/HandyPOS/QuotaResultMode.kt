/*
 * Immutable value holding Act, max and mode, compared by value.
 */
package com.JalriVan.HandyPOS

data class QuotaResultMode(val Act: Int, val max: Int, val mode: Int) {


}
