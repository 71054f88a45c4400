/*
 * Sends app events and errors to Firebase through static helpers on one companion object.
 * Crashlytics gets the user id and non-fatal errors, while Analytics gets login, logout, sign-up,
 * item, screen and free-form events. Both clients are created once and shared by every call. Most
 * string inputs go through subStringIKP with fixed bounds and are lowercased with the device
 * locale, so the same input can give different text on devices set to different languages.
 */
package com.JalriVan.HandyPOS

import androidx.fragment.app.Fragment

import com.JalriVan.HandyPOS.Extensions.Companion.subStringIKP
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

import java.util.Locale

class FirebaseFunc {
    companion object {
        /**
         * Created when the companion object is first used, then reused by every method below.
         */
        private val firebaseAnalytics = Firebase.analytics
        private val crashlytics = FirebaseCrashlytics.getInstance()

        fun setUserId() {
            try {
                // A null userData gives the text "null" as the id, because toString is called on a
                // nullable value. Any exception is swallowed, so a failure here never reaches the
                // caller.
                crashlytics.setUserId(CodeShare.UserClass.user.userData?.id_User.toString())
            } catch (_: Exception) { }
        }

        fun logError(error: String, key1: String = "", value1: String = "") {
            // The custom key is set only when both key and value are non-empty, so with the
            // default arguments no key is attached.
            if (key1.isNotEmpty() && value1.isNotEmpty())
                crashlytics.setCustomKey(key1, value1)

            // The error text is wrapped in a new Exception, so the recorded stack trace points to
            // this method rather than to where the failure happened.
            crashlytics.recordException(Exception(error))
        }


        fun setLoginEvent(id_user: String, isDemo: Int) {
            firebaseAnalytics.logEvent("user_login") {
                param("id_user", id_user.subStringIKP(0, 36).lowercase(Locale.getDefault()))
                param("is_demo", isDemo.toString())
            }
            // Also stored as a user property on top of the event parameter; for example, isDemo 1
            // becomes "1".
            firebaseAnalytics.setUserProperty("is_user_demo", isDemo.toString())
        }

        fun setLogoutEvent(id_user: String, isDemo: Int) {
            firebaseAnalytics.logEvent("user_logout") {
                param("id_user", id_user.subStringIKP(0, 36).lowercase(Locale.getDefault()))
                param("is_demo", isDemo.toString())
            }
            firebaseAnalytics.setUserProperty("is_user_demo", isDemo.toString())
        }

        fun setSignInEvent(id_user: String) {
            firebaseAnalytics.logEvent("new_sign_up") {
                param("id_user", id_user.subStringIKP(0, 36).lowercase(Locale.getDefault()))
                // Sign-ups are always reported as non-demo, and unlike login they set no user
                // property.
                param("is_demo", "0")
            }
        }

        fun setSelectItemEvent(id: String, name: String, contentType: String) {
            firebaseAnalytics.logEvent("select_item") {
                // The id keeps its case while name and content type are lowercased, and content
                // type is not passed through subStringIKP.
                param("item_id", id.subStringIKP(0, 36))
                param("item_name", name.subStringIKP(0, 36).lowercase(Locale.getDefault()))
                param("content_type", contentType.lowercase(Locale.getDefault()))
            }
        }

        fun setFragmentEventView(fragment: Fragment) {
            try {
                // If the fragment has no activity, the !! throws, the catch drops the exception,
                // and no screen_view is logged.
                setFragmentEventView(
                    fragment.javaClass.simpleName.subStringIKP(0, 36),
                    fragment.activity?.javaClass?.simpleName?.subStringIKP(0, 36)!!
                )
            } catch (_: Exception) { }
        }
        private fun setFragmentEventView(fragment: String, activity: String) {
            try {
                firebaseAnalytics.logEvent("screen_view") {
                    param("screen_name", fragment.subStringIKP(0, 36))
                    param("screen_class", activity)
                }
            } catch (_: Exception) { }
        }


        fun setFirebaseCustomEvent(event: String) {
            // Logged with no parameter bundle.
            firebaseAnalytics.logEvent(event.subStringIKP(0, 40).lowercase(Locale.getDefault()), null)
        }

        fun setFirebaseCustomEvent(event: String, key1: String, value1: String) {
            firebaseAnalytics.logEvent(event.subStringIKP(0, 40).lowercase(Locale.getDefault())) {
                param(key1.subStringIKP(0, 24).lowercase(Locale.getDefault()),
                    value1.subStringIKP(0, 36).lowercase(Locale.getDefault())
                )
            }
        }

        fun setFirebaseCustomEvent(event: String, key1: String, value1: String, key2: String, value2: String) {
            firebaseAnalytics.logEvent(event.subStringIKP(0, 40).lowercase(Locale.getDefault())) {
                param(key1.subStringIKP(0, 24).lowercase(Locale.getDefault()),
                    value1.subStringIKP(0, 36).lowercase(Locale.getDefault())
                )
                // Keys are lowercased before being stored, so key1 "Total" and key2 "total" land
                // in the same Bundle slot and the second value replaces the first.
                param(key2.subStringIKP(0, 24).lowercase(Locale.getDefault()),
                    value2.subStringIKP(0, 36).lowercase(Locale.getDefault())
                )
            }
        }

        fun setFirebaseCustomEvent(event: String, key1: String, value1: String, key2: String, value2: String, key3: String, value3: String) {
            firebaseAnalytics.logEvent(event.subStringIKP(0, 40).lowercase(Locale.getDefault())) {
                param(key1.subStringIKP(0, 24).lowercase(Locale.getDefault()),
                    value1.subStringIKP(0, 36).lowercase(Locale.getDefault())
                )
                param(key2.subStringIKP(0, 24).lowercase(Locale.getDefault()),
                    value2.subStringIKP(0, 36).lowercase(Locale.getDefault())
                )
                param(key3.subStringIKP(0, 24).lowercase(Locale.getDefault()),
                    value3.subStringIKP(0, 36).lowercase(Locale.getDefault())
                )
            }
        }
    }
}
