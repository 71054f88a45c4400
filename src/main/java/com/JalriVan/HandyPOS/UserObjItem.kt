package com.JalriVan.HandyPOS

import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale

data class UserObjItem(
    var Id_User: Long,
    var Lev: Int,
    var Name: String,
    var LastName: String,
    var Email: String,
    var Passw: String,
    var CanDo: String,
    var IP: String,
    val Version: String,
    val LastLogin: Date,
    var CanLogin: Int,
    var Extra: String,
    val Id_Group: Long,
    var GroupName: String,
    var FiscalName: String,
    var Fiscal_Id: String,
    var Address: String,
    var Phone: String,
    var CellPhone: String,
    var IsEnabled: Int,
    var Country: String,
    var EmailGroup: String,
    var Tax: Double,
    var Image: String,
    var BusinessType: Int,
    val SubscriptionType: Int,
    val SubscriptionKey: String,
    val Id_Suc: Long,
    var NombreSuc: String,
    var Id_FiscalSuc: String,
    var Telefono: String,
    var Ciudad: String,
    var Direccion: String,
    var Pais: String,
    var EmailSuc: String,
    var Contacto: String,
    var Estado: Int,
    val Id_Group1: Long,
    var Status: Int = 0,
    val Id_SubUser: Long = 0
) {
    /**
     * Declared in the body, not the constructor, so it is left out of equals, hashCode, copy and
     * getClone; each new instance builds its own privileges.
     */
    private var myPrivileges: Privileges? = null

    fun getLocale(): Locale {
        return Extensions.getLocale(Country)
    }

    fun getCurrency(): String {
        return Extensions.getCurrencySymbol(Country)
    }

    val getThreeIsoCountryCode: String
        get() = getLocale().isO3Country

    fun getDecimalSymbol(): String {
        return DecimalFormatSymbols.getInstance().decimalSeparator.toString()
    }

    // A main account user (not a sub-user) is an administrator
    fun isAdmin(): Boolean {
        // A zero or negative Id_User is never an admin.
        return Id_User > 0 && Id_SubUser == 0L
    }

    // Admins get all privileges; other users load theirs from the CanDo JSON
    fun getPrivileges(): Privileges {
        if (myPrivileges == null) {
            myPrivileges = Privileges()
        }
        if (isAdmin()) {
            // Setting the flag for admins means CanDo is never parsed for them.
            myPrivileges!!.isSetJSON = true
        }
        // Parses CanDo only while isSetJSON is false. An empty CanDo leaves the default
        // Privileges.
        if (!myPrivileges!!.isSetJSON && !isAdmin() && CanDo.length > 0) {
            myPrivileges!!.setFromJSON(CanDo)
        }
        return myPrivileges!!
    }

    /**
     * Lists every constructor parameter in order, so a new property must be added here too.
     */
    fun getClone(): UserObjItem {
        return UserObjItem(
            Id_User, Lev, Name, LastName, Email, Passw, CanDo, IP, Version, LastLogin, CanLogin,
            Extra, Id_Group, GroupName, FiscalName, Fiscal_Id, Address, Phone, CellPhone, IsEnabled, Country,
            EmailGroup, Tax, Image, BusinessType, SubscriptionType, SubscriptionKey, Id_Suc, NombreSuc,
            Id_FiscalSuc, Telefono, Ciudad, Direccion, Pais, EmailSuc, Contacto, Estado, Id_Group1, Status, Id_SubUser
        )
    }
}
