package com.JalriVan.HandyPOS

/**
 * Departamento is nullable, so readers must handle a missing name.
 */
data class Categories (val Id_Departamento: Int , var  Departamento: String?)
