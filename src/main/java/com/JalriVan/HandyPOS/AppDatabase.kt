package com.JalriVan.HandyPOS

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * AppDatabase_Impl, written by hand and found by Room.databaseBuilder by name, supplies the
 * implementation of this class and its DAO accessors.
 */
@Database(entities = [ProductItem::class, Alerts::class], version = 1)
@TypeConverters(SourceTypeConverters::class)
abstract class AppDatabase: RoomDatabase() {
    abstract fun alertsDao(): AlertsDao
    abstract fun productsDao(): ProductsDao

}
