/*
 * Holds one user's account, group and branch record as read by Gson, where annotated properties
 * use the quoted JSON keys and the others use their own names. Locale, currency and decimal symbol
 * are derived from country through Extensions each time they are read, and privileges are built
 * lazily and cached in myPrivileges.
 */
package com.JalriVan.HandyPOS

import com.google.gson.annotations.SerializedName
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale

data class UserObjItem(
    @SerializedName("Id_User") var id_User: Long,
    @SerializedName("Lev") var lev: Int,
    @SerializedName("Name") var name: String,
    @SerializedName("LastName") var lastName: String,
    @SerializedName("Email") var email: String,
    @SerializedName("Passw") var passw: String,
    @SerializedName("CanDo") var canDo: String,
    var IP: String,
    @SerializedName("Version") val version: String,
    @SerializedName("LastLogin") val lastLogin: Date,
    @SerializedName("CanLogin") var canLogin: Int,
    @SerializedName("Extra") var extra: String,
    @SerializedName("Id_Group") val id_Group: Long,
    @SerializedName("GroupName") var groupName: String,
    var FiscalName: String,
    @SerializedName("Fiscal_Id") var fiscal_Id: String,
    @SerializedName("Address") var address: String,
    @SerializedName("Phone") var phone: String,
    var CellPhone: String,
    @SerializedName("IsEnabled") var isEnabled: Int,
    @SerializedName("Country") var country: String,
    @SerializedName("EmailGroup") var emailGroup: String,
    @SerializedName("Tax") var tax: Double,
    @SerializedName("Image") var image: String,
    var BusinessType: Int,
    val SubscriptionType: Int,
    val SubscriptionKey: String,
    @SerializedName("Id_Suc") val id_Suc: Long,
    var NombreSuc: String,
    var Id_FiscalSuc: String,
    @SerializedName("Telefono") var telefono: String,
    @SerializedName("Ciudad") var ciudad: String,
    @SerializedName("Direccion") var direccion: String,
    @SerializedName("Pais") var pais: String,
    var EmailSuc: String,
    var Contacto: String,
    @SerializedName("Estado") var estado: Int,
    @SerializedName("Id_Group1") val id_Group1: Long,
    @SerializedName("Status") var status: Int = 0,
    @SerializedName("Id_SubUser") val id_SubUser: Long = 0
) {
    // Cache for the privileges getter. Because it is declared in the class body, it is left out of
    // equals, hashCode, toString and copy.
    private var myPrivileges: Privileges? = null

    val locale: Locale
        get() = Extensions.getLocale(country)

    val currency: String
        get() = Extensions.getCurrencySymbol(country)

    // Three-letter ISO country code of the derived locale. Locale.getISO3Country throws
    // MissingResourceException when no such code exists.
    val getThreeIsoCountryCode: String
        get() = locale.isO3Country

    // Recomputed on every call from the current country, so changing country changes the result.
    fun getDecimalSymbol(): String {
        return DecimalFormatSymbols.getInstance(locale).decimalSeparator.toString()
    }

    // A main account user (not a sub-user) is an administrator
    val isAdmin: Boolean
        get() = id_User > 0 && id_SubUser == 0L

    // Admins get all privileges; other users load theirs from the CanDo JSON
    val privileges: Privileges
        get() {
            // Created on the first read, and later reads reuse the same object.
            if (myPrivileges == null) {
                myPrivileges = Privileges()
            }
            // Marking an admin's privileges as set skips the CanDo parse below. For example,
            // id_User 5 with id_SubUser 0 is an admin.
            if (isAdmin) {
                myPrivileges!!.isSetJSON = true
            }
            // CanDo is parsed at most once per cache, and an empty CanDo leaves the default
            // Privileges unchanged.
            if (!myPrivileges!!.isSetJSON && !isAdmin && canDo.length > 0) {
                myPrivileges!!.setFromJSON(canDo)
            }
            return myPrivileges!!
        }

    fun getClone(): UserObjItem {
        // Passes every constructor value in order, so the clone starts with an empty privileges
        // cache and rebuilds it on first access.
        return UserObjItem(
            id_User, lev, name, lastName, email, passw, canDo, IP, version, lastLogin, canLogin,
            extra, id_Group, groupName, FiscalName, fiscal_Id, address, phone, CellPhone, isEnabled, country,
            emailGroup, tax, image, BusinessType, SubscriptionType, SubscriptionKey, id_Suc, NombreSuc,
            Id_FiscalSuc, telefono, ciudad, direccion, pais, EmailSuc, Contacto, estado, id_Group1, status, id_SubUser
        )
    }
}
