/*
 * Private key constants, one per argument, whose strings match the literals Dialogalert reads.
 */
@file:JvmName("DialogalertKt")

package com.JalriVan.HandyPOS

// Bundle argument keys of Dialogalert
private const val ARG_PARAM1 = "icon"
private const val ARG_PARAM2 = "textAlert"
private const val ARG_PARAM3 = "textCancel"
private const val ARG_PARAM4 = "textAccept"
private const val ARG_PARAM5 = "callerFunc"
