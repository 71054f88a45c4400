/*
 * On a confirmed answer, starts sign-out, which continues in SignOutDoneCallback; otherwise does
 * nothing.
 */
package com.JalriVan.HandyPOS

class LogoutConfirmCallback(private val activity: MainActivity):(Boolean) ->Unit {
    override fun invoke(p1: Boolean) {
        if (p1) Extensions.doSignOut(activity, SignOutDoneCallback(activity))
    }

}
