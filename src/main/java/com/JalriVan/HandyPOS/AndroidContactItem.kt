/*
 * Holds one contact with two phone slots and two email slots; each setter fills the first empty
 * slot and ignores later values once both are full.
 */
package com.JalriVan.HandyPOS

data class AndroidContactItem(var id: String, var nombre: String, var phone: String, var phone2: String, var email: String, var emailWork : String) {

    fun setPhoneNumber(phone: String) {
        if (this.phone.isEmpty())
            // Trims the number and turns dashes into spaces, so "555-1234" is stored as "555
            // 1234".
            this.phone = phone.trim().replace("-", " ")
        else if (phone2.isEmpty())
            phone2 = phone.trim().replace("-", " ")
    }

    fun setThisEmail(email: String){
        if (this.email.isEmpty())
            this.email = email
        else if (emailWork.isEmpty())
            emailWork = email
    }

    /**
     * True if any of the four slots holds text.
     */
    fun isValid(): Boolean {
        return !(phone.isEmpty() && phone2.isEmpty() && email.isEmpty() && emailWork.isEmpty())

    }

    val getFirstEmailWithValue: String get(){
        if(email.length > 0)
            return email
        else if (emailWork.length > 0)
            return emailWork
        else return ""
    }

}
