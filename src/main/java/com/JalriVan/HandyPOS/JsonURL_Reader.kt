/*
 * Fetches a JSON config from a URL and parses it into AppIni, returning it with a success flag.
 * getAppIniConfig starts the work in GlobalScope.async, which runs on the default dispatcher, and
 * awaits it, so the caller suspends until the result is ready. On every failure path the flag is
 * false, and the AppIni has minVersionAndroidApp 0 and a MaintenanceMsg that explains the failure.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.JalriVan.HandyPOS.Extensions.Companion.getString
import com.JalriVan.HandyPOS.Extensions.Companion.isInternetAvailable
import com.google.gson.GsonBuilder
import java.io.FileNotFoundException
import java.net.URL
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class JsonURL_Reader {


    //*************************************************************************************************
    // read remote config data
    //*************************************************************************************************
    suspend fun getAppIniConfig(url: String, context: Context):Pair<Boolean, AppIni> {
        return GlobalScope.async {
            try {
                // When there is no network, the URL read is skipped and the message comes from the
                // NoInternet string resource.
                val networkIsOn  = context.isInternetAvailable()
                if(!networkIsOn){
                    val config = AppIni(
                        minVersionAndroidApp =0 ,
                        MaintenanceMsg = getString(R.string.NoInternet))
                    return@async  Pair(false, config )

                }
                // readText blocks while reading, which is why this runs inside the coroutine. An
                // HTTP 404 throws FileNotFoundException, which the first catch handles.
                val jsonResponse = URL(url).readText(Charsets.UTF_8)
                val gson = GsonBuilder()
                    .registerTypeAdapter(Date::class.java, DateDeserializer())
                    .create()
                val config = gson.fromJson(jsonResponse, AppIni::class.java)
                Pair(true, config )
            } catch (e: FileNotFoundException) {
                val config = AppIni(
                    minVersionAndroidApp =0 ,
                    MaintenanceMsg ="Failed to load the remote config data")
                Pair(false, config )

            }
            catch (ex: Exception) {
                val config = AppIni(
                    minVersionAndroidApp =0 ,
                    MaintenanceMsg =getString( R.string.SomethingWentWrongGeneric).replace("$","get remote config data") )
                Pair(false, config )
            }
        }.await()
    }

}
