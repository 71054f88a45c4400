// Stand-in for Firebase: only the members HandyPOS calls; not the library.
package com.google.firebase.messaging

import android.os.Parcel
import android.os.Parcelable

/** A push message: its data payload and an optional notification. */
class RemoteMessage(val data: Map<String, String> = emptyMap(), val notification: Notification? = null) : Parcelable {
    class Notification(val title: String?, val body: String?)

    override fun describeContents() = 0

    /**
     * Unlike Firebase, which parcels the message's single Bundle, this writes the entry count,
     * each key and value, a notification flag, then title and body; createFromParcel reads them in
     * that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(data.size)
        data.forEach { (k, v) ->
            dest.writeString(k)
            dest.writeString(v)
        }
        dest.writeInt(if (notification == null) 0 else 1)
        notification?.let {
            dest.writeString(it.title)
            dest.writeString(it.body)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RemoteMessage> {
            override fun createFromParcel(p: Parcel) = RemoteMessage(
                List(p.readInt()) { Pair(p.readString()!!, p.readString()!!) }.toMap(),
                if (p.readInt() == 1) Notification(p.readString(), p.readString()) else null
            )

            override fun newArray(size: Int) = arrayOfNulls<RemoteMessage>(size)
        }
    }
}
