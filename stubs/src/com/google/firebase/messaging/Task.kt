// Stand-in for Firebase: only the members HandyPOS calls; not the library.
package com.google.firebase.messaging

/** A task that is already done and succeeded: a listener runs at once, on the caller's thread. */
class Task {
    val isSuccessful = true

    fun addOnCompleteListener(listener: (Task) -> Unit): Task {
        listener(this)
        return this
    }
}
