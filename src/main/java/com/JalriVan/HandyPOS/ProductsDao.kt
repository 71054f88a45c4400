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
     * Room re-runs this query and emits again whenever ProductItem changes.
     */
    @Query("SELECT * FROM ProductItem WHERE Id_Prod > 0")
    fun getAll(): LiveData<List<ProductItem>>

    @Query("SELECT * FROM ProductItem WHERE Id_Prod > 0")
    fun getAll2(): List<ProductItem>

    @Query("SELECT * FROM ProductItem WHERE Id_Prod = :id")
    fun findByIdProd(id: Long): ProductItem

    /**
     * Without a conflict strategy, inserting an existing Id_Prod fails instead of replacing.
     */
    @Insert
    fun insert(vararg product: ProductItem)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg product: ProductItem)

    /**
     * Unlike insert, rows with an existing Id_Prod overwrite the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAll(article: List<ProductItem>)

    @Delete
    fun delete(product: ProductItem)

    /**
     * This deletes the rows that getAll hides (Id_Prod <= 0).
     */
    @Query("DELETE FROM ProductItem WHERE Id_Prod <= 0")
    fun deleteInvalid()

    @Query("DELETE FROM ProductItem")
    fun clear()

}
