// Replacement server for the app's web service (a stand-in, not the real service): the one store
// behind every host, its seed files (stubs/demo.json, stubs/plans.json, stubs/geoip.json) and the
// JSON of the wire.
package com.JalriVan.HandyPOS.stubs

import com.JalriVan.HandyPOS.AliasStore
import com.JalriVan.HandyPOS.BudgetDroid
import com.JalriVan.HandyPOS.Categories
import com.JalriVan.HandyPOS.Client
import com.JalriVan.HandyPOS.ClientsEcommerce
import com.JalriVan.HandyPOS.CountryCityInfo
import com.JalriVan.HandyPOS.DataDeclaredPayment
import com.JalriVan.HandyPOS.DateSerializer
import com.JalriVan.HandyPOS.EshopInvoiceItem
import com.JalriVan.HandyPOS.InvoiceDroid
import com.JalriVan.HandyPOS.ItemP
import com.JalriVan.HandyPOS.Plan
import com.JalriVan.HandyPOS.PlanQ
import com.JalriVan.HandyPOS.ProdInventory
import com.JalriVan.HandyPOS.ProductItem
import com.JalriVan.HandyPOS.UserObjItem
import com.JalriVan.HandyPOS.UserPlan
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** An error the client shows: the reply is "-1|<message>". */
internal class Fail(message: String) : Exception(message)

/** Request JSON in, reply JSON out: the app's classes with Gson, dates as DateSerializer writes them. */
internal object Wire {
    val gson: Gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateSerializer()).create()

    // Reads the wire format, or Gson's default date text (NewAccount sends LastLogin that way).
    private val gsonIn: Gson = GsonBuilder().registerTypeAdapter(Date::class.java, JsonDeserializer { json, _, _ ->
        try {
            format("yyyy-MM-dd'T'HH:mm:ss").parse(json.asString)
        } catch (e: Exception) {
            try { Gson().fromJson(json, Date::class.java) } catch (e2: Exception) { Date() }
        }
    }).create()

    fun format(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun tree(text: String): JsonObject = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject

    fun text(o: Any?): String = gson.toJson(o)

    /** [e] laid over [default], so every field has a value, with '|' and '¦' taken out of its texts. */
    fun <T : Any> read(e: JsonElement?, default: T): T {
        val base = gson.toJsonTree(default).asJsonObject
        if (e != null && e.isJsonObject) merge(base, clean(e).asJsonObject)
        return gsonIn.fromJson(base, default.javaClass)
    }

    private fun merge(base: JsonObject, over: JsonObject) {
        for ((k, v) in over.entrySet()) {
            val b = base[k]
            if (v.isJsonNull) continue
            if (b != null && b.isJsonObject && v.isJsonObject) merge(b.asJsonObject, v.asJsonObject) else base.add(k, v)
        }
    }

    private fun clean(e: JsonElement): JsonElement = when {
        e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, v) -> o.add(k, clean(v)) } }
        e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(clean(it)) } }
        e.isJsonPrimitive && e.asJsonPrimitive.isString -> JsonPrimitive(e.asString.replace("|", "").replace("¦", ""))
        else -> e
    }
}

internal fun round2(v: Double) = Math.round(v * 100) / 100.0

internal fun next(ids: List<Long>) = (ids.maxOrNull() ?: 0L) + 1

internal fun blankUser() = UserObjItem(0, 0, "", "", "", "", "", "", "", Date(), 0, "", 0, "", "", "", "", "", "", 1,
    "es-VE", "", 0.0, "", 0, 0, "", 0, "", "", "", "", "", "", "", "", 1, 0, 0, 0)

internal fun blankClient() = Client(0, "", "", "", "", "", "", "", "", 0.0, 1, "", Date(), 0.0, "", 0)

internal fun blankEshopClient() = ClientsEcommerce(0, "", "", "", "", "", "", "", "", "", "", 1, Date(), Date(), "")

internal fun blankEshopInvoice() = EshopInvoiceItem(0, 0, "", 0, 0.0, 0.0, 0.0, 0.0, 0.0, 1, Date(), "", 0, 0.0, "", 0, "", 0.0, 0,
    "", "", 0, Date(), Date())

internal fun blankAliasStore(idGroup: Long) = AliasStore(0, idGroup, "", "", "", "", "", "", "", "", 0.0, 0, 0)

