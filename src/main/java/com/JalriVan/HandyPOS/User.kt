/*
 * Bundles an optional Google sign-in account with an id, optional user data and keyIn.
 */
package com.JalriVan.HandyPOS

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

data class User(
    var account: GoogleSignInAccount?,
    var id:Int,
    var userData: UserObjItem?,
    var keyIn:String
)
