// Stand-in for Firebase: only the members HandyPOS calls; not the library.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** A plain service: a run delivers a message by calling onMessageReceived itself. */
open class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}
}
