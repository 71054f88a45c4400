package com.JalriVan.HandyPOS

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// Dates on the wire: "yyyy-MM-dd'T'HH:mm:ss" in UTC, both ways.
private fun wireFormat(pattern: String = "yyyy-MM-dd'T'HH:mm:ss") =
    SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

class DateSerializer : JsonSerializer<Date> {
    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(wireFormat().format(src))
}

class DateDeserializer : JsonDeserializer<Date> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date =
        wireFormat().parse(json.asString)!!
}

// The same instant with its fraction of a second: "yyyy-MM-dd'T'HH:mm:ss.SSS".
class DateDeserializer2 : JsonDeserializer<Date> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date =
        wireFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(json.asString)!!
}

// PayPal's times: "yyyy-MM-dd'T'HH:mm:ss'Z'" (UTC), or without the 'Z' as DateSerializer writes them back.
class DateDeserializerPayPal : JsonDeserializer<Date> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date =
        wireFormat().parse(json.asString.removeSuffix("Z"))!!
}
