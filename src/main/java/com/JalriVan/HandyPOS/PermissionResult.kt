package com.JalriVan.HandyPOS

/**
 * Data class: two results are equal only when all three flags match.
 */
data class PermissionResult(
    val CanSaveView: Boolean,
    val CanSee: Boolean,
    val IsAction: Boolean,
) {
}
