// Stand-in for Firebase: only the members HandyPOS calls; not the library.
package com.google.firebase.crashlytics

/** Keeps the recorded exceptions, the custom keys and the user id, so a run can read them. */
class FirebaseCrashlytics private constructor() {
    val recordedExceptions = mutableListOf<Throwable>()
    val customKeys = mutableMapOf<String, String>()
    var userIdentifier: String? = null
        private set

    fun setUserId(identifier: String) {
        userIdentifier = identifier
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun recordException(throwable: Throwable) {
        recordedExceptions.add(throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
