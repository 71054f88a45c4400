/*
 * Runs loadOthers on the splash screen and redirects only when it returns true.
 */
package com.JalriVan.HandyPOS

suspend fun SplashActivity.userExistsWithPasswordCheck(){
    val registerOK = loadOthers()
    if(registerOK){
        makeReDir()
    }
}
