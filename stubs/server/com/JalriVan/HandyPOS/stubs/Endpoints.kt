// Replacement server for the app's web service (a stand-in, not the real service): what each
// /api/droid/<name> endpoint does with the store, and the replies in the shape the app parses.
package com.JalriVan.HandyPOS.stubs

import com.JalriVan.HandyPOS.BudgetDroid
import com.JalriVan.HandyPOS.Categories
import com.JalriVan.HandyPOS.ClientsEcommerce
import com.JalriVan.HandyPOS.DataDeclaredPayment
import com.JalriVan.HandyPOS.DirectSale
import com.JalriVan.HandyPOS.DirectSaleItem
import com.JalriVan.HandyPOS.DroidErr
import com.JalriVan.HandyPOS.Discounts
import com.JalriVan.HandyPOS.EshopInvStatusResume
import com.JalriVan.HandyPOS.EshopInvoiceItem
import com.JalriVan.HandyPOS.EshopInvoiceItemWithClient
import com.JalriVan.HandyPOS.EshopInvoiceItemWithClientSetStatus
import com.JalriVan.HandyPOS.EshopMetadata
import com.JalriVan.HandyPOS.InvoiceDroid
import com.JalriVan.HandyPOS.InvoiceDroidQuery
import com.JalriVan.HandyPOS.InvoiceDroidSendEmail
import com.JalriVan.HandyPOS.InvoiceProduct
import com.JalriVan.HandyPOS.PaymentLook
import com.JalriVan.HandyPOS.ProdInventory
import com.JalriVan.HandyPOS.ProductItem
import com.JalriVan.HandyPOS.SaleResumePerDay
import com.JalriVan.HandyPOS.SaleResumePerMonth
import com.JalriVan.HandyPOS.SalesReportQueryByPeriod
import com.JalriVan.HandyPOS.SalesReportQueryResult
import com.JalriVan.HandyPOS.ShippingTrack
import com.JalriVan.HandyPOS.ShippingTrackData
import com.JalriVan.HandyPOS.UserObjItem
import com.JalriVan.HandyPOS.UserPlan
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

private fun Store.group(r: StubServer.Req) = caller(r.arg).id_Group

// ---- Users, sign-in, plans ----------------------------------------------------------------

/** user, as the client reads it from field 1 on: "<user>[¦CanDo]"; the JSON's own CanDo is "". */
private fun userText(v: UserObjItem) = if (v.canDo.isEmpty()) Wire.text(v) else Wire.text(v.copy(canDo = "")) + "¦" + v.canDo

/** The reply of user/ and GetSubUser: 1|user|IP|minVersion|offSetTime|AliasStore|PlanQ, on one line. */
private fun Store.signInReply(u: UserObjItem, r: StubServer.Req): String {
    val v = view(u)
    val alias = aliasStores.find { it.id_Group == v.id_Group }?.let { Wire.text(it) } ?: ""
    val offset = Wire.format("XXX").apply { timeZone = TimeZone.getDefault() }.format(Date())
    return r.ok(userText(v)) + "|" + StubServer.minVersion() + "|" + offset + "|" + alias + "|" + Wire.text(planQ(v.id_Group))
}

private fun Store.signedIn(u: UserObjItem, version: String): UserObjItem =
    u.copy(lastLogin = Date(), version = version.ifEmpty { u.version }).also { replaceUser(u, it) }

/** user/{Enc(email)}: the owner signed in with Google. */
internal fun Store.userByEmail(r: StubServer.Req): String {
    val email = StubServer.decrypt(r.arg)
    val u = users.find { it.id_SubUser == 0L && it.email.equals(email, true) } ?: throw Fail("User not exist")
    return signInReply(signedIn(u, ""), r)
}

/** UserF: a new owner and its group. */
internal fun Store.newAccount(r: StubServer.Req): String {
    val b = Wire.read(Wire.tree(r.body), blankUser())
    if (users.any { it.id_SubUser == 0L && it.email.equals(b.email, true) }) throw Fail("User already exists")
    val u = put("owner", Wire.gson.toJsonTree(b.copy(id_User = 0, id_Group = 0, lastLogin = Date()))) as UserObjItem
    return r.ok(Wire.text(u))
}

/** SetGrD: the group's data (company, tax, country, logo), kept on the owner. */
internal fun Store.setAccount(r: StubServer.Req): String {
    val b = Wire.read(Wire.tree(r.body), blankUser())
    val o = owner(b.id_Group)
    o.groupName = b.groupName; o.FiscalName = b.FiscalName; o.fiscal_Id = b.fiscal_Id; o.address = b.address
    o.phone = b.phone; o.CellPhone = b.CellPhone; o.emailGroup = b.emailGroup; o.tax = b.tax; o.country = b.country
    o.image = b.image; o.BusinessType = b.BusinessType; o.NombreSuc = b.NombreSuc; o.Id_FiscalSuc = b.Id_FiscalSuc
    o.telefono = b.telefono; o.ciudad = b.ciudad; o.direccion = b.direccion; o.pais = b.pais; o.EmailSuc = b.EmailSuc
    o.Contacto = b.Contacto
    val u = if (b.id_SubUser > 0) users.find { it.id_SubUser == b.id_SubUser } ?: o else o
    return r.ok(Wire.text(view(u)))
}

