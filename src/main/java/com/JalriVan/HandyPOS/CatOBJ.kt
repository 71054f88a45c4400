/*
 * Typed ArrayList of Categories, so Gson can read a JSON array of categories.
 */
package com.JalriVan.HandyPOS

class CatOBJ : ArrayList<Categories>()
