// Stand-in for Firebase: only the members HandyPOS calls; not the library.
package com.google.firebase.ktx

/** The receiver of the ktx extensions Firebase.messaging and Firebase.analytics. */
object Firebase