/** GetSubUser/{Enc(UTC day)}: sign-in with email and password, owners and sub-users alike. */
internal fun Store.signIn(r: StubServer.Req): String {
    if (StubServer.decrypt(r.arg).trim() != Calendar.getInstance(TimeZone.getTimeZone("UTC"))[Calendar.DAY_OF_MONTH].toString())
        throw Fail("Invalid token")
    val b = Wire.read(Wire.tree(r.body), blankUser())
    val u = users.find { it.email.equals(b.email, true) } ?: throw Fail("User not exist")
    if (u.passw != b.passw) throw Fail("Invalid password")
    if (u.id_SubUser > 0 && u.status == 0) throw Fail("User disabled")
    if (u.id_SubUser > 0 && users.count { it.id_Group == u.id_Group } > planQ(u.id_Group).mUsr) throw Fail("Quota exceeded")
    return signInReply(signedIn(u, b.version), r)
}

/** GetSubUserDemo/{Enc("DEMO_KEY_PLACEHOLDER")}: 1|email|password of the demo user, for GetSubUser. */
internal fun Store.demoSignIn(r: StubServer.Req): String {
    if (StubServer.decrypt(r.arg) != "DEMO_KEY_PLACEHOLDER") throw Fail("Invalid key")
    val u = users.find { it.email.equals(demoEmail, true) } ?: throw Fail("User not exist")
    return "1|${u.email}|${u.passw}"
}

/** GetSubUserList: [users]¦CanDo¦CanDo…, the sub-users of the caller's group in order. */
internal fun Store.subUserList(r: StubServer.Req): String {
    val list = users.filter { it.id_Group == group(r) && it.id_SubUser > 0 }.map { view(it) }
    return r.ok(Wire.text(list.map { it.copy(canDo = "") }) + list.joinToString("") { "¦" + it.canDo })
}

/** NewEditSubUser: the owner's own name and password, or a new or edited sub-user. */
internal fun Store.saveSubUser(r: StubServer.Req): String {
    val g = group(r)
    val b = Wire.read(Wire.tree(r.body), blankUser())
    val saved = if (b.id_User > 0 && b.id_SubUser == 0L) {
        owner(g).apply { name = b.name; lastName = b.lastName; passw = b.passw }
    } else if (b.id_SubUser == 0L) {
        if (users.count { it.id_Group == g } >= planQ(g).mUsr) throw Fail("Quota reached")
        if (users.any { it.email.equals(b.email, true) }) throw Fail("Email already in use")
        put("subUser", Wire.gson.toJsonTree(b.copy(id_Group = g, version = "", lastLogin = Date()))) as UserObjItem
    } else {
        (users.find { it.id_SubUser == b.id_SubUser && it.id_Group == g } ?: throw Fail("User not exist")).apply {
            lev = b.lev; name = b.name; lastName = b.lastName; email = b.email; passw = b.passw; canDo = b.canDo; status = b.status
        }
    }
    return r.ok(userText(view(saved)))
}

/** GetPlans: 1|Plan[]|UserPlan[] of the group|PlanQ (no IP field). */
internal fun Store.planList(r: StubServer.Req): String {
    val g = group(r)
    return "1|" + Wire.text(plans) + "|" + Wire.text(userPlans.filter { it.id_Group == g }) + "|" + Wire.text(planQ(g))
}

/** SetPlan: a Play purchase; a main plan replaces the group's other main plans. "Same data" when already stored. */
internal fun Store.setPlan(r: StubServer.Req): String {
    val g = group(r)
    val b = Wire.read(Wire.tree(r.body), UserPlan(0, "", "", 1, Date(), Date()))
    val p = plan(b.id_Subcription)
    if (userPlans.any { it.id_Group == g && it.id_Subcription == p.id_Subcription && it.state == 1 && it.purchaseToken == b.purchaseToken })
        throw Fail("Same data")
    val now = Date()
    if (p.type == 0)
        for ((i, u) in userPlans.withIndex())
            if (u.id_Group == g && u.state == 1 && plan(u.id_Subcription).type == 0) userPlans[i] = u.copy(state = 0, updated = now)
    val created = userPlans.find { it.id_Group == g && it.id_Subcription == p.id_Subcription }?.created ?: now
    put("userPlan", Wire.gson.toJsonTree(b.copy(metadata = p.metadata, state = 1, created = created, updated = now, id_Group = g)))
    return r.ok(Wire.text(userPlans.filter { it.id_Group == g }))
}

/** CancelPlan: the group's subscription to that plan ends (State 0). */
internal fun Store.cancelPlan(r: StubServer.Req): String {
    val g = group(r)
    val b = Wire.read(Wire.tree(r.body), UserPlan(0, "", "", 0, Date(), Date()))
    val i = userPlans.indexOfFirst { it.id_Group == g && it.id_Subcription == b.id_Subcription && it.state == 1 }
    if (i < 0) throw Fail("Plan not active")
    userPlans[i] = userPlans[i].copy(state = 0, updated = Date())
    return r.ok("Plan cancelled")
}

/** GetInfoC_IP: IP|City|Country|CountryCode of the caller's address, from stubs/geoip.json (no status field). */
internal fun Store.countryCity(r: StubServer.Req): String {
    val c = geo.find { it.IP == r.ip } ?: throw Fail("Unknown address ${r.ip}")
    return "${c.IP}|${c.city}|${c.country}|${c.countryCode}"
}

