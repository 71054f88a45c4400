/*
 * Wraps HTTP GET and POST calls over HttpURLConnection and turns every outcome into a String, so
 * callers get text rather than exceptions. Each call first checks connectivity, then opens the
 * connection and reads or writes. Once a connection has been attempted, it is disconnected in
 * finally. Failures start with "-1|" followed by a message. A successful GET returns the whole
 * body, and a successful POST returns only its first line.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import android.os.NetworkOnMainThreadException
import com.JalriVan.HandyPOS.Extensions.Companion.getString
import com.JalriVan.HandyPOS.Extensions.Companion.isInternetAvailable
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.TimeZone

class Com {


    /**
     * Builds a text from the UTC year and month and passes it to AESCrypt. The month is
     * zero-based, hence the +1, so January is 1. Every call within the same UTC month encrypts the
     * same input.
     */
    fun token(): String {
        val calendar =
            Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        return AESCrypt().encrypt(
            "#." + calendar[Calendar.YEAR] + "99wWzN#" + (calendar[Calendar.MONTH] + 1) + "0099",
            true
        )
    }

    /**
     * The body comes back with a newline after every line. An empty body gives "", and a
     * connection with no input stream gives "-2|". No network, or any exception, gives "-1|" plus
     * a message; this includes error statuses, where inputStream throws.
     */
    fun callGetAPI(url: String, context: Context, sendToken: Boolean): String {
        var result: String
        if (!isInternetAvailable(context)) {
            return "-1|" + getString(R.string.NoInternet)
        }
        var reader: BufferedReader? = null
        var conection: HttpURLConnection? = null
        try {
            val query = URL(url)
            conection = query.openConnection() as HttpURLConnection
            conection.requestMethod = "GET"
            val len = CodeShare.UserClass.keyOut().length
            // The token header is added only when keyOut() is non-empty and sendToken is true.
            // Otherwise the request goes out with no extra headers.
            if (len > 0 && sendToken) {
                conection.setRequestProperty("Accept", "text/plain")
                conection.setRequestProperty("token", token())
            }
            conection.connect()
            val stream = conection.inputStream ?: // Nothing to do.
            return "-2|"
            reader = BufferedReader(InputStreamReader(stream))
            var line: String? = reader.readLine()
            val buffer = StringBuffer()
            while (line != null) {
                buffer.append(line + "\n")
                // A failing read is reported as an error.
                line = reader.readLine()
            }
            result = if (buffer.length == 0) {
                // Stream was empty. No point in parsing.
                ""
            } else {
                buffer.toString()
            }
        } catch (ex: NetworkOnMainThreadException) {
            // Android throws this when network I/O runs on the main thread, so the caller gets a
            // fixed message instead of a crash.
            return "-1|Use async to get the API"
        } catch (ex: Exception) {
            return "-1|" + ex.message
        } finally {
            // Disconnect HttpUrlConnection.
            conection?.disconnect()

            // A failed close is swallowed so it cannot replace the result already computed.
            try {
                reader?.close()
            } catch (ex: IOException) {
            }
        }
        return result
    }

    /**
     * Sends content as UTF-8 in the request body; isJSON only adds the Content-Type and Accept
     * headers. A 200 response returns its first line. Any other status returns "-1|" plus the
     * first line of the error stream, so a 400 with body "Bad request" gives "-1|Bad request".
     */
    fun callPostAPI(url: String, content: String, context: Context, isJSON: Boolean = false): String {
        var result: String
        if (!isInternetAvailable(context)) {
            return "-1|" + getString(R.string.NoInternet)
        }
        var conection: HttpURLConnection? = null
        try {
            val query = URL(url)
            conection = query.openConnection() as HttpURLConnection
            conection.requestMethod = "POST"
            if (isJSON) {
                conection.setRequestProperty("Content-Type", "application/json; utf-8")
                conection.setRequestProperty("Accept", "text/plain")
            }

            conection.doOutput = true
            // A chunk length of 0 lets HttpURLConnection choose its default chunk size, so the
            // body length need not be known before writing.
            conection.setChunkedStreamingMode(0)
            conection.connect()
            val outStream = BufferedOutputStream(
                conection.outputStream
            )
            val writer = BufferedWriter(
                OutputStreamWriter(outStream, "UTF-8")
            )
            writer.write(content)
            writer.flush()
            // Both streams are closed before responseCode is read, which completes the request
            // body.
            writer.close()
            outStream.close()
            if (conection.responseCode == HttpURLConnection.HTTP_OK) {


                var reader: BufferedReader? = null
                reader = BufferedReader(InputStreamReader(conection.inputStream))
                val buffer = StringBuffer("")
                var line = ""
                // Only the first line of the response is read.
                while (reader.readLine().also { if (it != null) line = it } != null) {
                    buffer.append(line)
                    break
                }
                reader.close()
                result = buffer.toString()
            } else {
                var reader: BufferedReader? = null
                // errorStream can be null, for example when there is no error body, and then
                // inputStream is tried instead. If that throws, the catch returns "-1|" with the
                // exception message.
                reader = BufferedReader(InputStreamReader(conection.errorStream ?: conection.inputStream))
                val buffer = StringBuffer("")
                var line = ""
                while (reader.readLine().also { if (it != null) line = it } != null) {
                    buffer.append(line)
                    break
                }
                reader.close()
                result = "-1|$buffer"
            }
        } catch (ex: Exception) {
            return "-1|" + ex.message
        } finally {
            // Disconnect HttpUrlConnection.
            conection?.disconnect()
        }
        return result
    }

}
