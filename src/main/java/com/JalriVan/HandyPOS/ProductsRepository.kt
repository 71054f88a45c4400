/*
 * Runs ProductsDao operations in new coroutines on Dispatchers.IO. Reads deliver results through
 * callbacks invoked on that IO thread, so callers must switch to the main thread before touching
 * views. Writes return their Job so callers can wait or cancel. allProducts is Room's LiveData and
 * refreshes after each write.
 */
package com.JalriVan.HandyPOS

import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ProductsRepository(private val productsDao: ProductsDao): CoroutineScope by MainScope() {


    val allProducts: LiveData<List<ProductItem>> = productsDao.getAll()

    fun getAllProducts(myCallback : (list2 : List<ProductItem>)->Unit) {

            // Reads through MyDatabase's DAO, not the injected productsDao.
            CoroutineScope(coroutineContext).launch {
                        myCallback(MyDatabase.MyDB.getDB().productsDao().getAll2())
            }
    }
    /**
     * Overrides MainScope's context, so every launch here runs on IO.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.IO


    fun getProduct(id: Long, myCallback:(Product: ProductItem) ->Unit) {
        CoroutineScope(coroutineContext).launch {
            myCallback(MyDatabase.MyDB.getDB().productsDao().findByIdProd(id))
        }
    }

    /**
     * join() on the returned Job waits until the row is written.
     */
    fun insert(product: ProductItem): Job{

        return CoroutineScope(coroutineContext).launch {
            productsDao.insert(product)
        }
    }



    fun update(product: ProductItem): Job{

        return CoroutineScope(coroutineContext).launch {
            productsDao.update(product)
        }
    }

    fun addAll(products: List<ProductItem>): Job{

        return CoroutineScope(coroutineContext).launch {
            productsDao.addAll(products)
        }
    }

    fun delete(product: ProductItem) : Job{

        return CoroutineScope(coroutineContext).launch {
            productsDao.delete(product)
        }
    }


    fun deleteInvalidProds() : Job{

        return CoroutineScope(coroutineContext).launch {
            productsDao.deleteInvalid()
        }
    }


}
