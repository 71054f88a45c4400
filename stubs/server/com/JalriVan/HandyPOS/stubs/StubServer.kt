// Replacement server for the app's web service (a stand-in, not the real service): it runs in the
// test JVM, and every host the app calls resolves here through stubs/hosts.
package com.JalriVan.HandyPOS.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Base64
import java.util.Calendar
import java.util.Collections
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * One HTTPS server on 127.0.0.1:443 behind every host, with one store. The key store (which is
 * also the client's trust store) comes from javax.net.ssl.trustStore / trustStorePassword.
 *
 * Robolectric loads test classes again in each sandbox, so a copy of this object may exist per
 * sandbox. The server belongs to the copy the system class loader holds, and the other copies
 * hand start() and requests over to it: one server per JVM.
 *
 * The AppIni JSON comes from the file named by the system property "stub.ini" (default
 * stubs/ini.json, relative to the working directory), read at each request.
 */
object StubServer {
    const val IP = "127.0.0.1"

    /** The server's key text; userK serves it whole. */
    const val KEY = "srv#key#1"

    /** The client's AES key string for KEY: API.checkValidKey, then CodeShare.keyOut(). */
    val keyOut = KEY.replace('\n', ' ').trim().replace("#", ".#.98.#")

    private val home = Class.forName(StubServer::class.java.name, true, ClassLoader.getSystemClassLoader())
    private val isHome = home == StubServer::class.java
    private fun homeCall(name: String): Any? = home.getMethod(name).invoke(home.getField("INSTANCE").get(null))

    private var server: HttpsServer? = null
    private val log: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** "METHOD /path" of every request so far; a test may clear it. */
    @Suppress("UNCHECKED_CAST")
    val requests: MutableList<String>
        get() = if (isHome) log else homeCall("getRequests") as MutableList<String>

    fun start() {
        if (!isHome) {
            homeCall("start")
            return
        }
        synchronized(this) {
            if (server != null) return
            server = HttpsServer.create(InetSocketAddress(IP, 443), 0).apply {
                httpsConfigurator = HttpsConfigurator(sslContext())
                createContext("/") { handle(it) }
                start()
            }
        }
    }

    private fun sslContext(): SSLContext {
        val pass = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray()
        val store = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("javax.net.ssl.trustStore")).use { store.load(it, pass) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(store, pass)
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }

    /** What the client's AESCrypt().encrypt(text, true) made, back to text. */
    fun decrypt(text: String): String {
        val k = MessageDigest.getInstance("SHA-256").digest(keyOut.toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(k, "AES"), IvParameterSpec(k.copyOf(16)))
        return String(cipher.doFinal(Base64.getUrlDecoder().decode(text)), Charsets.UTF_8)
    }

    /** The plain text of Com.token() for this UTC month. */
    private fun tokenText(): String {
        val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        return "#." + c[Calendar.YEAR] + "99wWzN#" + (c[Calendar.MONTH] + 1) + "0099"
    }

    /** A request to /api/droid/<name>[/<arg>]; arg is still encrypted (GetTk's is plain). */
    class Req(val method: String, val name: String, val arg: String, val body: String)

    private fun ok(data: String) = "1|$data|$IP"

    private fun fail(msg: String) = "-1|$msg"

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        log += "${ex.requestMethod} $path"
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        var status = 200
        val reply = if (path == "/ini.json") {
            val ini = File(System.getProperty("stub.ini", "stubs/ini.json"))
            if (ini.exists()) ini.readText() else "".also { status = 404 }
        } else try {
            val token = ex.requestHeaders.getFirst("token")
            val parts = path.removePrefix("/api/droid/").split("/", limit = 2)
            if (ex.requestMethod == "GET" && token != null && decrypt(token) != tokenText()) fail("Invalid token")
            else route(Req(ex.requestMethod, parts[0], parts.getOrElse(1) { "" }, body))
        } catch (e: Exception) {
            fail(e.toString())
        }
        val bytes = reply.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "text/plain; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(r: Req): String = when (r.name) {
        "userK" -> KEY
        else -> fail("Unknown ${r.name}")
    }
}