/**
 * Everything the server knows, for all hosts. Owners carry their group's data (Id_SubUser 0);
 * sub-users (Id_SubUser > 0) keep only their own fields and are answered through [view].
 */
internal class Store {
    val users = mutableListOf<UserObjItem>()
    val products = mutableListOf<ProductItem>()
    val stock = mutableMapOf<Long, Int>()
    val categories = mutableListOf<Pair<Long, Categories>>()
    val clients = mutableListOf<Client>()
    val invoices = mutableListOf<InvoiceDroid>()
    val budgets = mutableListOf<BudgetDroid>()
    val eshopInvoices = mutableListOf<EshopInvoiceItem>()
    val eshopClients = mutableListOf<Pair<Long, ClientsEcommerce>>()
    val aliasStores = mutableListOf<AliasStore>()
    val plans = mutableListOf<Plan>()
    val userPlans = mutableListOf<UserPlan>()
    val mails = mutableListOf<JsonObject>()
    val logs = mutableListOf<JsonObject>()
    val tokens = mutableMapOf<Long, String>()
    val geo = mutableListOf<CountryCityInfo>()
    var demoEmail = ""

    private fun seed(property: String, path: String): JsonObject = Wire.tree(File(System.getProperty(property, path)).readText())

    /**
     * The seed files, named by the system properties stub.plans, stub.geoip and stub.demo
     * (defaults stubs/plans.json, stubs/geoip.json, stubs/demo.json).
     */
    fun load() {
        seed("stub.plans", "stubs/plans.json")["plans"].asJsonArray.forEach { plans += Wire.read(it, Plan(0, "", 0, 0.0, "", 0)) }
        seed("stub.geoip", "stubs/geoip.json")["addresses"].asJsonArray.forEach { geo += Wire.read(it, CountryCityInfo()) }
        val demo = seed("stub.demo", "stubs/demo.json")
        demoEmail = demo["demo"].asString
        for (g in demo["groups"].asJsonArray) {
            val o = g.asJsonObject
            val group = (put("owner", o["owner"]) as UserObjItem).id_Group
            val parts = listOf("subUsers" to "subUser", "categories" to "category", "products" to "product", "stock" to "stock",
                "clients" to "client", "eshopClients" to "eshopClient", "eshopInvoices" to "eshopInvoice", "userPlans" to "userPlan")
            for ((key, kind) in parts)
                o[key]?.asJsonArray?.forEach { put(kind, it.asJsonObject.deepCopy().apply { addProperty("Id_Group", group) }) }
            o["aliasStore"]?.let { put("aliasStore", it.asJsonObject.deepCopy().apply { addProperty("Id_Group", group) }) }
        }
    }

