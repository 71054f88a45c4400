package com.JalriVan.HandyPOS

data class AndroidContactItem(var Id: String, var Nombre: String, var Phone: String, var Phone2: String, var Email: String, var EmailWork : String) {

    /**
     * Fills Phone first, then Phone2, and drops any further number. Hyphens become spaces, so
     * "555-1234" is stored as "555 1234".
     */
    fun setPhoneNumber(phone: String) {
        if (Phone.isEmpty())
            Phone = phone.trim().replace("-", " ")
        else if (Phone2.isEmpty())
            Phone2 = phone.trim().replace("-", " ")
    }

    /**
     * Uses the same two-slot order as phone numbers, but stores the email unchanged.
     */
    fun setThisEmail(email: String){
        if (Email.isEmpty())
            Email = email
        else if (EmailWork.isEmpty())
            EmailWork = email
    }

    fun isValid(): Boolean {
        return !(Phone.isEmpty() && Phone2.isEmpty() && Email.isEmpty() && EmailWork.isEmpty())

    }

    fun getGetFirstEmailWithValue(): String{
        if(Email.length > 0)
            return Email
        else if (EmailWork.length > 0)
            return EmailWork
        else return ""
    }

}
