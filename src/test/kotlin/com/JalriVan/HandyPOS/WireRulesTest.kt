/*
 * Tests the wire rules: splitting a "|" reply into fields with a default, lenient integer parsing,
 * dates written and read as UTC text without a zone suffix, and data classes keeping their server
 * field names through Gson.
 */
package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.Extensions.Companion.toDateStringServerIKP
import com.google.gson.GsonBuilder
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

// The rules every call to the web service rests on: the reply envelope and the wire formats.
class WireRulesTest {
    @Test
    fun envelopeFieldsAndDefaults() {
        val reply = "1|{\"a\":1}|127.0.0.1\n"
        // Field 0 is the status; "-2" would be used only if the field were absent.
        assertEquals(1, Extensions.toIntTrimIKP(Extensions.splitIKP(reply, "|", 0, "-2")))
        assertEquals("{\"a\":1}", Extensions.splitIKP(reply, "|", 1))
        // The last field keeps its trailing newline, so splitIKP does not trim.
        assertEquals("127.0.0.1\n", Extensions.splitIKP(reply, "|", 2))
        // Index 5 doesn't exist in "-1", so the default "-2" is parsed to -2.
        assertEquals(-2, Extensions.toIntTrimIKP(Extensions.splitIKP("-1", "|", 5, "-2")))
        // Text that is not a number parses to 0, not an exception.
        assertEquals(0, Extensions.toIntTrimIKP("error text"))
    }

    @Test
    fun datesTravelAsUtcTextBothWays() {
        val date = Date(1709647629000) // 2024-03-05 14:07:09 UTC
        val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateSerializer()).create()
        // No milliseconds and no zone suffix are written.
        assertEquals("\"2024-03-05T14:07:09\"", gson.toJson(date))
        assertEquals("2024-03-05T14:07:09", date.toDateStringServerIKP())
        val back = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
        assertEquals(date, back.fromJson("\"2024-03-05T14:07:09\"", Date::class.java))
    }

    @Test
    fun dataClassesKeepTheirWireNames() {
        val user = GsonBuilder().create().fromJson(
            """{"Id_User":7,"Id_Group":3,"GroupName":"Shop","Tax":16.5}""", UserObjItem::class.java)
        assertEquals(7L, user.id_User)
        assertEquals(3L, user.id_Group)
        assertEquals("Shop", user.groupName)
        assertEquals(16.5, user.tax, 0.0)
        val json = GsonBuilder().create().toJson(Categories(4, "Drinks"))
        // Kotlin properties are written under the server's keys, in declaration order.
        assertEquals("""{"Id_Departamento":4,"Departamento":"Drinks"}""", json)
    }
}
