// Stand-in for Google sign-in (a sign-in service, not rebuilt): the signed-in account is the one a
// run sets with -Dhandypos.google.email=... (and optionally -Dhandypos.google.name="Given Family");
// without that setting the sign-in is cancelled.
package com.JalriVan.HandyPOS.stubs

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

object GoogleSignInStandIn {
    /** The account of the run's setting, or null (cancelled). */
    fun signIn(): GoogleSignInAccount? {
        val email = System.getProperty("handypos.google.email") ?: return null
        val name = System.getProperty("handypos.google.name", email.substringBefore('@'))
        return GoogleSignInAccount.zaa(email, null, email, name, name.substringBefore(' '),
            name.substringAfter(' ', ""), null, Long.MAX_VALUE / 1000, email, emptySet())
    }
}
