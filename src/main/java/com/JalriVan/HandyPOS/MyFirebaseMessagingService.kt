/*
 * Turns incoming Firebase Cloud Messaging messages into local notifications and in-app broadcasts.
 * onMessageReceived handles a data payload first. A "config" value containing '|' is sent as an
 * "ExecComm" broadcast. "SubscriptionChange" or "QuotaAlertMsg" values are sent the same way, and
 * a notification is shown first when their parsed code is 0. A notification-only payload is shown
 * only when the message had no data entries. showNotification posts the notification under a
 * random id and stores that id in the shared companion field notificationId.
 */
package com.JalriVan.HandyPOS

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toIntIKP

import kotlin.random.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        var notificationTitle: String?
        var notificationBody: String?
        var allowProceedOnFCMDt = true
        // DataParsing Start
        if (remoteMessage.data.isNotEmpty()) {
            if (remoteMessage.data.entries.isNotEmpty()) {
                // Once any data entry exists, the notification payload at the end is skipped, so a
                // message carrying both payloads is handled only through its data.
                allowProceedOnFCMDt = false
                // An exception here ends data handling silently, and because allowProceedOnFCMDt
                // is already false, no notification is shown for the message at all.
                try {
                    // Calling toString() on a missing key gives the text "null" rather than null,
                    // so title and body are never null on this path.
                    notificationBody = remoteMessage.data["message"].toString()
                    notificationTitle = remoteMessage.data["title"].toString()

                    val configItem = remoteMessage.data["config"]
                    val subscriptionChange = remoteMessage.data["SubscriptionChange"]
                    val quotaAlertMsg = remoteMessage.data["QuotaAlertMsg"]

                    // A config value is forwarded only when it contains '|'. It produces a
                    // broadcast and no notification of its own.
                    if (!configItem.isNullOrEmpty()&&configItem.contains('|')) {
                        val iiFcmConfig = Intent("ExecComm")
                        // setPackage limits the broadcast to receivers inside this app.
                        iiFcmConfig.setPackage(this.packageName)
                        iiFcmConfig.putExtra("config", configItem)
                        applicationContext.sendBroadcast(iiFcmConfig)
                    }

                    // SubscriptionChange takes precedence. QuotaAlertMsg is only looked at when
                    // SubscriptionChange is missing or empty.
                    if (subscriptionChange.isNullOrEmpty()){
                        if (quotaAlertMsg.isNullOrEmpty()){
                            // A plain data message shows a notification unless its title is
                            // exactly "configTitle".
                            if (notificationTitle != "configTitle") {
                                showNotification(notificationTitle, notificationBody, remoteMessage)
                            }
                        }
                        else{
                            // The piece picked by splitIKP with index 2 and default "0" decides
                            // the path. If it converts to 0, a notification is shown and its id
                            // goes with the broadcast. Otherwise only the broadcast is sent.
                            val strQuotaMsg = quotaAlertMsg.splitIKP("|", 2,"0")
                            if (strQuotaMsg.toIntIKP()==0){
                                val ii = showNotification(notificationTitle, notificationBody, remoteMessage)
                                val iiFcmQuotaChange = Intent("ExecComm")
                                iiFcmQuotaChange.setPackage(this.packageName)
                                iiFcmQuotaChange.putExtra("QuotaAlertMsg", quotaAlertMsg)
                                iiFcmQuotaChange.putExtra("NotificationId", ii)
                                applicationContext.sendBroadcast(iiFcmQuotaChange)
                            }
                            else {
                                val iiFcmQuotaChange = Intent("ExecComm")
                                iiFcmQuotaChange.setPackage(this.packageName)
                                iiFcmQuotaChange.putExtra("QuotaAlertMsg", quotaAlertMsg)
                                applicationContext.sendBroadcast(iiFcmQuotaChange)
                            }
                        }

                    }
                    else{
                        // Same scheme as the quota branch, but the code is taken with index 4 of
                        // the "|"-separated value.
                        val code = subscriptionChange.splitIKP("|", 4,"0")
                        if (code.toIntIKP()==0){
                            val ii = showNotification(notificationTitle, notificationBody, remoteMessage)
                            val iiFcmSubChange = Intent("ExecComm")
                            iiFcmSubChange.setPackage(this.packageName)
                            iiFcmSubChange.putExtra("SubscriptionChange", subscriptionChange)
                            iiFcmSubChange.putExtra("NotificationId", ii)
                            applicationContext.sendBroadcast(iiFcmSubChange)
                        }
                        else{
                            val iiFcmSubChange = Intent("ExecComm")
                            iiFcmSubChange.setPackage(this.packageName)
                            iiFcmSubChange.putExtra("SubscriptionChange", subscriptionChange)
                            applicationContext.sendBroadcast(iiFcmSubChange)
                        }
                    }

                } catch (e: Exception) {
                }
            }
        }
        // Reached with a notification payload only when the data map was empty, so the shown title
        // and body may be null here.
        if (remoteMessage.notification != null && allowProceedOnFCMDt) {
            notificationTitle = remoteMessage.notification?.title
            notificationBody = remoteMessage.notification?.body
            showNotification(notificationTitle, notificationBody, remoteMessage)
        }
    }

    override fun onNewToken(token: String) {

    }

    /**
     * Posts a notification that opens SplashActivity with the whole RemoteMessage under the "msg"
     * extra, and returns the id used. Ids are random in 1..99, so a new notification can replace
     * an earlier one that drew the same id.
     */
    private fun showNotification(myTitle: String?, myBody: String?, remoteMessage: RemoteMessage): Int {
        val builder = NotificationCompat.Builder(this, channelId)
        val resultIntent = Intent(applicationContext, SplashActivity::class.java)
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        resultIntent.putExtra("msg", remoteMessage)
        notificationId = getNotificationId()
        // With request code 0 and FLAG_UPDATE_CURRENT, every call reuses one PendingIntent and
        // replaces its extras with the latest message. FLAG_IMMUTABLE is mandatory on API 31 and
        // later.
        val pendingIntent =  PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val mNotificationManager =  applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as  NotificationManager
        val icon = BitmapFactory.decodeResource(applicationContext.resources, R.drawable.ic_launcher_round)
        val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // From Android O a notification must belong to a channel. Creating a channel that already
        // exists keeps its original sound and importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(channelId, channelName, importance)

            // Configure the notification channel.
            mChannel.setSound(defaultSound,AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
            mNotificationManager.createNotificationChannel(mChannel)
            builder.setContentIntent(pendingIntent).setContentText(myBody).setSmallIcon(smallIcon).setLargeIcon(icon).setSound(defaultSound).setAutoCancel(true).setContentTitle(myTitle)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setContentText(myBody).setContentTitle(myTitle).setSmallIcon(smallIcon).setLargeIcon(icon).setSound(defaultSound).setAutoCancel(true).setContentIntent(pendingIntent)
        } else{
            builder.setContentText(myBody).setContentTitle(myTitle).setSmallIcon(smallIcon).setSound(defaultSound).setLargeIcon(icon).setAutoCancel(true).setContentIntent(pendingIntent)
        }

        // Issue the notification
        mNotificationManager.notify(notificationId, builder.build())
        return notificationId
    }



    /**
     * Posts a notification that opens MainActivity, on the channel named by the
     * default_notification_channel_id resource, rather than on the companion channelId.
     */
    private fun sendNotification(messageBody: String?, title: String?) {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val requestCode = 0
        val pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val channelId = this.getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_stat_handypos_mini_icon)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
        // The fixed id 0 means each call replaces the previous notification from this method.
        notificationManager.notify(0, notificationBuilder.build())
    }

    companion object {
        @JvmField
        val smallIcon = R.drawable.ic_stat_handypos_mini_icon
        /**
         * Channel used by showNotification. Its settings are fixed at first creation on Android O
         * and later.
         */
        const val channelId = "fcm_default_channel"
        const val channelName = "HandyPOS"
        // The id of the last notification shown, which the activities cancel when opened
        @JvmField
        var notificationId = 0
        /**
         * Random.nextInt excludes the upper bound, so results range from 1 to 99.
         */
        fun getNotificationId(): Int {
            return Random.nextInt(1, 100)
        }
    }
}
