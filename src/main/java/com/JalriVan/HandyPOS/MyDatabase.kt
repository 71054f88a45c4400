/*
 * Opens one Room AppDatabase per user group when the companion first loads, and exposes
 * repositories built on its DAOs.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import androidx.room.Room
import java.io.File

public class MyDatabase{
    companion object MyDB {
        /**
         * Runs on first companion access, so MyApp.setContext and the user must be set before
         * then.
         */
        private var DB=getDB(MyApp.applicationContext())
        var prodRepo=ProductsRepository(DB.productsDao())
        var alertsRepo=AlertsRepository(DB.alertsDao())

        /**
         * The shared instance, so LiveData read from it is invalidated by writes through prodRepo
         * and alertsRepo.
         */
        fun getDB():AppDatabase = DB

        fun getDB(context: Context):AppDatabase{
            // Group 7 gives HandyPOS_7.db, and a null userData gives HandyPOS_null.db.
            val db_name="HandyPOS_"+CodeShare.UserClass.user.userData?.id_Group+".db"

            try {
                return Room.databaseBuilder(context, AppDatabase::class.java, db_name).fallbackToDestructiveMigration().build()
            }
            catch (e: Exception){
                // If building fails, the file is deleted and one build without destructive
                // fallback is tried.
                var f: File =  context.getDatabasePath(db_name)
                f.delete()

                return Room.databaseBuilder(context, AppDatabase::class.java, db_name).build()
            }
        }
    }
}
