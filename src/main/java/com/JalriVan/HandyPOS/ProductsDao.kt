/*
 * Room access to the Product table: an observable sorted list, blocking reads and writes, and
 * deletes.
 */
package com.JalriVan.HandyPOS

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ProductsDao {
    /**
     * LiveData re-emits after each Product change.
     */
    @Query("SELECT * FROM Product ORDER BY Description")
    fun getAll(): LiveData<List<ProductItem>>

    /**
     * Blocking and unordered, so it must run off the main thread.
     */
    @Query("SELECT * FROM Product")
    fun getAll2(): List<ProductItem>

    @Query("SELECT * FROM Product WHERE Id_Prod = :id")
    fun findByIdProd(id: Long): ProductItem

    @Insert
    fun insert(vararg product: ProductItem)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg product: ProductItem)

    /**
     * Existing primary keys are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAll(article: List<ProductItem>)

    @Delete
    fun delete(product: ProductItem)

    /**
     * No WHERE clause, so every Product row is removed.
     */
    @Query("DELETE  FROM Product ")
    fun deleteInvalid()

    @Query("DELETE FROM Product")
    fun clear()

}
