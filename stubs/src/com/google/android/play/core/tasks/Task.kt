// Stand-in for the store's in-app review (Play Core): a task that is already complete and
// successful; its listeners run as they are added. Only the members HandyPOS calls.
package com.google.android.play.core.tasks

class Task<T>(private val value: Any?) {
    val isSuccessful = true
    val exception: Exception? = null

    @Suppress("UNCHECKED_CAST")
    val result: T
        get() = value as T

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
