// Replacement server for the app's web service (a stand-in, not the real service): it runs in the
// test JVM, and every host the app calls resolves here through stubs/hosts. The store and its seed
// files are in Store.kt, the endpoints in Endpoints.kt.
package com.JalriVan.HandyPOS.stubs

import com.google.gson.JsonParser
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
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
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
 *
 * For tests (each call is handed over like start()): reset() drops everything and loads the seed
 * files again; put() stores one record; stored() reads records back as JSON; registerOwner() makes
 * a Google account email an existing owner. Kinds are listed at Store.put and Store.stored.
 */
object StubServer {
    const val IP = "127.0.0.1"

    /** The server's key text; userK serves it whole. */
    const val KEY = "srv#key#1"

    /** The client's AES key string for KEY: API.checkValidKey, then CodeShare.keyOut(). */
    val keyOut = KEY.replace('\n', ' ').trim().replace("#", ".#.98.#")

    private val home = Class.forName(StubServer::class.java.name, true, ClassLoader.getSystemClassLoader())
    private val isHome = home == StubServer::class.java
    private fun homeCall(name: String, vararg args: Any): Any? =
        home.methods.first { it.name == name && it.parameterCount == args.size }.invoke(home.getField("INSTANCE").get(null), *args)

    private var server: HttpsServer? = null
    private var store: Store? = null
    private val log: MutableList<String> = CopyOnWriteArrayList()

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
            store()
            server = HttpsServer.create(InetSocketAddress(IP, 443), 0).apply {
                httpsConfigurator = HttpsConfigurator(sslContext())
                createContext("/") { handle(it) }
                start()
            }
        }
    }

    private fun store(): Store = store ?: Store().apply { load() }.also { store = it }

    /** Drops everything stored and loads the seed files again. */
    fun reset() {
        if (!isHome) {
            homeCall("reset")
            return
        }
        synchronized(this) { store = Store().apply { load() } }
    }

    /** Stores one record of [kind] from its JSON (missing fields get defaults); answers it as stored. */
    fun put(kind: String, json: String): String =
        if (isHome) synchronized(this) { Wire.text(store().put(kind, Wire.tree(json))) } else homeCall("put", kind, json) as String

    /** The records of [kind] of one group (0: every group), as a JSON array. */
    fun stored(kind: String, idGroup: Long): String =
        if (isHome) synchronized(this) { store().stored(kind, idGroup) } else homeCall("stored", kind, idGroup) as String

    /** Makes [email] (a Google account) an existing owner, with a new group if needed; its Id_User. */
    fun registerOwner(email: String): Long =
        if (isHome) synchronized(this) { store().registerOwner(email) } else homeCall("registerOwner", email) as Long

    private fun iniFile() = File(System.getProperty("stub.ini", "stubs/ini.json"))

    /** MinVersionAndroidApp of the AppIni, sent again at sign-in. */
    internal fun minVersion(): Int =
        if (iniFile().exists()) JsonParser.parseString(iniFile().readText()).asJsonObject["MinVersionAndroidApp"]?.asInt ?: 0 else 0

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

    /** A request to /api/droid/<name>[/<arg>]; arg is still encrypted (GetTk's is plain). ip is the caller's. */
    class Req(val method: String, val name: String, val arg: String, val body: String, val ip: String) {
        fun ok(data: String) = "1|$data|$ip"
    }

    // The IP field follows the message, as in a success, so the message never ends with the GET's line break
    private fun fail(msg: String) = "-1|$msg|$IP"

    /** The web store's checkout (see Store.checkout): not an endpoint of the app. */
    private const val CHECKOUT = "/api/test/EshopCheckout"

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        log += "${ex.requestMethod} $path"
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val ip = ex.remoteAddress.address.hostAddress
        var status = 200
        val reply = if (path == "/ini.json") {
            if (iniFile().exists()) iniFile().readText() else "".also { status = 404 }
        } else try {
            val token = ex.requestHeaders.getFirst("token")
            val parts = path.removePrefix("/api/droid/").split("/", limit = 2)
            synchronized(this) {
                if (path == CHECKOUT) store().checkout(Req(ex.requestMethod, "EshopCheckout", "", body, ip))
                else if (ex.requestMethod == "GET" && token != null && decrypt(token) != tokenText()) fail("Invalid token")
                else route(Req(ex.requestMethod, parts[0], parts.getOrElse(1) { "" }, body, ip))
            }
        } catch (e: Fail) {
            fail(e.message ?: "")
        } catch (e: Exception) {
            fail(e.toString())
        }
        val bytes = reply.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "text/plain; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(r: Req): String = with(store()) {
        when (r.name) {
            "userK" -> KEY
            "user" -> userByEmail(r)
            "UserF" -> newAccount(r)
            "SetGrD" -> setAccount(r)
            "GetInfoC_IP" -> countryCity(r)
            "Prod" -> if (r.method == "POST") saveProduct(r) else productList(r)
            "ProdM" -> productImage(r)
            "ProdsUPD" -> productsChanged(r)
            "GetProd" -> productOne(r)
            "cat" -> categoryList(r)
            "Cat" -> saveCategory(r)
            "Disc" -> saveDiscount(r)
            "GetInv" -> inventory(r)
            "SaveDirectInv" -> saveInvoice(r)
            "GetInvoiceData" -> invoiceList(r)
            "GetClientData" -> clientsListOrSave(r)
            "SendInvoiceByEmail" -> sendByEmail(r, "Invoice")
            "SaveDirectBudg" -> saveBudget(r)
            "GetBudgetData" -> budgetList(r)
            "SendBudgetByEmail" -> sendByEmail(r, "Budget")
            "GetLastInvoice" -> lastInvoice(r)
            "GetTk" -> storeToken(r)
            "GetEshopInv" -> eshopInvoiceList(r)
            "ChangeStatusOrd" -> changeShipment(r)
            "SetEshopInvState" -> voidEshopInvoice(r)
            "GetAst" -> aliasStore(r)
            "GetYearReportSummary" -> yearReport(r)
            "GetPeriodReport" -> periodReport(r)
            "GetStockReport" -> stockReport(r)
            "GetEshopInvStatusResume" -> eshopStatusResume(r)
            "GetPlans" -> planList(r)
            "SetPlan" -> setPlan(r)
            "CancelPlan" -> cancelPlan(r)
            "RefreshPaymentInfo" -> refreshPayPal(r)
            "GetSubUserList" -> subUserList(r)
            "NewEditSubUser" -> saveSubUser(r)
            "GetSubUser" -> signIn(r)
            "GetSubUserDemo" -> demoSignIn(r)
            "SetEshopDeclarePayStat" -> declaredPaymentState(r, false)
            "SetEshopDeclarePayInvoiceVoid" -> declaredPaymentState(r, true)
            "SetDroidLogOrErr" -> saveLog(r)
            else -> fail("Unknown ${r.name}")
        }
    }
}
