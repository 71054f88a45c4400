/*
 * Holds one application-wide Context. applicationContext throws if it is read before setContext
 * has been called.
 */
package com.JalriVan.HandyPOS

import android.content.Context

public abstract class MyApp{
    companion object{
        private lateinit var context: Context

        fun setContext(con: Context){
            context=con
        }
        fun applicationContext(): Context {
            return context
        }
    }
}
