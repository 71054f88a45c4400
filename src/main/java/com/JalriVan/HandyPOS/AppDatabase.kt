package com.JalriVan.HandyPOS

import androidx.room.RoomDatabase

/**
 * Room supplies the implementation of this class and its DAO accessors.
 */
abstract class AppDatabase: RoomDatabase() {
    abstract fun alertsDao(): AlertsDao
    abstract fun productsDao(): ProductsDao

}