/** SetDroidLogOrErr/{Enc(Id_User or 0)}: the app's log or error, kept. */
internal fun Store.saveLog(r: StubServer.Req): String {
    val g = if (StubServer.decrypt(r.arg).trim() == "0") 0L else group(r)
    logs += Wire.gson.toJsonTree(Wire.read(Wire.tree(r.body), DroidErr(0, "", "", 0))).asJsonObject.apply {
        addProperty("Id_Group", g)
        add("Fecha", Wire.gson.toJsonTree(Date()))
    }
    return r.ok("true")
}

// ---- Products, categories, discounts, stock -----------------------------------------------

/** Prod/{Enc("-997_<Id_Group>_")}: the group's products, without images (ProdM serves them). */
internal fun Store.productList(r: StubServer.Req): String {
    val g = Regex("^-997_(\\d+)_$").find(StubServer.decrypt(r.arg))?.groupValues?.get(1)?.toLong() ?: throw Fail("Invalid query")
    return r.ok(Wire.text(products.filter { it.id_Group == g }.map { it.copy(imagen = "") }))
}

/** Prod/{Enc(Id_Prod)} POST (0: new); Destacar arrives as true/false and goes back as 0/1. */
internal fun Store.saveProduct(r: StubServer.Req): String {
    val id = StubServer.decrypt(r.arg).trim().toLong()
    val o = Wire.tree(r.body)
    o["Destacar"]?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.let { o.addProperty("Destacar", if (it.asBoolean) 1 else 0) }
    val p = Wire.read(o, ProductItem())
    owner(p.id_Group)
    val now = Date()
    if (id == 0L) {
        p.id_Prod = 0
        p.fechaIn = now
    } else {
        val old = products.find { it.id_Prod == id && it.id_Group == p.id_Group } ?: throw Fail("Product not exist")
        p.id_Prod = id
        p.fechaIn = old.fechaIn
    }
    p.fechaUpd = now
    p.mustRefreshImage = 0
    return r.ok(Wire.text(listOf(put("product", Wire.gson.toJsonTree(p)))))
}

private fun Store.product(g: Long, id: Long) = products.find { it.id_Prod == id && it.id_Group == g } ?: throw Fail("Product not exist")

/** ProdM/{Enc(Id_Prod)}: the product's image, raw. */
internal fun Store.productImage(r: StubServer.Req): String {
    val id = StubServer.decrypt(r.arg).trim().toLong()
    return r.ok(products.find { it.id_Prod == id }?.imagen ?: throw Fail("Product not exist"))
}

/** ProdsUPD/{Enc("<Id_Group>|<FechaUpd>")}: products changed after that date. */
internal fun Store.productsChanged(r: StubServer.Req): String {
    val (g, d) = StubServer.decrypt(r.arg).split("|", limit = 2)
    val since = if (d == "null") Date(0) else Wire.format("yyyy-MM-dd'T'HH:mm:ss").parse(d)
    val list = products.filter { it.id_Group == g.toLong() && (it.fechaUpd ?: Date(0)).after(since) }
    return r.ok(if (list.isEmpty()) "All the products are up to date" else Wire.text(list))
}

/** GetProd/{Enc("<Id_Group>|<Id_Prod>")}: one product, as an object. */
internal fun Store.productOne(r: StubServer.Req): String {
    val (g, id) = StubServer.decrypt(r.arg).split("|", limit = 2)
    return r.ok(Wire.text(product(g.toLong(), id.toLong())))
}

/** cat/{Enc(Id_Group)}: the group's categories. */
internal fun Store.categoryList(r: StubServer.Req): String {
    val g = StubServer.decrypt(r.arg).trim().toLong()
    return r.ok(Wire.text(categories.filter { it.first == g }.map { it.second }))
}

/** Cat/{Enc(Id_Group)} POST: a new (Id_Departamento 0) or renamed category. */
internal fun Store.saveCategory(r: StubServer.Req): String {
    val g = StubServer.decrypt(r.arg).trim().toLong()
    owner(g)
    val c = Wire.read(Wire.tree(r.body), Categories(0, ""))
    if (c.id_Departamento != 0 && categories.none { it.first == g && it.second.id_Departamento == c.id_Departamento }) throw Fail("Category not exist")
    return r.ok(Wire.text(listOf(put("category", Wire.gson.toJsonTree(c).asJsonObject.apply { addProperty("Id_Group", g) }))))
}

/** Disc/{Enc(Id_Group)}: the product's discount and its end. */
internal fun Store.saveDiscount(r: StubServer.Req): String {
    val g = StubServer.decrypt(r.arg).trim().toLong()
    val d = Wire.read(Wire.tree(r.body), Discounts(0, 0.0, Date(), Date(), "", 0))
    val p = product(g, d.id_Prod)
    p.descuento = d.descuento
    p.fechaFin = d.fechaFin
    p.Id_Descuento = next(products.map { it.Id_Descuento })
    p.fechaUpd = Date()
    return r.ok(Wire.text(d.copy(id_Group = g)))
}

private fun Store.stockOf(list: List<ProductItem>) = list.map { ProdInventory(it.id_Prod, stock[it.id_Prod] ?: 0) }

