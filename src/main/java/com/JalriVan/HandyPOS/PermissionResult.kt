/*
 * Holds three permission flags, passed around together as one value.
 */
package com.JalriVan.HandyPOS

data class PermissionResult(
    val canSaveView: Boolean,
    val canSee: Boolean,
    val isAction: Boolean,
) {
}
