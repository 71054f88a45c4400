// Stand-in for Firebase: only the members HandyPOS calls; not the library.
package com.google.firebase.messaging

/** Keeps the subscribed topics; no messages ever arrive. */
class FirebaseMessaging private constructor() {
    val topics = mutableSetOf<String>()

    fun subscribeToTopic(topic: String): Task {
        topics.add(topic)
        return Task()
    }

    fun unsubscribeFromTopic(topic: String): Task {
        topics.remove(topic)
        return Task()
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