/** GetInv/{Enc("<Id_Group>|<Id_Prod>")}: stock of one product, or (0) of every stock-controlled one. */
internal fun Store.inventory(r: StubServer.Req): String {
    val (g, id) = StubServer.decrypt(r.arg).split("|", limit = 2)
    val list = if (id.trim() == "0") products.filter { it.id_Group == g.toLong() && it.usaCtrlExistencia == 1 } else listOf(product(g.toLong(), id.trim().toLong()))
    return r.ok(Wire.text(stockOf(list)))
}

/** GetStockReport: stock of the group's stock-controlled products (may be negative). */
internal fun Store.stockReport(r: StubServer.Req): String {
    val g = group(r)
    return r.ok(Wire.text(stockOf(products.filter { it.id_Group == g && it.usaCtrlExistencia == 1 })))
}

// ---- Sales: invoices, budgets, clients, mails ---------------------------------------------

private class Priced(val lines: List<InvoiceProduct>, val cantArt: Int, val total: Double, val descuentos: Double, val tax: Double, val costos: Double)

/**
 * Prices items from the stored products: Venta less the line's discount (the item's Discount),
 * else the product's Descuento until FechaFin, the product's Tax (else the group's), Costo. Detalle lines hold
 * unit amounts; the totals are per sale.
 */
private fun Store.price(g: Long, items: List<DirectSaleItem>): Priced {
    if (items.isEmpty()) throw Fail("No items")
    val groupTax = owner(g).tax
    var total = 0.0; var descuentos = 0.0; var tax = 0.0; var costos = 0.0
    val lines = items.map { i ->
        val p = product(g, i.id_Prod)
        // A line discount (the client's Descuento2) comes as the item's Discount; the client sends the
        // product's own Descuento there otherwise, which counts only until FechaFin
        val own = if (p.descuento > 0 && !Date().after(p.fechaFin ?: Date(Long.MAX_VALUE))) p.descuento else 0.0
        val d = if (i.discount > 0 && i.discount.toDouble() != p.descuento) i.discount.toDouble() else own
        val unit = p.venta - p.venta * d / 100
        val t = if (p.tax > 0) p.tax else groupTax
        total += unit * i.quantity; descuentos += (p.venta - unit) * i.quantity; tax += unit * t / 100 * i.quantity; costos += p.costo * i.quantity
        InvoiceProduct(p.id_Prod, i.quantity, p.costo, d, t, round2(unit))
    }
    return Priced(lines, items.sumOf { it.quantity }, round2(total), round2(descuentos), round2(tax), round2(costos))
}

private fun Store.lowerStock(g: Long, lines: List<InvoiceProduct>) {
    for (l in lines) if (product(g, l.id_Prod).usaCtrlExistencia == 1) stock[l.id_Prod] = (stock[l.id_Prod] ?: 0) - l.cantidad
}

private fun blankSale() = DirectSale(0, 0, listOf(), 0, 0.0, "")

/** SaveDirectInv: a POS sale, priced here; lowers stock; "<NumF>-<Id_Fact>". */
internal fun Store.saveInvoice(r: StubServer.Req): String {
    val c = caller(r.arg)
    val g = c.id_Group
    val s = Wire.read(Wire.tree(r.body), blankSale())
    val p = price(g, s.items)
    val numF = next(invoices.filter { it.id_Group == g }.map { it.numF })
    val i = put("invoice", Wire.gson.toJsonTree(InvoiceDroid(0, owner(g).id_User, s.id_Cliente, "%08d".format(numF), p.cantArt, p.total,
        p.descuentos, p.tax, p.costos, 1, Date(), Wire.text(p.lines), s.payFormType, s.total_Pagado, s.detalle_Pago, g, "", 0.0,
        numF, c.id_SubUser))) as InvoiceDroid
    lowerStock(g, p.lines)
    return r.ok("$numF-${i.id_Fact}")
}

private fun blankQuery() = InvoiceDroidQuery(0, 0, 0, Date(0), Date())

private fun InvoiceDroidQuery.takes(idFact: Long, fecha: Date, idCliente: Long) =
    if (id_Fact > 0) idFact == id_Fact else !fecha.before(fechaIni) && !fecha.after(fechaEnd) && (id_User <= 0 || idCliente == id_User)

/** GetInvoiceData: by Id_Fact, or by date range and client (Id_User of the query). */
internal fun Store.invoiceList(r: StubServer.Req): String {
    val g = group(r)
    val q = Wire.read(Wire.tree(r.body), blankQuery())
    return r.ok(Wire.text(invoices.filter { it.id_Group == g && q.takes(it.id_Fact, it.fecha, it.id_Cliente) }.sortedByDescending { it.fecha }))
}

/** GetLastInvoice: the caller's latest invoice. */
internal fun Store.lastInvoice(r: StubServer.Req): String {
    val c = caller(r.arg)
    val i = invoices.filter { it.id_Group == c.id_Group && it.id_SubUser == c.id_SubUser }.maxByOrNull { it.id_Fact } ?: throw Fail("No invoices")
    return r.ok(Wire.text(listOf(i)))
}

