/*
 * Robolectric tests of the Clients screens, driven from sign-in through the drawer against
 * StubServer. Each test starts from AppRun.fresh and opens the list with openClients or the demo
 * path. It then works the NewOrEditClient form through its fields and the activity toolbar's save
 * button. Checks cover both the texts on screen and what StubServer stored or recorded as
 * requests. The import test also registers Contacts, a fake contacts provider, so the import list
 * and the prefilled form come from fixed rows.
 */
package com.JalriVan.HandyPOS

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.stubs.AppRun
import com.JalriVan.HandyPOS.stubs.StubServer
import com.JalriVan.HandyPOS.ui.clients.Clients
import com.JalriVan.HandyPOS.ui.clients.ClientsImport
import com.JalriVan.HandyPOS.ui.clients.NewOrEditClient
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The qualifiers give each test the same 411 × 731 dp screen, so the same layouts and toolbar
 * buttons are inflated in every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp")
class ClientsTest {
    /**
     * Called before each test so it starts from the state AppRun.fresh sets up, not from what an
     * earlier test stored or signed in.
     */
    @Before
    fun fresh() = AppRun.fresh()


    /** Runs the main looper [ms] ahead (the app's delayed navigation and reads). */
    private fun later(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** From the start: the owner signs in, opens Clients from the drawer and fetches the list. */
    private fun openClients(): MainActivity {
        val main = AppRun.signInOwner("owner@handypos.example")
        main.findViewById<View>(R.id.Btn_GoClients).performClick()
        AppRun.waitFor { main.foregroundFragment is Clients }
        main.toolbar.findViewById<View>(R.id.Btn_Search).performClick()
        // Waiting for a seeded client's name, not just for the fragment, means the fetch started
        // by the search button has answered and rows are bound before callers read or tap them.
        AppRun.waitFor { AppRun.screenTexts(main).contains("Jane Doe") }
        return main
    }

    /** Taps the row of [list] that shows [text]. */
    private fun tapRow(list: RecyclerView, text: String) {
        (0 until list.childCount).map { list.getChildAt(it) }.first { AppRun.texts(it).contains(text) }.performClick()
        // Idling runs the work the click posts, such as navigating to the form, before the
        // caller's wait starts; if no row shows the text, first throws instead.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Valid only while the form is the foreground fragment; the cast throws otherwise.
     */
    private fun form(main: MainActivity) = (main.foregroundFragment as NewOrEditClient).requireView()

    /**
     * Save sits on the activity toolbar, not inside the form, so it is looked up there.
     */
    private fun save(main: MainActivity) = main.toolbar.findViewById<View>(R.id.Btn_Save).performClick()

    @Test
    fun listFetchedFromServerAndSearchedLocally() {
        // A second group-2 client gives the list two names, so the search below can tell them
        // apart.
        StubServer.put("client", """{"Nombre":"Zoe Lin","Telefono":"5550000009","Id_Fiscal":"111","Estado":1,"Id_Group":2}""")
        val main = openClients()
        // Requests are recorded as method then path, so this shows the list came from a POST to
        // the client-data endpoint.
        assertTrue(StubServer.requests.any { it.startsWith("POST") && it.contains("/GetClientData/") })
        assertTrue(AppRun.screenTexts(main).containsAll(listOf("Jane Doe", "Zoe Lin")))
        val search = main.toolbar.findViewById<EditText>(R.id.Txt_Search)
        // The lower-case query still matches the capitalised name, so the filter ignores case; the
        // seeded client drops out.
        search.setText("zoe")
        ShadowLooper.idleMainLooper()
        assertTrue(AppRun.screenTexts(main).contains("Zoe Lin"))
        assertFalse(AppRun.screenTexts(main).contains("Jane Doe"))
        // A query that matches no name replaces the rows with the empty-after-search message.
        search.setText("nobody")
        ShadowLooper.idleMainLooper()
        assertTrue(AppRun.screenTexts(main).contains(main.getString(R.string.EmptyListAfterSearch)))
    }

    @Test
    fun newClientIsCheckedThenSavedAndAnEditIsStored() {
        val main = openClients()
        // The edit button on the list, with no row chosen, opens an empty form for a new client.
        main.findViewById<View>(R.id.Btn_Edit).performClick()
        AppRun.waitFor { main.foregroundFragment is NewOrEditClient }
        // Saving with an empty name must set an error on the name field instead of saving.
        save(main)
        assertTrue(form(main).findViewById<EditText>(R.id.txt_Name).error != null)
        form(main).findViewById<EditText>(R.id.txt_Name).setText("Ana Gomez")
        form(main).findViewById<EditText>(R.id.txt_IdFiscal).setText("V-2000000")
        form(main).findViewById<EditText>(R.id.txt_Email).setText("ana@mail.example")
        save(main)
        AppRun.waitFor { StubServer.stored("client", 2).contains("Ana Gomez") }
        // Calling later(100) inside the condition advances the delayed return to the list on each
        // poll, so the wait ends once the list shows the new client.
        AppRun.waitFor { later(100); main.foregroundFragment is Clients && AppRun.screenTexts(main).contains("Ana Gomez") }

        tapRow(main.findViewById(R.id.Lst_Clients), "Jane Doe")
        AppRun.waitFor { main.foregroundFragment is NewOrEditClient }
        // Tapping an existing row opens the form prefilled with that client's stored phone.
        assertEquals("5550000003", form(main).findViewById<EditText>(R.id.txt_Phone).text.toString())
        form(main).findViewById<EditText>(R.id.txt_Phone).setText("5550000123")
        save(main)
        AppRun.waitFor { StubServer.stored("client", 2).contains("5550000123") }
        // Group 2 now holds the seeded client and the one added above; a count of two after the
        // edit means the edit overwrote its record rather than adding a third.
        assertEquals(2, Regex("\"Id_Cliente\"").findAll(StubServer.stored("client", 2)).count())
    }

    @Test
    fun demoUserCantSaveAClient() {
        // Demo path: the splash dialog's demo button leads straight to MainActivity, with no owner
        // sign-in.
        val splash = AppRun.start()
        AppRun.clickInDialog(R.id.Btn_GoDemo)
        val main = AppRun.next(splash, MainActivity::class.java)
        main.findViewById<View>(R.id.Btn_GoClients).performClick()
        AppRun.waitFor { main.foregroundFragment is Clients }
        main.findViewById<View>(R.id.Btn_Edit).performClick()
        AppRun.waitFor { main.foregroundFragment is NewOrEditClient }
        form(main).findViewById<EditText>(R.id.txt_Name).setText("Ana Gomez")
        save(main)
        // The refusal message is on screen, and the check below shows the name never reached the
        // store.
        assertTrue(AppRun.screenTexts(main).any { it.contains(main.getString(R.string.FunctionNotAvailableForDemoUser)) })
        assertFalse(StubServer.stored("client", 0).contains("Ana Gomez"))
    }

    @Test
    fun callDialsThePhoneAndTheCellPhoneButNotAnEmptyNumber() {
        val main = openClients()
        tapRow(main.findViewById(R.id.Lst_Clients), "Jane Doe")
        AppRun.waitFor { main.foregroundFragment is NewOrEditClient }
        form(main).findViewById<View>(R.id.Btn_CallPhone).performClick()
        // nextStartedActivity pops the intent from the queue, so each later call sees only intents
        // started after it.
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The phone field's text goes into the dial intent unchanged, as a tel URI.
        assertEquals("tel:5550000003", dial.data.toString())
        form(main).findViewById<EditText>(R.id.txt_CellPhone).setText("5550000004")
        form(main).findViewById<View>(R.id.Btn_Call_CellPhone).performClick()
        assertEquals("tel:5550000004", shadowOf(main).nextStartedActivity.data.toString())
        // With the field emptied, no intent is started and a toast gives the reason.
        form(main).findViewById<EditText>(R.id.txt_Phone).setText("")
        form(main).findViewById<View>(R.id.Btn_CallPhone).performClick()
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(main.getString(R.string.CantCallEmptyNumber), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun importFromContactsOpensTheFormPrefilled() {
        // The import reads the device contacts, so the permission is granted up front and the fake
        // provider below is registered under the contacts authority, where the app's queries
        // resolve.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val main = openClients()
        main.toolbar.findViewById<View>(R.id.Btn_Import).performClick()
        AppRun.waitFor { later(100); main.foregroundFragment is ClientsImport && AppRun.screenTexts(main).contains("Luis Mora") }
        // The contact whose HAS_PHONE_NUMBER is "0" is left out of the import list.
        assertFalse(AppRun.screenTexts(main).contains("No Phone"))
        tapRow(main.findViewById(R.id.Lst_Contacts), "Luis Mora")
        AppRun.waitFor { main.foregroundFragment is NewOrEditClient }
        assertEquals("Luis Mora", form(main).findViewById<EditText>(R.id.txt_Name).text.toString())
        // The type-1 number shows with its dash turned into a space, the type-2 number fills the
        // cell phone field as stored, and the email is filled too.
        assertEquals("555 0101", form(main).findViewById<EditText>(R.id.txt_Phone).text.toString())
        assertEquals("5550102", form(main).findViewById<EditText>(R.id.txt_CellPhone).text.toString())
        assertEquals("luis@mail.example", form(main).findViewById<EditText>(R.id.txt_Email).text.toString())
    }

    /** The phone's contacts: Luis Mora (two numbers, an email) and one without a phone number. */
    class Contacts : ContentProvider() {
        /**
         * Returning true reports that the provider loaded.
         */
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            if (uri.toString().startsWith(ContactsContract.Data.CONTENT_URI.toString()))
                MatrixCursor(arrayOf(ContactsContract.Data.MIMETYPE, "data1", "data2")).apply {
                    // Only a selection that is exactly the contact-id column equal to 1 yields
                    // rows; any other contact, or a selection phrased differently, gets an empty
                    // cursor with the same columns.
                    if (selection == ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=1") {
                        // data1 holds the number or the address and data2 its type; in
                        // ContactsContract, phone types 1 and 2 are home and mobile, and email
                        // type 1 is home.
                        addRow(arrayOf(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "555-0101", 1))
                        addRow(arrayOf(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "5550102", 2))
                        addRow(arrayOf(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "luis@mail.example", 1))
                    }
                }
            else MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER)).apply {
                // IDs and flags are given as strings; "0" in the third column marks the contact
                // with no phone.
                addRow(arrayOf("1", "Luis Mora", "1"))
                addRow(arrayOf("2", "No Phone", "0"))
            }
        /**
         * The provider is read-only: it reports no MIME type, inserts return no URI, and deletes
         * and updates report zero rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