    /**
     * Stores one record of [kind] (owner, subUser, product, stock, category, client, invoice, budget,
     * eshopClient, eshopInvoice, aliasStore, userPlan) from its JSON; an id of 0 gets the next one.
     */
    fun put(kind: String, e: JsonElement): Any = when (kind) {
        "owner" -> {
            var u = Wire.read(e, blankUser())
            if (u.id_User == 0L) u.id_User = next(users.map { it.id_User })
            val g = if (u.id_Group == 0L) next(users.map { it.id_Group }) else u.id_Group
            u = u.copy(id_Group = g, id_Group1 = g, id_SubUser = 0)
            users.removeIf { it.id_SubUser == 0L && it.id_User == u.id_User }
            users += u
            u
        }
        "subUser" -> {
            var u = Wire.read(e, blankUser())
            owner(u.id_Group)
            u = u.copy(id_User = 0, id_SubUser = if (u.id_SubUser == 0L) next(users.map { it.id_SubUser }) else u.id_SubUser)
            users.removeIf { it.id_SubUser == u.id_SubUser }
            users += u
            u
        }
        "product" -> Wire.read(e, ProductItem()).also { p ->
            if (p.id_Prod == 0L) p.id_Prod = next(products.map { it.id_Prod })
            // a stored product always has its dates (ProdsUPD compares FechaUpd)
            if (p.fechaIn == null) p.fechaIn = Date(System.currentTimeMillis() / 1000 * 1000)
            if (p.fechaUpd == null) p.fechaUpd = p.fechaIn
            products.removeIf { it.id_Prod == p.id_Prod }
            products += p
        }
        "stock" -> Wire.read(e, ProdInventory(0, 0)).also { stock[it.id_Prod] = it.quantity }
        "category" -> {
            val g = e.asJsonObject["Id_Group"].asLong
            var c = Wire.read(e, Categories(0, ""))
            if (c.id_Departamento == 0) c = Categories(next(categories.map { it.second.id_Departamento.toLong() }).toInt(), c.departamento)
            categories.removeIf { it.second.id_Departamento == c.id_Departamento }
            categories += g to c
            c
        }
        "client" -> Wire.read(e, blankClient()).also { c ->
            if (c.id_Cliente == 0L) c.id_Cliente = next(clients.map { it.id_Cliente })
            clients.removeIf { it.id_Cliente == c.id_Cliente }
            clients += c
        }
        "invoice" -> {
            var i = Wire.read(e, InvoiceDroid(0, 0, 0, "", 0, 0.0, 0.0, 0.0, 0.0, 1, Date(), "[]", 1, 0.0, "", 0, "", 0.0, 0))
            if (i.id_Fact == 0L) i = i.copy(id_Fact = next(invoices.map { it.id_Fact }))
            invoices.removeIf { it.id_Fact == i.id_Fact }
            invoices += i
            i
        }
        "budget" -> {
            var b = Wire.read(e, BudgetDroid(0, 0, 0, "", 0, 0.0, 0.0, 0.0, 0.0, 1, Date(), "[]", 0, "", 0.0, 0))
            if (b.id_Presu == 0L) b = b.copy(id_Presu = next(budgets.map { it.id_Presu }))
            budgets.removeIf { it.id_Presu == b.id_Presu }
            budgets += b
            b
        }
        "eshopClient" -> {
            val g = e.asJsonObject["Id_Group"].asLong
            var c = Wire.read(e, blankEshopClient())
            if (c.id_ClienteE == 0L) c = c.copy(id_ClienteE = next(eshopClients.map { it.second.id_ClienteE }))
            eshopClients.removeIf { it.second.id_ClienteE == c.id_ClienteE }
            eshopClients += g to c
            c
        }
        "eshopInvoice" -> {
            var i = Wire.read(e, blankEshopInvoice())
            if (i.id_FactEshop == 0L) i = i.copy(id_FactEshop = next(eshopInvoices.map { it.id_FactEshop }))
            eshopInvoices.removeIf { it.id_FactEshop == i.id_FactEshop }
            eshopInvoices += i
            i
        }
        "aliasStore" -> Wire.read(e, blankAliasStore(0)).also { a ->
            if (a.id_StoreData == 0L) a.id_StoreData = next(aliasStores.map { it.id_StoreData })
            aliasStores.removeIf { it.id_Group == a.id_Group }
            aliasStores += a
        }
        "userPlan" -> {
            var p = Wire.read(e, UserPlan(0, "", "", 1, Date(), Date()))
            if (p.metadata.isEmpty()) p = p.copy(metadata = plan(p.id_Subcription).metadata)
            userPlans.removeIf { it.id_Group == p.id_Group && it.id_Subcription == p.id_Subcription }
            userPlans += p
            p
        }
        else -> throw Fail("Unknown kind $kind")
    }

    /** The records of [kind] (as [put] names them, or plan, mail, log, token) of one group (0: all), as a JSON array. */
    fun stored(kind: String, idGroup: Long): String {
        val all: List<Pair<Long, Any>> = when (kind) {
            "owner", "subUser", "user" -> users.filter { kind == "user" || (it.id_SubUser == 0L) == (kind == "owner") }.map { it.id_Group to it }
            "product" -> products.map { it.id_Group to it }
            "stock" -> stock.map { (id, q) -> (products.find { it.id_Prod == id }?.id_Group ?: 0L) to ProdInventory(id, q) }
            "category" -> categories
            "client" -> clients.map { it.id_Group to it }
            "invoice" -> invoices.map { it.id_Group to it }
            "budget" -> budgets.map { it.id_Group to it }
            "eshopClient" -> eshopClients
            "eshopInvoice" -> eshopInvoices.map { it.id_Group to it }
            "aliasStore" -> aliasStores.map { it.id_Group to it }
            "plan" -> plans.map { 0L to it }
            "userPlan" -> userPlans.map { it.id_Group to it }
            "mail" -> mails.map { it["Id_Group"].asLong to it }
            "log" -> logs.map { it["Id_Group"].asLong to it }
            "token" -> tokens.map { (g, t) -> g to JsonObject().apply { addProperty("Token", t) } }
            else -> throw Fail("Unknown kind $kind")
        }
        val a = JsonArray()
        for ((g, o) in all.filter { idGroup == 0L || it.first == idGroup }) {
            val t = Wire.gson.toJsonTree(o)
            if (t.isJsonObject && !t.asJsonObject.has("Id_Group")) t.asJsonObject.addProperty("Id_Group", g)
            a.add(t)
        }
        return a.toString()
    }