/** SaveDirectBudg: a budget (an order when its MetaData says isOrder), priced here; "<NumF>-<Id_Presu>". */
internal fun Store.saveBudget(r: StubServer.Req): String {
    val c = caller(r.arg)
    val g = c.id_Group
    val s = Wire.read(Wire.tree(r.body), blankSale())
    val p = price(g, s.items)
    val numF = next(budgets.filter { it.id_Group == g }.map { it.numF })
    val b = put("budget", Wire.gson.toJsonTree(BudgetDroid(0, owner(g).id_User, s.id_Cliente, "%08d".format(numF), p.cantArt, p.total,
        p.descuentos, p.tax, p.costos, 1, Date(), Wire.text(p.lines), g, s.detalle_Pago, 0.0, numF, c.id_SubUser))) as BudgetDroid
    return r.ok("$numF-${b.id_Presu}")
}

private fun isOrder(metaData: String) = try {
    JsonParser.parseString(metaData).asJsonObject["isOrder"]?.asBoolean ?: false
} catch (e: Exception) {
    false
}

/** GetBudgetData: like GetInvoiceData; Query "SearchOrders=1" takes only orders, "=0" only budgets. */
internal fun Store.budgetList(r: StubServer.Req): String {
    val g = group(r)
    val q = Wire.read(Wire.tree(r.body), blankQuery())
    val orders = q.query.substringAfter("SearchOrders=", "")
    return r.ok(Wire.text(budgets.filter {
        it.id_Group == g && q.takes(it.id_Presu, it.fecha, it.id_Cliente) && (orders.isEmpty() || isOrder(it.MetaData) == (orders == "1"))
    }.sortedByDescending { it.fecha }))
}

/** GetClientData: every client of the group (Id_Cliente 0 and Nombre ""), or the saved client. */
internal fun Store.clientsListOrSave(r: StubServer.Req): String {
    val g = group(r)
    val c = Wire.read(Wire.tree(r.body), blankClient())
    if (c.id_Cliente == 0L && c.nombre.isEmpty()) return r.ok(Wire.text(clients.filter { it.id_Group == g }))
    if (c.id_Cliente != 0L) {
        val old = clients.find { it.id_Cliente == c.id_Cliente && it.id_Group == g } ?: throw Fail("Client not exist")
        c.clienteDesde = old.clienteDesde
    }
    c.id_Group = g
    return r.ok(Wire.text(listOf(put("client", Wire.gson.toJsonTree(c)))))
}

/** SendInvoiceByEmail, SendBudgetByEmail: the mail is kept in the store, not sent. */
internal fun Store.sendByEmail(r: StubServer.Req, kind: String): String {
    val g = group(r)
    val m = Wire.read(Wire.tree(r.body), InvoiceDroidSendEmail(0, "", ""))
    val number = if (kind == "Invoice") invoices.find { it.id_Fact == m.id_Fact && it.id_Group == g }?.numFact
    else budgets.find { it.id_Presu == m.id_Fact && it.id_Group == g }?.numPresu
    mails += JsonObject().apply {
        addProperty("Kind", kind)
        addProperty("Id_Group", g)
        addProperty("Id_Fact", m.id_Fact)
        addProperty("Number", number ?: throw Fail("$kind not exist"))
        addProperty("Email", m.email)
        addProperty("Nombre", m.nombre)
        add("Fecha", Wire.gson.toJsonTree(Date()))
    }
    return r.ok("$kind $number sent to ${m.email}")
}

// ---- E-shop --------------------------------------------------------------------------------

/** GetTk/{Id_Group} (plain): a fresh token for the store-portal login. */
internal fun Store.storeToken(r: StubServer.Req): String {
    val g = r.arg.trim().toLong()
    owner(g)
    return r.ok(UUID.randomUUID().toString().replace("-", "").also { tokens[g] = it })
}

/** GetAst/{Enc(Id_Group)}: the group's store alias, or a blank one (not configured). */
internal fun Store.aliasStore(r: StubServer.Req): String {
    val g = StubServer.decrypt(r.arg).trim().toLong()
    return r.ok(Wire.text(aliasStores.find { it.id_Group == g } ?: blankAliasStore(g)))
}

private fun Store.eshopInvoice(g: Long, id: Long) =
    eshopInvoices.find { it.id_FactEshop == id && it.id_Group == g } ?: throw Fail("Order not exist")

private fun Store.eshopClient(g: Long, id: Long) = eshopClients.find { it.first == g && it.second.id_ClienteE == id }?.second

/**
 * GetEshopInv: by NumFact (deliveryStatusFilter -999), else by date range and shipping Status
 * (-1: any); LastSelectedStatusDeclaredFilter >= 0 keeps declared payments in that approvedState.
 */
internal fun Store.eshopInvoiceList(r: StubServer.Req): String {
    val g = group(r)
    val q = Wire.read(Wire.tree(r.body), EshopInvoiceItemWithClient(0, -1, Date(0), Date()))
    val list = eshopInvoices.filter {
        it.id_Group == g && (if (q.deliveryStatusFilter == -999) it.numFact.equals(q.numFact, true)
        else !it.fecha.before(q.fechaIni) && !it.fecha.after(q.fechaEnd) && (q.deliveryStatusFilter < 0 || it.status == q.deliveryStatusFilter)) &&
            (q.lastSelectedStatusDeclaredFilter < 0 || (it.payFormType == 0 && declared(it).approvedState == q.lastSelectedStatusDeclaredFilter))
    }.sortedByDescending { it.fecha }
    q.id_Group = g
    q.invoices = list.toMutableList()
    q.clients = list.map { it.id_ClienteE }.distinct().mapNotNull { eshopClient(g, it) }.toMutableList()
    q.errMsg = if (list.isEmpty()) "Eshop Invoices table count is zero" else ""
    q.searchDone = true
    return r.ok(Wire.text(q))
}

