/*
 * After a successful sign-out, logs a logout event and unsubscribes the device from its group's
 * messaging topic. Only once that unsubscribe succeeds does it leave for the splash screen in a
 * fresh task. If the unsubscribe fails, the user stays on the current activity.
 */
package com.JalriVan.HandyPOS

import android.content.Intent
import com.JalriVan.HandyPOS.CodeShare.UserClass
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging

class SignOutDoneCallback(private val activity:MainActivity):(Boolean) ->Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            FirebaseFunc.setLogoutEvent(
                UserClass.user.userData?.id_User.toString(),
                UserClass.isDemo()
            )
            // Exceptions thrown while starting the unsubscribe are swallowed, so the user stays on
            // this screen.
            try {
                // With a null userData, the template produces the topic "Group_null".
                Firebase.messaging.unsubscribeFromTopic("Group_${UserClass.user.userData?.id_Group}")
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            activity.runOnUiThread(Runnable {
                                // Demo mode is switched off before the splash screen starts.
                                if (UserClass.isDemo() == 1)
                                    UserClass.setDemo(0)
                                val intent = Intent(activity, SplashActivity::class.java)
                                // Clearing the task removes this activity and its back stack, so
                                // Back cannot return to the signed-in screens.
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                activity.startActivity(intent)
                                activity.finish()
                            })


                        }
                    }
            } catch (e: Exception) {
            }

        }

    }

}
