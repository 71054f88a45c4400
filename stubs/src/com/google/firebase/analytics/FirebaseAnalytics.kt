// Stand-in for Firebase: only the members HandyPOS calls; not the library.
package com.google.firebase.analytics

import android.os.Bundle

/** Keeps every logged event and the user properties, so a run can read them. */
class FirebaseAnalytics private constructor() {
    val events = mutableListOf<Pair<String, Bundle?>>()
    val userProperties = mutableMapOf<String, String?>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(Pair(name, params))
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}