/** ChangeStatusOrd: the order's tracking and shipping Status (1 sent, 2 delivered). */
internal fun Store.changeShipment(r: StubServer.Req): String {
    val d = Wire.read(Wire.tree(r.body), ShippingTrackData(0, "", "", "", ShippingTrack(0, 0, "", "", 0)))
    val i = eshopInvoice(group(r), d.TrackInfo.id_FactEshop)
    if (i.id_TrackingEshop == 0L) i.id_TrackingEshop = next(eshopInvoices.map { it.id_TrackingEshop })
    i.trackNumber = d.TrackInfo.trackNumber
    i.companyName = d.TrackInfo.companyName
    i.status = d.TrackInfo.status
    i.updated = Date()
    return r.ok(Wire.text(ShippingTrack(i.id_TrackingEshop, i.id_FactEshop, i.trackNumber, i.companyName, i.status, i.updated, i.updated)))
}

/** SetEshopInvState: the order is voided (Estado 0), keeping the Detalle_Pago the app sends (e.g. a Stripe refund). */
internal fun Store.voidEshopInvoice(r: StubServer.Req): String {
    val g = group(r)
    val s = Wire.read(Wire.tree(r.body), EshopInvoiceItemWithClientSetStatus(0, 0.0, "", null, null))
    val i = eshopInvoice(g, s.invoice?.id_FactEshop ?: 0)
    if (i.estado == 0) throw Fail("Order already void")
    i.estado = 0
    s.invoice?.detalle_Pago?.takeIf { it.isNotEmpty() }?.let { i.detalle_Pago = it }
    i.updated = Date()
    return r.ok(Wire.text(EshopInvoiceItemWithClientSetStatus(g, s.Refund, s.reasonOfRefund, i, eshopClient(g, i.id_ClienteE),
        "Refunded ${s.Refund}", true, "")))
}

/**
 * SetEshopDeclarePayStat (approve 1 / decline 2; approval counts the declared amount as paid) and
 * SetEshopDeclarePayInvoiceVoid (the order is voided): the declared payment in the order's Detalle_Pago.
 */
internal fun Store.declaredPaymentState(r: StubServer.Req, void: Boolean): String {
    val g = group(r)
    val o = Wire.tree(r.body)
    val d = Wire.read(o, DataDeclaredPayment())
    var i = eshopInvoice(g, o["Id_FactEshop"]?.asLong ?: 0)
    if (i.payFormType != 0) throw Fail("Not a declared payment")
    val pay = Wire.tree(i.detalle_Pago)
    pay.addProperty("approvedState", d.approvedState)
    pay.addProperty("storeComment", d.storeComment)
    pay.add("approvedDate", Wire.gson.toJsonTree(Date()))
    if (void) {
        pay.addProperty("storeVoidComment", d.storeVoidComment)
        i.estado = 0
    } else if (d.approvedState == 1) {
        i = i.copy(total_Pagado = pay["amount"]?.asDouble ?: i.totalFactura).also { eshopInvoices[eshopInvoices.indexOf(i)] = it }
    }
    i.detalle_Pago = Wire.text(pay)
    i.updated = Date()
    return r.ok(Wire.text(i))
}

/** RefreshPaymentInfo: the PayPal payment of the order (InvoiceNumber), as stored at checkout (Jackson reads it). */
internal fun Store.refreshPayPal(r: StubServer.Req): String {
    val g = group(r)
    val look = Wire.read(Wire.tree(r.body), PaymentLook(0, "", 0, "", 0))
    val i = eshopInvoices.find { it.id_Group == g && it.numFact == look.InvoiceNumber } ?: throw Fail("Order not exist")
    if (i.payFormType != 2) throw Fail("Not a PayPal payment")
    return r.ok(i.detalle_Pago)
}

private fun days(from: Date, to: Date) = (to.time - from.time) / 86_400_000.0

/**
 * GetEshopInvStatusResume: active orders by shipping Status, then
 * "pendingCount$pendingAmount$deniedCount$deniedAmount$oldestPendingDays" of declared payments.
 */
internal fun Store.eshopStatusResume(r: StubServer.Req): String {
    val g = group(r)
    val now = Date()
    val active = eshopInvoices.filter { it.id_Group == g && it.estado == 1 }
    val pending = active.filter { it.status == 0 }
    val sent = active.filter { it.status == 1 }
    val delivered = active.filter { it.status == 2 }
    fun avg(l: List<EshopInvoiceItem>, to: (EshopInvoiceItem) -> Date) = if (l.isEmpty()) 0.0 else round2(l.sumOf { days(it.created, to(it)) } / l.size)
    val s = EshopInvStatusResume("", pending.size.toDouble(), sent.size.toDouble(), delivered.size.toDouble(),
        avg(pending) { now }, avg(sent) { it.updated }, avg(delivered) { it.updated },
        pending.maxOfOrNull { days(it.created, now) }?.let { round2(it) } ?: 0.0)
    val declared = active.filter { it.payFormType == 0 }.map { it to declared(it).approvedState }
    val waiting = declared.filter { it.second == 0 }.map { it.first }
    val denied = declared.filter { it.second == 2 }.map { it.first }
    return "1|" + Wire.text(s) + "|" + waiting.size + "$" + round2(waiting.sumOf { it.totalFactura }) + "$" +
        denied.size + "$" + round2(denied.sumOf { it.totalFactura }) + "$" + (waiting.maxOfOrNull { days(it.created, now) }?.toInt() ?: 0) + "|" + r.ip
}

