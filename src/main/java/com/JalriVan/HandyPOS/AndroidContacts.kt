/*
 * Reads the device contacts, sorted by display name, into a list of AndroidContactItem. For each
 * contact flagged as having a phone number, a second query over the Data table returns all of that
 * contact's rows. Phone and email rows of accepted types are routed into the item's slots. Only
 * items that end up with at least one value are kept.
 */
package com.JalriVan.HandyPOS

import android.database.Cursor
import android.provider.ContactsContract
import com.JalriVan.HandyPOS.Extensions.Companion.toast

class AndroidContacts {

    /**
     * Any exception thrown while reading ends the scan, and the list built up to that point is
     * returned. If the first query returns null, the result is an empty list and no message is
     * shown.
     */
    fun getContacts(context: MainActivity): MutableList<AndroidContactItem>{

        var contactsList: MutableList<AndroidContactItem> = mutableListOf()

        try {
            val cr = context.contentResolver
            val cur: Cursor? = cr.query(
                    ContactsContract.Contacts.CONTENT_URI,
                    null,
                    null,
                    null,
                    ContactsContract.Contacts.DISPLAY_NAME + " ASC "
            )

            if (cur != null){
                // An empty contacts table shows a toast instead of producing items.
                if ((cur?.count ?: 0) > 0) {
                    while (cur != null && cur.moveToNext()) {
                        val id = cur.getString(
                                cur.getColumnIndex(ContactsContract.Contacts._ID)
                        )
                        val name = cur.getString(
                                cur.getColumnIndex(
                                        ContactsContract.Contacts.DISPLAY_NAME
                                )
                        )

                        // The flag is read as text and parsed; contacts with no phone number are
                        // skipped even if they have emails.
                        if (cur.getString(
                                        cur.getColumnIndex(
                                                ContactsContract.Contacts.HAS_PHONE_NUMBER
                                        )
                                ).toInt() > 0
                        ) {

                            var newContact = AndroidContactItem(id, name, "", "", "","")
                            // One cursor covers every MIME type for this contact, so both phones
                            // and emails come from it. The !! throws when the query returns null,
                            // which ends the whole scan through the outer catch.
                            val pCur: Cursor = cr.query(
                                    ContactsContract.Data.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id,
                                    null,
                                    null
                            )!!

                            //Telefonos y emails
                            if (pCur.moveToFirst()) {

                                // Row order decides slot order: the first accepted number goes to
                                // phone and the second to phone2, and any further numbers are
                                // dropped.
                                do {
                                    //Acciones a realizar para leer numeros
                                    if ( pCur.getString(   pCur.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(
                                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                                            )
                                    ){

                                        // Rows whose phone type is not in the listed set are
                                        // ignored.
                                        when ( pCur.getInt(  pCur.getColumnIndex(  ContactsContract.CommonDataKinds.Phone.TYPE) ) ){
                                            //Personalizado, Casa, Movil, Trabajo, Otro, Principal, Movil del trabajo
                                            0,1,2,3,7,12,17 -> {
                                                newContact.setPhoneNumber(pCur.getString(  pCur.getColumnIndex(  ContactsContract.CommonDataKinds.Phone.NUMBER) ))
                                            }

                                            else -> {

                                            }
                                        }
                                    }

                                    //Acciones a realizar para leer email
                                    if ( pCur.getString(   pCur.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(
                                                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                                            )
                                    ){

                                        // The email type is checked against its own set of codes,
                                        // separate from the phone codes.
                                        when ( pCur.getInt(  pCur.getColumnIndex(  ContactsContract.CommonDataKinds.Email.TYPE) ) ){
                                            //Personalizado, Casa, Trabajo, Otro, Movil
                                            0,1,2,3,4 -> {
                                                newContact.setThisEmail(pCur.getString(  pCur.getColumnIndex(  ContactsContract.CommonDataKinds.Email.DATA) ))
                                            }

                                            else -> {

                                            }
                                        }
                                    }
                                } while (pCur.moveToNext())

                                // A contact whose only numbers have unlisted types fails this
                                // check and is left out.
                                if (newContact.isValid())
                                    contactsList.add(newContact)
                            }
                            // The per-contact cursor is closed before the next contact is read.
                            pCur.close()
                        }
                    }
                } else {
                    "No contacts available!".toast(context, true)
                }
            }

            cur?.close()
        }catch (e: Exception){

        }

        return contactsList
    }

}
