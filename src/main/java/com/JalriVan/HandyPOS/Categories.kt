/*
 * Category with an integer id and a name; the name may be null.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName

data class Categories (@SerializedName("Id_Departamento") val id_Departamento: Int , @SerializedName("Departamento") var departamento: String?)
