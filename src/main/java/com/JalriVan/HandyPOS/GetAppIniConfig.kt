/*
 * Loads the app ini configuration from a fixed JSON address through JsonURL_Reader and gives the
 * callback its flag and AppIni.
 */
package com.JalriVan.HandyPOS

import android.content.Context

suspend fun getAppIniConfig(
    context: Context,
    myCallback: (Pair<Boolean, AppIni>) -> Unit,
) {
    val url = JsonURL_Reader()
    val resultType =  url.getAppIniConfig("https://config.example/ini.json",context)
    var flag = resultType.first
    var ini: AppIni = resultType.second
    myCallback(Pair(flag, ini))
}
