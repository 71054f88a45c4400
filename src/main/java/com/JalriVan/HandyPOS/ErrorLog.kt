/*
 * Sends exceptions and messages either to Firebase or to CodeShare().makeLogOrErr as DroidErr
 * entries. Those entries carry the current user's id, or 0 when no user data is loaded.
 */
package com.JalriVan.HandyPOS

class ErrorLog {
    companion object {
        /**
         * Any gravity other than 1 becomes a DroidErr whose severity equals the gravity and whose
         * message is the exception's toString().
         */
        fun log(e: Exception, area: String, gravity: Int) {
            // si gravity es 1, la falla se manda a Firebase
            if (gravity == 1) {
                FirebaseFunc.logError("ErrInArea($area)=$e")
            } else {
                // The user id is 0 while userData is null. The completion lambda passed to
                // makeLogOrErr is empty, so nothing here reacts when the call ends.
                if (CodeShare.UserClass.user.userData == null) {
                    CodeShare().makeLogOrErr(
                        DroidErr(
                            0,
                            area,
                            e.toString(),
                            gravity
                        ), MyApp.applicationContext()
                    ) {}
                } else {
                    CodeShare().makeLogOrErr(
                        DroidErr(
                            CodeShare.UserClass.user.userData!!.id_User,
                            area,
                            e.toString(),
                            gravity
                        ), MyApp.applicationContext()
                    ) {}
                }
            }
        }

        /**
         * Unlike the exception overload, this one never goes to Firebase, even when gravity is 1;
         * it always builds a DroidErr.
         */
        fun log(area: String, message: String, gravity: Int) {
            if (CodeShare.UserClass.user.userData == null) {
                CodeShare().makeLogOrErr(
                    DroidErr(
                        0,
                        area,
                        message,
                        gravity
                    ), MyApp.applicationContext()
                ) {}
            } else {
                CodeShare().makeLogOrErr(
                    DroidErr(
                        CodeShare.UserClass.user.userData!!.id_User,
                        area,
                        message,
                        gravity
                    ), MyApp.applicationContext()
                ) {}
            }
        }
    }
}