/**
 * The web store's checkout, a plain endpoint of this server (not of the app): POST
 * /api/test/EshopCheckout with
 * {"Id_Group":1,"PayFormType":0,"GastosEnvio":0.0,"client":{ClientsEcommerce keys},
 *  "items":[{"Id_Prod":1,"Quantity":2}],"payment":{…}}.
 * It prices the order from the stored products (as SaveDirectInv does), lowers stock, keeps the
 * buyer (by Email) and the order (Status 0 pending, NumFact "<Id_Group>T<n>"), and answers
 * 1|EshopInvoiceItem|IP. Detalle_Pago by PayFormType: 0 a declared payment (DataDeclaredPayment
 * keys in "payment": type, declarePayObj, declarePayName, reference, amount…; approvedState 0,
 * nothing paid yet); 1 a Stripe PaymentIntent and 2 a PayPal payment, both completed unless
 * "payment" overrides their keys (e.g. {"state":"pending"}); other forms keep "payment" as is.
 */
internal fun Store.checkout(r: StubServer.Req): String {
    val b = Wire.tree(r.body)
    val g = b["Id_Group"]?.asLong ?: 0
    val o = owner(g)
    val form = b["PayFormType"]?.asInt ?: 0
    val gastos = b["GastosEnvio"]?.asDouble ?: 0.0
    val pay = b["payment"]?.asJsonObject ?: JsonObject()
    val c = Wire.read(b["client"], blankEshopClient())
    val client = eshopClients.find { it.first == g && it.second.email.equals(c.email, true) }?.second
        ?: put("eshopClient", Wire.gson.toJsonTree(c.copy(id_ClienteE = 0, clienteDesde = Date(), UltActualizacion = Date())).asJsonObject.apply { addProperty("Id_Group", g) }) as ClientsEcommerce
    val p = price(g, Wire.gson.fromJson(b["items"], Array<DirectSaleItem>::class.java).toList())
    val totalFactura = round2(p.total + p.tax + gastos)
    val id = next(eshopInvoices.map { it.id_FactEshop })
    val now = Date()
    val locale = Locale(o.country.substringBefore("-"), o.country.substringAfter("-", ""))
    val currency = try { Currency.getInstance(locale) } catch (e: Exception) { Currency.getInstance("USD") }
    val detail: JsonObject = when (form) {
        0 -> Wire.gson.toJsonTree(Wire.read(pay, DataDeclaredPayment(Id_DeclarePay = id, Id_FactEshop = id, amount = totalFactura))
            .apply { approvedState = 0; approvedDate = now }).asJsonObject
        1 -> {
            val cents = Math.round(totalFactura * Math.pow(10.0, currency.defaultFractionDigits.toDouble()))
            JsonObject().apply {
                addProperty("id", "pi_$id"); addProperty("amount", cents); addProperty("amount_received", cents)
                addProperty("application_fee_amount", 0); addProperty("paid", true); addProperty("disputed", false)
                addProperty("brand", "visa"); addProperty("country", locale.country); addProperty("exp_month", "12")
                addProperty("exp_year", "2030"); addProperty("last4", "4242"); addProperty("receipt_url", "")
                addProperty("refunded", false); addProperty("currency", currency.currencyCode.lowercase())
                addProperty("status", "succeeded"); addProperty("amount_refunded", 0)
            }
        }
        2 -> {
            val at = Wire.format("yyyy-MM-dd'T'HH:mm:ss'Z'").format(now)
            JsonObject().apply {
                addProperty("id", "PAY-$id")
                add("amount", JsonObject().apply {
                    addProperty("currency", currency.currencyCode); addProperty("total", "%.2f".format(Locale.US, totalFactura))
                    add("details", JsonObject().apply {
                        addProperty("subtotal", "%.2f".format(Locale.US, p.total)); addProperty("shipping", "%.2f".format(Locale.US, gastos))
                        addProperty("tax", "%.2f".format(Locale.US, p.tax)); addProperty("handling_fee", "0.00")
                        addProperty("shipping_discount", "0.00"); addProperty("insurance", "0.00")
                    })
                })
                addProperty("payment_mode", "INSTANT_TRANSFER"); addProperty("state", "completed")
                addProperty("protection_eligibility", "ELIGIBLE"); addProperty("protection_eligibility_type", "ITEM_NOT_RECEIVED_ELIGIBLE")
                add("transaction_fee", JsonObject().apply { addProperty("currency", currency.currencyCode); addProperty("value", "0.00") })
                addProperty("parent_payment", "PAYID-$id"); addProperty("create_time", at); addProperty("update_time", at)
            }
        }
        else -> JsonObject()
    }
    if (form != 0) for ((k, v) in pay.entrySet()) detail.add(k, v)
    val paid = if (form == 0) 0.0 else pay["amount"]?.asDouble ?: totalFactura
    val address = client.direccionEntrega.ifEmpty { client.direccion }
    val i = put("eshopInvoice", Wire.gson.toJsonTree(EshopInvoiceItem(id, client.id_ClienteE,
        "${g}T${next(eshopInvoices.filter { it.id_Group == g }.map { it.numFact.substringAfter("T").toLongOrNull() ?: 0 })}",
        p.cantArt, p.total, p.descuentos, p.tax, p.costos, gastos, 1, now, Wire.text(p.lines), form, paid,
        if (detail.size() > 0) Wire.text(detail) else "", g, Wire.text(EshopMetadata(address)),
        totalFactura, 0, "", "", 0, now, now))) as EshopInvoiceItem
    lowerStock(g, p.lines)
    return r.ok(Wire.text(i))
}

