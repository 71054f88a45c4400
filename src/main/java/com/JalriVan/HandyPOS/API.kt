package com.JalriVan.HandyPOS

import android.content.Context
import com.JalriVan.HandyPOS.Extensions.Companion.toIntIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toIntTrimIKP
import com.google.gson.GsonBuilder
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

// Account and product requests to the web service; the replies are parsed into
// user and product objects.
class API {



    /**
     * Every request calls this first so the shared user carries the key before anything is
     * encrypted or sent.
     */
    private fun checkValidKey(context:Context) {
        // The key is read through CodeShare only while none is cached; later calls reuse the first
        // value.
        if (CodeShare.UserClass.user.keyIn == "")
        {
            // Newlines become spaces and are trimmed, so a trailing line break is never kept as
            // part of the key.
            var k = CodeShare().getKey(context).replace('\n', ' ').trim()
            CodeShare.UserClass.user.keyIn = k
        }
    }

    /**
     * The async job lives in GlobalScope and is awaited at once, so cancelling the caller ends the
     * wait but not the request.
     */
    suspend fun getUserData(email:String, context:Context) = GlobalScope.async<Pair<Boolean, UserObjItem>> {
            checkValidKey(context)
            // The email is encrypted before it goes into the URL path.
            val ed = AESCrypt().encrypt(email, true)
            val rslt = Com().callGetAPI("https://www.retailservice.example/api/droid/user/" + ed, context, true)

            //Result is split by "|": 0 = status, 1 = data, 2 = IP, 3..6 = extra settings
            val d0 = Extensions.splitIKP(rslt,"|",0,"-2")
            val d2 = Extensions.splitIKP(rslt,"|",2).replace('\n', ' ').trim()
            // A missing minimum-version field reads as 0.
            val vMinV = Extensions.splitIKP(rslt,"|",3,"0").toIntIKP()

            val tTime = Extensions.splitIKP(rslt,"|",4,"---").replace("\n","")//Time offset
            val tStoreAl = Extensions.splitIKP(rslt,"|",5).replace("\n","")//Store Alias
            val dataQ = Extensions.splitIKP(rslt,"|",6).replace("\n","")//PlanQ JSON

            // A missing status field defaults to "-2", so only an explicit 1 reaches the success
            // branch.
            if (d0.toIntTrimIKP()==1) {
                //Result = 1=Success - the main data starts at index 1

                val d1 = Extensions.splitIKP(rslt,"|",1)

                /*
                * GSON turns the JSON string into the UserObjItem dataclass;
                * dates need DateDeserializer
                * */
                try {
                    val json = GsonBuilder()
                    .registerTypeAdapter(Date::class.java, DateDeserializer())
                    .create()
                    val tt = json.fromJson(d1, UserObjItem::class.java)

                    tt.IP = d2//Put the IP in UserObjItem.IP
                    // Shared settings are written only after the user JSON parses; a parse failure
                    // at the line above leaves them unchanged.
                    CodeShare.UserClass.minVersion = vMinV
                    CodeShare.UserClass.offSetTime = tTime
                    CodeShare.UserClass.myAliasStore.aliasStore = tStoreAl
                    // PlanQ is replaced only when field 6 has content; otherwise the previously
                    // stored tQ stays.
                    if (dataQ.isNotEmpty())
                        // If this parse throws, the settings above are already stored, yet the
                        // call returns false.
                        CodeShare.UserClass.tQ = json.fromJson(dataQ, PlanQ::class.java)
                    Pair(true, tt)

                }
                catch (e: Exception) {
                    // An id of -1 marks a local parse failure, apart from the server errors below
                    // (-2 or 0).
                    var e2 = UserObjItem(-1, 0, e.toString(), "", "", "", "", d2, "", Calendar.getInstance().time, 0, "",0L,"", "", "", "", "","",0,  "", "",0.0,"",0,0,"",0L,"","","","","","","","",0,0L)
                    Pair(false, e2)
                }
            } else {
                //Something is wrong - if error row is selected the error starts at index 1
                val dataErorr = Extensions.splitIKP(rslt,"|",1,"index Out of range in SplitIKP")
                // The id is 0 when the error text contains "0|", otherwise -2.
                val ee = if (!dataErorr.contains("0|")) -2 else 0
                var e = UserObjItem(ee.toLong(), 0, dataErorr, "", "", "", "", d2, "", Calendar.getInstance().time, 0, "",0L, "", "", "", "", "","",0, "", "",0.0,"",0,0,"",0L,"","","","","","","","",0,0L)
                Pair(false, e)
            }
        }.await()