    /** A new owner (and group) signed in with Google as [email], or the owner that already has it. */
    fun registerOwner(email: String): Long =
        users.find { it.id_SubUser == 0L && it.email.equals(email, true) }?.id_User
            ?: (put("owner", JsonObject().apply {
                addProperty("Email", email)
                addProperty("Name", email.substringBefore("@"))
                addProperty("GroupName", email.substringBefore("@"))
                addProperty("EmailGroup", email)
                addProperty("CanLogin", 1)
            }) as UserObjItem).id_User

    fun owner(idGroup: Long): UserObjItem =
        users.find { it.id_Group == idGroup && it.id_SubUser == 0L } ?: throw Fail("Group not exist")

    /** The user of an encrypted Id_User: the owner when positive, the sub-user -Id_User when negative. */
    fun caller(arg: String): UserObjItem {
        val id = StubServer.decrypt(arg).trim().toLong()
        return when {
            id > 0 -> users.find { it.id_User == id && it.id_SubUser == 0L }
            id < 0 -> users.find { it.id_SubUser == -id }
            else -> null
        } ?: throw Fail("User not exist")
    }

    /** A user as the app gets it: a sub-user carries its group's data from the owner. */
    fun view(u: UserObjItem): UserObjItem = if (u.id_SubUser == 0L) u else owner(u.id_Group).copy(lev = u.lev, name = u.name,
        lastName = u.lastName, email = u.email, passw = u.passw, canDo = u.canDo, version = u.version, lastLogin = u.lastLogin,
        canLogin = u.canLogin, extra = u.extra, status = u.status, id_SubUser = u.id_SubUser)

    fun replaceUser(old: UserObjItem, new: UserObjItem) {
        users[users.indexOf(old)] = new
    }

    fun plan(id: Long): Plan = plans.find { it.id_Subcription == id } ?: throw Fail("Plan not exist")

    private fun items(p: Plan): List<ItemP> = try {
        Wire.gson.fromJson(if (p.metadata.contains("[")) p.metadata else "[${p.metadata}]", Array<ItemP>::class.java).toList()
    } catch (e: Exception) {
        listOf()
    }

    /** The group's plans in force: its dearest active main plan (else the free one) and its active add-ons. */
    fun activePlans(idGroup: Long): List<Plan> {
        val active = userPlans.filter { it.id_Group == idGroup && it.state == 1 }.mapNotNull { u -> plans.find { it.id_Subcription == u.id_Subcription } }
        val main = active.filter { it.type == 0 }.maxByOrNull { it.price } ?: plans.first { it.id_Subcription == 1L || it.price == 0.0 }
        return listOf(main) + active.filter { it.type != 0 }
    }

    /**
     * Quotas: m* summed from the ItemP of the plans in force; u* counted here. Products, users and
     * clients are counted whole; invoices, online orders and budgets in the current month.
     */
    fun planQ(idGroup: Long): PlanQ {
        val m = activePlans(idGroup).flatMap { items(it) }
        val month = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }.time
        return PlanQ(
            m.sumOf { it.products }, products.count { it.id_Group == idGroup },
            m.sumOf { it.invoices }, invoices.count { it.id_Group == idGroup && !it.fecha.before(month) },
            m.sumOf { it.online }, eshopInvoices.count { it.id_Group == idGroup && !it.fecha.before(month) },
            m.sumOf { it.quotes }, budgets.count { it.id_Group == idGroup && !it.fecha.before(month) },
            m.sumOf { it.users }, users.count { it.id_Group == idGroup },
            m.sumOf { it.clients }, clients.count { it.id_Group == idGroup })
    }

    /** The declared payment of an e-shop invoice (PayFormType 0), from its Detalle_Pago. */
    fun declared(i: EshopInvoiceItem): DataDeclaredPayment = try {
        Wire.read(Wire.tree(i.detalle_Pago), DataDeclaredPayment())
    } catch (e: Exception) {
        DataDeclaredPayment()
    }
}