// ---- Reports -------------------------------------------------------------------------------

private class Sale(val estado: Int, val eshop: Int, val fecha: Date, val cantArt: Int, val total: Double, val descuentos: Double,
    val tax: Double, val costos: Double, val gastosEnvio: Double, val pagado: Double, val payForm: Int, val denied: Double, val pending: Double)

/** Direct invoices (eshop 0) and e-shop orders (eshop 1); Denied/Pending are declared payments declined/waiting. */
private fun Store.sales(g: Long): List<Sale> =
    invoices.filter { it.id_Group == g }.map {
        Sale(it.estado, 0, it.fecha, it.cantArt, it.total, it.descuentos, it.tax, it.costos, it.gastosEnvio, it.total_Pagado, it.payFormType, 0.0, 0.0)
    } + eshopInvoices.filter { it.id_Group == g }.map {
        val st = if (it.payFormType == 0) declared(it).approvedState else 1
        Sale(it.estado, 1, it.fecha, it.cantArt, it.total, it.descuentos, it.tax, it.costos, it.gastosEnvio, it.total_Pagado, it.payFormType,
            if (st == 2) it.totalFactura else 0.0, if (st == 0) it.totalFactura else 0.0)
    }

/** Days and months in the JVM's time zone, which the app shares here. */
private fun startOfDay(d: Date): Date = Calendar.getInstance().apply {
    time = d; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
}.time

private fun field(d: Date, f: Int) = Calendar.getInstance().apply { time = d }[f]

private fun perMonth(l: List<Sale>, month: Int) = SaleResumePerMonth(month, l.size, l.sumOf { it.cantArt }, round2(l.sumOf { it.total }),
    round2(l.sumOf { it.descuentos }), round2(l.sumOf { it.tax }), round2(l.sumOf { it.costos }), round2(l.sumOf { it.gastosEnvio }),
    round2(l.sumOf { it.pagado }), l.count { it.payForm == 1 }, l.count { it.payForm == 2 }, l.count { it.payForm != 1 && it.payForm != 2 },
    round2(l.sumOf { it.denied }), round2(l.sumOf { it.pending }))

private fun perDay(l: List<Sale>, day: Int) = perMonth(l, day).let {
    SaleResumePerDay(day, it.cantInvoices, it.cantArt, it.total, it.descuentos, it.tax, it.costos, it.gastosEnvio, it.total_Pagado,
        it.payForm1, it.payForm2, it.payFormOthers, it.denied, it.pending)
}

private val kinds = listOf(1 to 0, 1 to 1, 0 to 0, 0 to 1)

/** GetYearReportSummary: per Estado × direct/e-shop, the months 1-12 of Year and the last 7 days (Day = day of month). */
internal fun Store.yearReport(r: StubServer.Req): String {
    val all = sales(group(r))
    val q = Wire.read(Wire.tree(r.body), SalesReportQueryResult(1, 0, 0, 0, listOf(), listOf(), ""))
    val today = startOfDay(Date())
    val week = (6 downTo 0).map { n -> Calendar.getInstance().apply { time = today; add(Calendar.DAY_OF_MONTH, -n) }.time }
    return r.ok(Wire.text(kinds.map { (estado, eshop) ->
        val l = all.filter { it.estado == estado && it.eshop == eshop }
        val y = l.filter { field(it.fecha, Calendar.YEAR) == q.Year }
        SalesReportQueryResult(estado, eshop, q.Year, q.reportType,
            (1..12).map { m -> perMonth(y.filter { field(it.fecha, Calendar.MONTH) + 1 == m }, m) },
            week.map { d -> perDay(l.filter { startOfDay(it.fecha) == d }, field(d, Calendar.DAY_OF_MONTH)) }, "")
    }))
}

/** GetPeriodReport: per Estado × direct/e-shop, one entry per day of Ini..End that has sales. */
internal fun Store.periodReport(r: StubServer.Req): String {
    val all = sales(group(r))
    val q = Wire.read(Wire.tree(r.body), SalesReportQueryByPeriod(1, 0, Date(0), Date(), listOf(), ""))
    return r.ok(Wire.text(kinds.map { (estado, eshop) ->
        val l = all.filter { it.estado == estado && it.eshop == eshop && !it.fecha.before(q.Ini) && !it.fecha.after(q.End) }
        SalesReportQueryByPeriod(estado, eshop, q.Ini, q.End, l.groupBy { startOfDay(it.fecha) }.toSortedMap().map { (d, s) ->
            val m = perMonth(s, 0)
            SalesReportQueryByPeriod.SaleResumePerDay(d, m.cantInvoices, m.cantArt, m.total, m.descuentos, m.tax, m.costos, m.gastosEnvio,
                m.total_Pagado, m.denied, m.pending)
        }, "")
    }))
}