    /*Add a new account record*/
    suspend fun newAccount(data1:String, context:Context) = GlobalScope.async<Pair<Boolean, UserObjItem>> {
        checkValidKey(context)
            val rslt = Com().callPostAPI("https://www.retailservice.example/api/droid/UserF",data1,context,true)
            val d0 = Extensions.splitIKP(rslt,"|",0,"-2")
            val d2 = Extensions.splitIKP(rslt,"|",2).replace('\n', ' ').trim()

            if (d0.toIntTrimIKP()==1) {
                //Result = 1=Success - the main data starts at index 1

                val d1 = Extensions.splitIKP(rslt,"|",1)

                /*
                * GSON turns the JSON string into the UserObjItem dataclass;
                * dates need DateDeserializer
                * */
                try {
                    val tt = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer())
                        .create()
                        .fromJson(d1, UserObjItem::class.java)

                    tt.IP = d2//Put the IP in UserObjItem.IP
                    Pair(true, tt)

                }
                catch (e: Exception) {

                    // Unlike getUserData, both failure paths here use id 0, so callers cannot tell
                    // a parse error from a server error by id.
                    var e2 = UserObjItem(0, 0, e.toString(), "", "", "", "", d2, "", Calendar.getInstance().time, 0, "",0L,"", "", "", "", "","",0,  "", "",0.0,"",0,0,"",0L,"","","","","","","","",0,0L)
                    Pair(false, e2)
                }
            } else {
                //Something is wrong - if error row is selected the error starts at index 1
                val dataErorr = Extensions.splitIKP(rslt,"|",1,"index Out of range in SplitIKP")

                var e = UserObjItem(0, 0, dataErorr, "", "", "", "", d2, "", Calendar.getInstance().time, 0, "",0L, "", "", "", "", "","",0, "", "",0.0,"",0,0,"",0L,"","","","","","","","",0,0L)
                Pair(false, e)
            }
    }.await()



    /*Updated Account Data API*/
    suspend fun setAccount(data1:String,context:Context) = GlobalScope.async<Pair<Boolean, UserObjItem>> {
        checkValidKey(context)

            val rslt = Com().callPostAPI("https://www.retailservice.example/api/droid/SetGrD",data1,context,true)
            val d0 = Extensions.splitIKP(rslt,"|",0,"-2")
            val d2 = Extensions.splitIKP(rslt,"|",2).replace('\n', ' ').trim()

            if (d0.toIntTrimIKP()==1) {
                //Result = 1=Success - the main data starts at index 1
                val d1 = Extensions.splitIKP(rslt,"|",1)
                try {
                    val tt = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer())
                        .create()
                        .fromJson(d1, UserObjItem::class.java)
                    tt.IP = d2//Put the IP in UserObjItem.IP
                    Pair(true, tt)

                }
                catch (e: Exception) {

                    var e2 = UserObjItem(0, 0, e.toString(), "", "", "", "", d2, "", Calendar.getInstance().time, 0, "",
                        0L,"","","","", "","",0, "", "",0.0,"",0,0,"",0L,"","","","","","","","",0,0L)
                    Pair(false, e2)
                }
            } else {
                //Something is wrong - if error row is selected the error starts at index 1
                val dataErorr = Extensions.splitIKP(rslt,"|",1,"index Out of range in SplitIKP")

                var e = UserObjItem(0, 0, dataErorr, "", "", "", "",d2, "", Calendar.getInstance().time, 0, "",0L, "", "", "", "", "","",0, "", "",0.0,"",0,0,"",0L,"","","","","","","","",0,0L)
                Pair(false, e)
            }

        }.await()




    suspend fun getProductData(query:String, context:Context) = GlobalScope.async<Pair<Boolean, ProdOBJ>> {
        checkValidKey(context)

            val ed = AESCrypt().encrypt(query,true)
            val rslt = Com().callGetAPI("https://www.retailservice.example/api/droid/Prod/" + ed, context, true)

            //Result is split by "|": 0 = status, 1 = data, 2 = IP
            val d0 = Extensions.splitIKP(rslt,"|",0,"-2")
            // The IP is stored on the shared user before the status check, so failed calls
            // overwrite it too.
            CodeShare.UserClass.IP = Extensions.splitIKP(rslt,"|",2).replace('\n', ' ').trim()

            if (d0.toIntTrimIKP()==1) {
                //Result = 1=Success - the main data starts at index 1
                var d1 = Extensions.splitIKP(rslt,"|",1).replace("\"Imagen\":{}", "\"Imagen\":\"\"")
                // Any "[" anywhere in the text skips the wrapping, even one inside a value.
                if (!d1.contains("["))
                    d1 = "[$d1]"//If a single product returned we make it "[{...}]"

                /*
                * GSON turns the JSON string into the ProdOBJ dataclass - a list of Products;
                * dates need DateDeserializer
                * */
                try {
                    var tt = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer())
                        .create()
                        .fromJson(d1, ProdOBJ::class.java)
                    Pair(true, tt)

                }
                catch (e: Exception) {
                    // On failure the caller still gets a list, holding one default product whose
                    // text is the exception message.
                    var e2 = ProdOBJ()
                    e2.add(getDefaultProduct(e.toString()))
                    Pair(false, e2)
                }
            } else {
                //if error row is selected the error starts at index 1 and ProdOBJ array holds it as one Product dataClass
                var dataErorr = Extensions.splitIKP(rslt,"|",1,"index Out of range in SplitIKP")

                // The server error text travels in one default product, matching the parse-failure
                // case.
                var e = ProdOBJ()
                e.add(getDefaultProduct(dataErorr))
                Pair(false, e)
            }
        }.await()


    /*
    * Sends the product JSON; the API answers with the saved products as ProdOBJ
    * */
    suspend fun setProductData(IdProduct:Long, dataJSON:String, context:Context): Pair<Boolean, ProdOBJ> = GlobalScope.async<Pair<Boolean, ProdOBJ>> {
        checkValidKey(context)
            // The product id is encrypted into the URL path, like the query in getProductData.
            val ed = AESCrypt().encrypt(IdProduct.toString(),true)
            // Numeric Destacar flags are sent as JSON booleans, e.g. "Destacar":1 becomes
            // "Destacar":true.
            val rslt = Com().callPostAPI("https://www.retailservice.example/api/droid/Prod/" + ed,
                dataJSON.replace("\"Destacar\"".toString()+":0", "\"Destacar\"".toString()+":false")
                    .replace("\"Destacar\"".toString()+":1", "\"Destacar\"".toString()+":true"),context,true)

            //Result is split by "|": 0 = status, 1 = data, 2 = IP
            val d0 = Extensions.splitIKP(rslt,"|",0,"-2")
            CodeShare.UserClass.IP = Extensions.splitIKP(rslt,"|",2).replace('\n', ' ').trim()

        if (d0.toIntTrimIKP()==1) {
            //Result = 1=Success - the main data starts at index 1
            var d1 = Extensions.splitIKP(rslt,"|",1).replace("\"Imagen\":{}", "\"Imagen\":\"\"")
            if (!d1.contains("["))
                d1 = "[$d1]"//If a single product returned we make it "[{...}]"

            /*
            * GSON turns the JSON string into the ProdOBJ dataclass - a list of Products;
            * dates need DateDeserializer
            * */
            try {
                var tt = GsonBuilder()
                    .registerTypeAdapter(Date::class.java, DateDeserializer())
                    .create()
                    .fromJson(d1, ProdOBJ::class.java)
                Pair(true, tt)

            }
            catch (e: Exception) {
                var e2 = ProdOBJ()
                e2.add(getDefaultProduct(e.toString()))
                Pair(false, e2)
            }
        } else {
            //if error row is selected the error starts at index 1 and ProdOBJ array holds it as one Product dataClass
            var dataErorr = Extensions.splitIKP(rslt,"|",1,"index Out of range in SplitIKP")

            var e = ProdOBJ()
            e.add(getDefaultProduct(dataErorr))
            Pair(false, e)
        }
    }.await()

}
