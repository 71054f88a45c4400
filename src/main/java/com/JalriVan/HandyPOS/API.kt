/*
 * Sends each remote request the point-of-sale client makes and turns the text replies into model
 * objects. Every suspend method first ensures the API key is loaded through checkValidKey. It then
 * encrypts an id or query with AESCrypt into the URL path and issues a GET or POST through Com.
 * The reply is split on "|" into a status, a payload and sometimes an IP and extra settings.
 * Status 1 sends the payload through Gson, or Jackson for PayPal details, into the model classes;
 * other statuses and parse exceptions yield placeholder objects carrying the message text. Several
 * calls also write shared CodeShare.UserClass state, such as the key, IP, minimum version, time
 * offset, store alias and plan quota.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.subStringIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toDateStringServerIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toIntIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toIntTrimIKP
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.Pair
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

// Requests to the web service; the replies are parsed into user, product, sale, e-shop, report,
// plan and sub-user objects.
class API {



    /**
     * Runs at the start of every request method, so the key in CodeShare.UserClass.user.keyIn is
     * filled before Com sends anything. It reads the stored key through CodeShare().getKey only
     * while keyIn is still empty. Line breaks become spaces and the ends are trimmed, so a key
     * read with a trailing newline is stored without it. Once keyIn holds a non-empty value, later
     * calls reuse it without reading again.
     */
    private fun checkValidKey(context:Context) {
        if (CodeShare.UserClass.user.keyIn == "")
        {
            // Replacing '\n' before trim matters: a newline in the middle becomes a space, while
            // one at either end is removed by trim.
            var k = CodeShare().getKey(context).replace('\n', ' ').trim()
            CodeShare.UserClass.user.keyIn = k
        }
    }

    /**
     * Fetches a user by e-mail and returns true with the parsed UserObjItem only when status is 1
     * and Gson succeeds. The whole body runs in GlobalScope.async and is awaited at once, so the
     * caller suspends until the reply is handled. On success it also updates the shared
     * minVersion, offSetTime, store alias and plan quota in CodeShare.UserClass.
     */
    suspend fun getUserData(email:String, context:Context) = GlobalScope.async<Pair<Boolean, UserObjItem>> {
            checkValidKey(context)
            // The e-mail is never sent in clear; its AESCrypt output (second argument true)
            // becomes the last path segment of the GET request.
            val ed = AESCrypt().encrypt(email, true)
            // The third argument to callGetAPI is the sendToken flag, named that way in
            // getInventory; true here.
            val rslt = Com().callGetAPI("https://www.retailservice.example/api/droid/user/" + ed, context, true)

            //Result is split by "|": 0 = status, 1 = data, 2 = IP, 3..6 = extra settings
            val d0 = Extensions.splitIKP(rslt,"|",0,"-2")
            // Field 2 is read before the status check, so it is available for both the success
            // object and the error placeholders below.
            val d2 = Extensions.splitIKP(rslt,"|",2).replace('\n', ' ').trim()
            // With "0" as the default, a reply shorter than four fields leaves the minimum version
            // at 0 once stored.
            val vMinV = Extensions.splitIKP(rslt,"|",3,"0").toIntIKP()

            // The time offset defaults to "---" when field 4 is absent, and that text is stored
            // as-is in offSetTime on success.
            val tTime = Extensions.splitIKP(rslt,"|",4,"---").replace("\n","")//Time offset
            val tStoreAl = Extensions.splitIKP(rslt,"|",5).replace("\n","")//Store Alias
            val dataQ = Extensions.splitIKP(rslt,"|",6).replace("\n","")//PlanQ JSON

            // Only the integer 1 counts as success; the "-2" default for a missing status lands in
            // the else branch.
            if (d0.toIntTrimIKP()==1) {
                //Result = 1=Success - the main data starts at index 1

                val d1 = Extensions.splitIKP(rslt,"|",1)

                /*
                * GSON turns the JSON string into the UserObjItem dataclass;
                * dates need DateDeserializer
                * */
                try {
                    // One Gson instance with DateDeserializer is built and kept in json, because
                    // it is used twice: for the user object and for the optional PlanQ.
                    val json = GsonBuilder()
                    .registerTypeAdapter(Date::class.java, DateDeserializer())
                    .create()
                    // If d1 is not valid JSON for UserObjItem, Gson throws and control goes to the
                    // catch, so none of the shared settings below are written.
                    val tt = json.fromJson(d1, UserObjItem::class.java)

                    // IP is overwritten with field 2 after parsing, whatever Gson put there from
                    // the JSON.
                    tt.IP = d2//Put the IP in UserObjItem.IP
                    // These shared writes come after the user parse but before the PlanQ parse. If
                    // PlanQ then throws, the version, offset and alias are already stored even
                    // though the result is false.
                    CodeShare.UserClass.minVersion = vMinV
                    CodeShare.UserClass.offSetTime = tTime
                    CodeShare.UserClass.myAliasStore.setAliasStore(tStoreAl)
                    // An empty field 6 leaves CodeShare.UserClass.TQ as it was, rather than
                    // clearing it.
                    if (dataQ.isNotEmpty())
                        CodeShare.UserClass.TQ = json.fromJson(dataQ, PlanQ::class.java)
                    Pair(true, tt)

                }
                catch (e: Exception) {
                    // A parse failure gives id -1, while the server-failure branch gives 0 or -2,
                    // so the id tells the two cases apart. The exception text goes in the third
                    // field and d2 is still kept as the IP.
                    var e2 = UserObjItem(-1, 0, e.toString(), "", "", "", "", d2, "", Calendar.getInstance().time, 0, "",0L,"", "", "", "", "","",0,  "", "",0.0,"",0,0,"",0L,"","","","","","","","",0,0L)
                    Pair(false, e2)
                }
            } else {
                //Something is wrong - if error row is selected the error starts at index 1
                val dataErorr = Extensions.splitIKP(rslt,"|",1,"index Out of range in SplitIKP")
                // The id is 0 when the status field is 0, otherwise -2.
                val ee = if (d0.toIntTrimIKP() != 0) -2 else 0
                // Worked example: status text "0" gives id 0, status "5" or a missing status
                // ("-2") gives id -2; in both the server's field 1 becomes the message.
                var e = UserObjItem(ee.toLong(), 0, dataErorr, "", "", "", "", d2, "", Calendar.getInstance().time, 0, "",0L, "", "", "", "", "","",0, "", "",0.0,"",0,0,"",0L,"","","","","","","","",0,0L)
                Pair(false, e)
            }
        }.await()

    /*Add a new account record*/
    suspend fun newAccount(data1:String, context:Context) = GlobalScope.async<Pair<Boolean, UserObjItem>> {
        // Creates an account by posting data1 and follows the same status, parse and placeholder
        // steps as getUserData. It writes no shared UserClass settings and uses id 0 for both
        // kinds of failure.
        checkValidKey(context)
            // The fourth argument of callPostAPI is isJSON (named in setDiscountData), so data1 is
            // sent as JSON text.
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
                    // The builder is used once and not kept, since only the user object is parsed
                    // here.
                    val tt = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer())
                        .create()
                        .fromJson(d1, UserObjItem::class.java)

                    tt.IP = d2//Put the IP in UserObjItem.IP
                    Pair(true, tt)

                }
                catch (e: Exception) {

                    // Unlike getUserData, a parse failure also gives id 0, so callers cannot tell
                    // it from a server refusal by the id alone.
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
        // Saves edited account data by posting data1. The reply, parsing and placeholders match
        // newAccount exactly: true only for status 1 with a valid UserObjItem, and id 0 on either
        // failure.
        checkValidKey(context)

            // The account data goes in the request body; unlike the GET calls, nothing is
            // encrypted into the path.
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
                    // As in the other user calls, field 2 of the reply replaces the IP in the
                    // parsed object.
                    tt.IP = d2//Put the IP in UserObjItem.IP
                    Pair(true, tt)

                }
                catch (e: Exception) {

                    // The exception text is the third constructor value; every other field is
                    // zero, empty or the current time.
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




    /**
     * Searches products with an encrypted query and returns the matches as a ProdOBJ. Unlike the
     * user calls, it writes the reply's IP field straight into CodeShare.UserClass.IP, and does so
     * before checking the status.
     */
    suspend fun getProductData(query:String, context:Context) = GlobalScope.async<Pair<Boolean, ProdOBJ>> {
        checkValidKey(context)

            val ed = AESCrypt().encrypt(query,true)
            val rslt = Com().callGetAPI("https://www.retailservice.example/api/droid/Prod/" + ed, context, true)

            //Result is split by "|": 0 = status, 1 = data, 2 = IP
            val d0 = Extensions.splitIKP(rslt,"|",0,"-2")
            // The IP is stored even when the status is not 1.
            CodeShare.UserClass.IP = Extensions.splitIKP(rslt,"|",2).replace('\n', ' ').trim()

            if (d0.toIntTrimIKP()==1) {
                //Result = 1=Success - the main data starts at index 1
                var d1 = Extensions.splitIKP(rslt,"|",1).replace("\"Imagen\":{}", "\"Imagen\":\"\"")
                // The replace above turns an empty Imagen object into an empty string so Gson can
                // read that field as text. A reply without "[" is a single product and is wrapped,
                // e.g. {"a":1} becomes [{"a":1}], because ProdOBJ is parsed from an array.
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
                    // Failures still return a one-item ProdOBJ: the placeholder product carries
                    // the error text as its name, so callers get a non-empty list even on false.
                    var e2 = ProdOBJ()
                    e2.add(getDefaultProduct(e.toString()))
                    Pair(false, e2)
                }
            } else {
                //if error row is selected the error starts at index 1 and ProdOBJ array holds it as one Product dataClass
                var dataErorr = Extensions.splitIKP(rslt,"|",1,"index Out of range in SplitIKP")

                var e = ProdOBJ()
                // The server's message from field 1 becomes the placeholder's name, with default
                // text used when field 1 is absent.
                e.add(getDefaultProduct(dataErorr))
                Pair(false, e)
            }
        }.await()


    /*
    * Sends the product JSON; the API answers with the saved products as ProdOBJ
    * */
    suspend fun setProductData(IdProduct:Long, dataJSON:String, context:Context): Pair<Boolean, ProdOBJ> = GlobalScope.async<Pair<Boolean, ProdOBJ>> {
        // Saves a product and returns the products the server sends back. The product id is
        // encrypted into the path and the JSON body is posted after rewriting the Destacar flag.
        checkValidKey(context)
            val ed = AESCrypt().encrypt(IdProduct.toString(),true)
            // The numeric Destacar flag is rewritten to a JSON boolean before posting:
            // "Destacar":0 becomes "Destacar":false and "Destacar":1 becomes "Destacar":true. Only
            // these exact key-colon-digit spellings with no space are matched.
            val rslt = Com().callPostAPI("https://www.retailservice.example/api/droid/Prod/" + ed,
                dataJSON.replace("\"Destacar\"".toString()+":0", "\"Destacar\"".toString()+":false")
                    .replace("\"Destacar\"".toString()+":1", "\"Destacar\"".toString()+":true"),context,true)

            //Result is split by "|": 0 = status, 1 = data, 2 = IP
            val d0 = Extensions.splitIKP(rslt,"|",0,"-2")
            // Written before the status test, so a failed save still updates the shared IP.
            CodeShare.UserClass.IP = Extensions.splitIKP(rslt,"|",2).replace('\n', ' ').trim()

        if (d0.toIntTrimIKP()==1) {
            //Result = 1=Success - the main data starts at index 1
            var d1 = Extensions.splitIKP(rslt,"|",1).replace("\"Imagen\":{}", "\"Imagen\":\"\"")
            if (!d1.contains("["))
                // Same single-object wrapping as getProductData, so the reply parses into a list
                // either way.
                d1 = "[$d1]"//If a single product returned we make it "[{...}]"

            /*
            * GSON turns the JSON string into the ProdOBJ dataclass - a list of Products;
            * dates need DateDeserializer
            * */
            try {
                // A fresh Gson with DateDeserializer is built per call; dates in the saved
                // products go through it.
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
            // On failure the list holds one default product whose name is the server message.
            e.add(getDefaultProduct(dataErorr))
            Pair(false, e)
        }
    }.await()


    // Categories, product images and single-product requests.

        fun getDefaultProduct (productName: String ) : ProductItem {
            // Builds the placeholder product used for errors and status messages: the text goes in
            // the second constructor slot and the dates are the current time. Numbers are zero
            // except for the single 1 in the sixteenth slot, so callers read the message from the
            // product's name field.
            return ProductItem(0,productName,"","",
                "",0,"","",
                0,0,0.0,0.0,
                0.0,"",0,1,
                0,0,"",0,
                Calendar.getInstance().time,Calendar.getInstance().time,0, "",
                0,0.0,0, Calendar.getInstance().time,"",0.0)
        }

        /**
         * Fetches the categories of a group into a CatOBJ. It is the only GET here that passes
         * sendToken false. Each outcome leaves through an explicit return@async inside the when,
         * and failures return a one-item list built by getDefaultCategories.
         */
        suspend fun  getCategoriesData(Id_Group : Long, context: Context): Pair<Boolean, CatOBJ> = GlobalScope.async {

            checkValidKey(context)
            val tmpCrypt = AESCrypt()
            val strURL = "https://www.pos-backend.example/api/droid/cat/"+ tmpCrypt.encrypt(Id_Group.toString(),true)
            val mApiCaller = Com()
            val tmpB = mApiCaller.callGetAPI(strURL,context, false)
            // The status is parsed to an Int once here; the when below only tests it against 1.
            val status = tmpB.splitIKP("|",0, "-2").toIntTrimIKP()
            CodeShare.UserClass.IP = tmpB.splitIKP("|",2).replace('\n',' ').trim()
            when {
                status == 1 -> {
                    var jsonReply:String
                    jsonReply = tmpB.splitIKP("|",1)


                    // Wraps a single category object so CatOBJ, read as an array, can hold it.
                    if (!jsonReply.contains("["))
                    {
                        jsonReply = "["+jsonReply+"]"
                    }

                        try {
                            val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
                            val tmpAB = gson.fromJson(jsonReply,
                                CatOBJ::class.java)

                            // return@async leaves the async lambda with this Pair; a bare return
                            // would try to return from the enclosing function.
                            return@async Pair(true,tmpAB)
                        } catch (e: Exception) {
                            val catsLocalOBJ = CatOBJ()
                            // The exception text becomes the category name of the only list item.
                            catsLocalOBJ.add(getDefaultCategories(e.toString()))

                            return@async Pair(false, catsLocalOBJ)
                        }

                }

                else -> {
                    val catsLocalOBJ = CatOBJ()
                    // The server's field 1, or default text when absent, becomes the placeholder
                    // category's name.
                    catsLocalOBJ.add(getDefaultCategories(tmpB.splitIKP("|", 1,"index Out of range in SplitIKP")))

                    return@async Pair(false, catsLocalOBJ)
                }
            }
        }.await()


        /**
         * The error placeholder category has id 0 and the given text as its second value.
         */
        fun getDefaultCategories(Department : String ) : Categories {
            return Categories(0, Department)
        }




        /**
         * Posts category data for a group and returns the saved categories. It follows the same
         * steps as getCategoriesData, but the request is a POST sent as JSON.
         */
        suspend fun  setCategoriesData(Id_Group : Long, dataJSON : String,context: Context): Pair<Boolean, CatOBJ> = GlobalScope.async {

            checkValidKey(context)
            val tmpCrypt = AESCrypt()
            val strURL = "https://www.pos-backend.example/api/droid/Cat/"+ tmpCrypt.encrypt(Id_Group.toString(),true)
            val mApiCaller = Com()
            // The category JSON goes in the body as sent; no field rewriting is done here, unlike
            // setProductData.
            val tmpB = mApiCaller.callPostAPI(strURL,dataJSON,context, true)
            val status = tmpB.splitIKP("|",0, "-2").toIntTrimIKP()
            CodeShare.UserClass.IP = tmpB.splitIKP("|",2).replace('\n',' ').trim()
            when {
                status == 1 -> {
                    var jsonReply:String
                    jsonReply = tmpB.splitIKP("|",1)


                    // The same array wrapping as the GET version, so single-category replies still
                    // parse into CatOBJ.
                    if (!jsonReply.contains("["))
                    {
                        jsonReply = "["+jsonReply+"]"
                    }


                        try {
                            val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
                            val tmpAB = gson.fromJson(jsonReply,
                                CatOBJ::class.java)

                            return@async Pair(true,tmpAB)
                        } catch (e: Exception) {
                            val catsLocalOBJ = CatOBJ()
                            catsLocalOBJ.add(getDefaultCategories(e.toString()))

                            // Parse errors are reported inside the list, not thrown, so callers
                            // always receive a Pair.
                            return@async  Pair(false, catsLocalOBJ)
                        }

                }

                else -> {
                    val catsLocalOBJ = CatOBJ()
                    catsLocalOBJ.add(getDefaultCategories(tmpB.splitIKP("|", 1,"index Out of range in SplitIKP")))

                    return@async Pair(false, catsLocalOBJ)
                }
            }
        }.await()



      /**
       * Fetches a product's image as raw text: field 1 is returned unparsed on status 1. Any other
       * status returns an empty string rather than the server's message, so a false result carries
       * no error text.
       */
      suspend fun  getProductImage(Id_Prod : Long, context: Context): Pair<Boolean, String> = GlobalScope.async {

            checkValidKey(context)
            val tmpCrypt = AESCrypt()
            val strURL = "https://www.pos-backend.example/api/droid/ProdM/"+ tmpCrypt.encrypt(Id_Prod.toString(),true)
            val mApiCaller = Com()
            // The product id is encrypted into the path; sendToken is true here, unlike
            // getCategoriesData.
            val tmpB = mApiCaller.callGetAPI(strURL,context, true)
            val status = tmpB.splitIKP("|",0, "-2").toIntTrimIKP()
            CodeShare.UserClass.IP = tmpB.splitIKP("|",2).replace('\n',' ').trim()
            when {
                status == 1 -> {

                    val jsonReply = tmpB.splitIKP("|",1)

                    // No JSON parsing or Imagen rewriting happens here; the string is passed
                    // through exactly as split from the reply.
                    return@async Pair(true,jsonReply)

                }

                else -> {


                    return@async Pair(false, "")
                }
            }
        }.await()



        /**
         * Asks for the group's products changed after the given product's fechaUpd. The plain
         * query "group|date" is encrypted into the path. When fechaUpd is null, ?. yields null and
         * the template writes the word null after the bar.
         */
        suspend fun  getProductsForUpdateWithDateLaterThan(Id_Group : Long, p : ProductItem, context: Context): Pair<Boolean, ProdOBJ> = GlobalScope.async {
            checkValidKey(context)
            val tmpCrypt = AESCrypt()
            val plainQuery = "${Id_Group}|${p.fechaUpd?.toDateStringServerIKP()}"
            val strURL = "https://www.pos-backend.example/api/droid/ProdsUPD/"+ tmpCrypt.encrypt(plainQuery,true)
            val mApiCaller = Com()
            val tmpB = mApiCaller.callGetAPI(strURL,context, true)
            val status = tmpB.splitIKP("|",0, "-2").toIntTrimIKP()
            CodeShare.UserClass.IP = tmpB.splitIKP("|",2).replace('\n',' ').trim()
            when {
                status == 1 -> {
                    var jsonReply:String
                    // Empty Imagen objects become empty strings so the product list parses, as in
                    // getProductData.
                    jsonReply = tmpB.splitIKP("|",1).replace("\"Imagen\":{}","\"Imagen\":\"\"")
                    // An up-to-date reply is not JSON. It is returned as success with one
                    // placeholder product whose name is that message, so a true result may hold no
                    // real products.
                    if (jsonReply.contains("All the products are up to date"))
                    {
                        val prodLocalOBJ = ProdOBJ()
                        prodLocalOBJ.add(getDefaultProduct(jsonReply))

                        return@async Pair(true,prodLocalOBJ)
                    }
                    // Checked after the up-to-date test, so the message text is never wrapped in
                    // brackets.
                    if (!jsonReply.contains("["))
                    {
                        jsonReply = "["+jsonReply+"]"
                    }

                        try {
                            val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
                            val tmpAB = gson.fromJson(jsonReply,
                                ProdOBJ::class.java)

                            return@async Pair(true,tmpAB)
                        } catch (e: Exception) {
                            val prodLocalOBJ = ProdOBJ()
                            prodLocalOBJ.add(getDefaultProduct(e.toString()))

                            // Parse failures give false with one placeholder carrying the
                            // exception text.
                            return@async  Pair(false, prodLocalOBJ)
                        }

                }

                else -> {
                    val prodLocalOBJ = ProdOBJ()
                    prodLocalOBJ.add(getDefaultProduct(tmpB.splitIKP("|", 1,"index Out of range in SplitIKP")))

                    return@async Pair(false, prodLocalOBJ)
                }
            }
        }.await()

        /**
         * Fetches one product by group and product id, sent encrypted as "group|product". The
         * reply is parsed as a single ProductItem, not a list, so no array wrapping is done.
         */
        suspend fun  getProduct(Id_Group : Long, Id_Prod : Long, context: Context): Pair<Boolean, ProductItem> = GlobalScope.async {
            checkValidKey(context)
            val tmpCrypt = AESCrypt()
            val plainQuery = "${Id_Group}|${Id_Prod.toString()}"
            val strURL = "https://www.pos-backend.example/api/droid/GetProd/"+ tmpCrypt.encrypt(plainQuery,true)
            val mApiCaller = Com()
            val tmpB = mApiCaller.callGetAPI(strURL,context, true)
            val status = tmpB.splitIKP("|",0, "-2").toIntTrimIKP()
            CodeShare.UserClass.IP = tmpB.splitIKP("|",2).replace('\n',' ').trim()
            when {
                status == 1 -> {
                    var jsonReply:String
                    // Only the Imagen rewrite is applied; a reply that arrives as an array would
                    // fail to parse as ProductItem and return the placeholder.
                    jsonReply = tmpB.splitIKP("|",1).replace("\"Imagen\":{}","\"Imagen\":\"\"")

                        try {
                            val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
                            val tmpAB = gson.fromJson(jsonReply,
                                ProductItem::class.java)

                            return@async Pair(true,tmpAB)
                        } catch (e: Exception) {


                            return@async  Pair(false, getDefaultProduct(e.toString()))
                        }

                }

                else -> {

                    // The failure product carries field 1 of the reply, or default text when
                    // absent, as its name.
                    return@async Pair(false, getDefaultProduct(tmpB.splitIKP("|", 1,"index Out of range in SplitIKP")))
                }
            }
        }.await()


    // Coroutine-backed calls that fetch and save discounts, inventory, invoices and clients.

    suspend fun setDiscountData(Id_Group: Long, dataJSON: String, context: Context): Pair<Boolean, Discounts> {
        // Posts discount data for a group and returns the parsed Discounts. Parsing is tried first
        // with DateDeserializer2, then again with DateDeserializer. Only when both throw is a
        // placeholder returned, and it carries the first exception's text, not the second's.
        return GlobalScope.async {
            var EMPTY_VALUE: String = "-2"
            var ERROR_MESSAGE: String = "index Out of range in SplitIKP"
            checkValidKey(context)
            // Named arguments show the call shape: plainText is what gets encrypted and isData is
            // true, as in the positional calls elsewhere.
            val UserKey: String = AESCrypt().encrypt(plainText = "$Id_Group", isData = true)
            val response: String = Com().callPostAPI(url = "https://www.retail-server.example/api/droid/Disc/$UserKey", content = dataJSON, context = context, isJSON = true)
            // The reply is split on "|" as status, payload, then a third field that is stored in
            // IP. A missing status falls back to "-2", which never compares equal to 1.
            val statusCode: String = response.splitIKP(delimiter = "|", index = 0, default = EMPTY_VALUE)
            //IP
            CodeShare.UserClass.IP = response.splitIKP(delimiter = "|", index = 2).replace('\n', ' ').trim()
            if (statusCode.toIntTrimIKP() == 1) {
                val payload: String = response.splitIKP(delimiter = "|", index = 1)
                var model: Discounts
                try {
                    model = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer2()).create().fromJson(payload, Discounts::class.java)
                    return@async Pair(true, model)
                } catch (e: Exception) {
                    // Fall back to the other date format before giving up
                    try {
                        // Second attempt with the other date deserializer on the same payload; a
                        // date format the first adapter rejects may pass here.
                        model = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create().fromJson(payload, Discounts::class.java)
                        return@async Pair(true, model)
                    } catch (e1: Exception) {
                        // e, not e1, supplies the message, so the text reports the
                        // DateDeserializer2 failure.
                        model = Discounts(0, 0.0, Calendar.getInstance().time, Calendar.getInstance().time, e.toString(), 0)
                        return@async Pair(false, model)
                    }
                }
            } else {
                val payload: String = response.splitIKP(delimiter = "|", index = 1, default = ERROR_MESSAGE)
                // The server message goes in the fifth field of the placeholder; amount and ids
                // are zero and both dates are now.
                val model: Discounts = Discounts(0, 0.0, Calendar.getInstance().time, Calendar.getInstance().time, payload, 0)
                return@async Pair(false, model)
            }

        }.await()
    }

    /**
     * Fetches a product's inventory for a group, sent encrypted as "group|product". Success
     * returns the parsed list. Both failure kinds return an empty ArrayList and no message, so a
     * false result carries no reason; only parse errors are written to ErrorLog.
     */
    suspend fun getInventory(
        Id_Group: Long,
        Id_Prod: Long,
        context: Context,
    ): Pair<Boolean, List<ProdInventory>> {
        return GlobalScope.async {
            var EMPTY_VALUE: String = "-2"
            checkValidKey(context)
            val UserKey: String = AESCrypt().encrypt(plainText = "$Id_Group|$Id_Prod", isData = true)
            val result: String = Com().callGetAPI(url = "https://www.retail-server.example/api/droid/GetInv/$UserKey", context = context, sendToken = true)
            val statusCode: String = result.splitIKP(delimiter = "|", index = 0, default = EMPTY_VALUE)
            //IP
            CodeShare.UserClass.IP = result.splitIKP(delimiter = "|", index = 2).replace('\n', ' ').trim()
            if (statusCode.toIntTrimIKP() == 1) {
                val payload: String = result.splitIKP(delimiter = "|", index = 1)
                try {
                    // A payload with no "[" is wrapped into an array inline before Gson reads it
                    // as ProdInventoryOBJ.
                    return@async Pair(
                        true,
                        GsonBuilder()
                            .registerTypeAdapter(Date::class.java, DateDeserializer())
                            .create()
                            .fromJson(
                                if (!payload.contains("["))
                                    "[$payload]"
                                else
                                    payload,
                                ProdInventoryOBJ::class.java,
                            ),
                    )
                } catch (e: Exception) {
                    // The parse exception is logged under this method's name with level 1 before
                    // the empty list is returned.
                    ErrorLog.log(e, "API.getInventory", 1)
                    return@async Pair(false, ArrayList<ProdInventory>())
                }
            } else {
                return@async Pair(false, ArrayList<ProdInventory>())
            }

        }.await()
    }

    /**
     * Posts an invoice for a user and returns field 1 of the reply unchanged. The flag is true
     * only when status is 1, and on failure the same text is the server message.
     */
    suspend fun setInvoice(Id_User: Long, dataJSON: String, context: Context): Pair<Boolean, String> {
        return GlobalScope.async {
            var EMPTY_VALUE: String = "-2"
            checkValidKey(context)
            val UserKey: String = AESCrypt().encrypt(plainText = "$Id_User", isData = true)
            val response: String = Com().callPostAPI(url = "https://www.retail-server.example/api/droid/SaveDirectInv/$UserKey", content = dataJSON, context = context, isJSON = true)
            val statusCode: String = response.splitIKP(delimiter = "|", index = 0, default = EMPTY_VALUE)
            //IP
            CodeShare.UserClass.IP = response.splitIKP(delimiter = "|", index = 2).replace('\n', ' ').trim()
            // Read before the status test because both branches return it.
            val payload: String = response.splitIKP(delimiter = "|", index = 1)
            if (statusCode.toIntTrimIKP() == 1) {
                return@async Pair(true, payload)
            } else {
                return@async Pair(false, payload)
            }

        }.await()
    }

    /**
     * Posts a query for a user's invoices and returns the parsed list. A single invoice object is
     * wrapped into an array first. Failures return a one-item list whose fourth field holds the
     * message.
     */
    suspend fun getInvoices(Id_User: Long, dataJSON: String, context: Context): Pair<Boolean, List<InvoiceDroid>> {
        return GlobalScope.async {
            var EMPTY_VALUE: String = "-2"
            checkValidKey(context)
            var model: InvoiceDroid
            val UserKey: String = AESCrypt().encrypt(plainText = "$Id_User", isData = true)
            val response: String = Com().callPostAPI(url = "https://www.retail-server.example/api/droid/GetInvoiceData/$UserKey", content = dataJSON, context = context, isJSON = true)
            val statusCode: String = response.splitIKP(delimiter = "|", index = 0, default = EMPTY_VALUE)
            //IP
            CodeShare.UserClass.IP = response.splitIKP(delimiter = "|", index = 2).replace('\n', ' ').trim()
            val payload: String = response.splitIKP(delimiter = "|", index = 1)
            if (statusCode.toIntTrimIKP() == 1) {
                try {
                    return@async Pair(true, GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create().fromJson(if (!payload.contains("[")) "[$payload]" else payload, InvoiceDroidOBJ::class.java))
                } catch (e: Exception) {
                    // e.message may be null; toString() then yields the text "null" rather than
                    // throwing.
                    model = InvoiceDroid(0, 0, 0, e.message.toString(), 0, 0.0, 0.0, 0.0, 0.0, 0, Calendar.getInstance().time, "", 0, 0.0, "", 0, "", 0.0, 0)
                    return@async Pair(false, mutableListOf(model))
                }
            } else {
                model = InvoiceDroid(0, 0, 0, payload, 0, 0.0, 0.0, 0.0, 0.0, 0, Calendar.getInstance().time, "", 0, 0.0, "", 0, "", 0.0, 0)
                return@async Pair(false, mutableListOf(model))
            }

        }.await()
    }

    /**
     * Posts client data and returns the client list the server sends. The payload is parsed as
     * given, with no array wrapping. A failure is a one-item list whose name field holds the
     * message.
     */
    suspend fun getSetClient(Id_User: Long, dataJSON: String, context: Context): Pair<Boolean, MutableList<Client>> {
        return GlobalScope.async {
            var EMPTY_VALUE: String = "-2"
            checkValidKey(context)
            var model: Client
            val UserKey: String = AESCrypt().encrypt(plainText = "$Id_User", isData = true)
            val response: String = Com().callPostAPI(url = "https://www.retail-server.example/api/droid/GetClientData/$UserKey", content = dataJSON, context = context, isJSON = true)
            val statusCode: String = response.splitIKP(delimiter = "|", index = 0, default = EMPTY_VALUE)
            //IP
            CodeShare.UserClass.IP = response.splitIKP(delimiter = "|", index = 2).replace('\n', ' ').trim()
            val payload: String = response.splitIKP(delimiter = "|", index = 1)
            if (statusCode.toIntTrimIKP() == 1) {
                try {
                    return@async Pair(true, GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create().fromJson(payload, ClientOBJ::class.java))
                } catch (e: Exception) {
                    // The placeholder puts the error text in the second field, with zero ids and
                    // amounts and the current time.
                    model = Client(0, e.message.toString(), "", "", "", "", "", "", "", 0.0, 0, "", Calendar.getInstance().time, 0.0, "", 0)
                    return@async Pair(false, mutableListOf(model))
                }
            } else {
                model = Client(0, payload, "", "", "", "", "", "", "", 0.0, 0, "", Calendar.getInstance().time, 0.0, "", 0)
                return@async Pair(false, mutableListOf(model))
            }

        }.await()
    }


    // Invoice and budget e-mails, budgets, the store token and e-shop invoices.

    suspend fun sendInvoiceByEmail(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, String> {
        // Asks the server to e-mail an invoice and returns field 1 as the result text. Unlike most
        // calls it does not touch the shared IP.
        return GlobalScope.async {
            checkValidKey(context)
            val encIdUser = AESCrypt().encrypt(Id_User.toString(), true)
            val result = Com().callPostAPI(
                "https://api.shop-backend.example/api/droid/SendInvoiceByEmail/" + encIdUser,
                dataJSON,
                context,
                true
            )
            // The companion Extensions.splitIKP and toIntTrimIKP are the same helpers used in
            // extension form elsewhere.
            val iResult = Extensions.splitIKP(result, "|", 0, "-2")
            val sResult = Extensions.splitIKP(result, "|", 1)
            if (Extensions.toIntTrimIKP(iResult) == 1) {
                Pair(true, sResult)
            } else {
                Pair(false, sResult)
            }
        }.await()
    }

    suspend fun setBudget(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, String> {
        // Saves a budget for a user and returns field 1 as text, true only for status 1.
        return GlobalScope.async {
            checkValidKey(context)
            val encIdUser = AESCrypt().encrypt(Id_User.toString(), true)
            val result = Com().callPostAPI(
                "https://api.shop-backend.example/api/droid/SaveDirectBudg/" + encIdUser,
                dataJSON,
                context,
                true
            )
            val iResult = Extensions.splitIKP(result, "|", 0, "-2")
            // The third field is stored as IP before success is checked, so it is stored even
            // on a failure reply.
            val ip = Extensions.splitIKP(result, "|", 2)
            CodeShare.UserClass.IP = ip.replace('\n',' ').trim()
            val sResult = Extensions.splitIKP(result, "|", 1)
            if (Extensions.toIntTrimIKP(iResult) == 1) {
                Pair(true, sResult)
            } else {
                Pair(false, sResult)
            }
        }.await()
    }

    /**
     * Posts a budget query for a user and returns the parsed budgets, with the IP stored first. A
     * reply lacking "[" is wrapped before parsing.
     */
    suspend fun getBudgets(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, List<BudgetDroid>> {
        return GlobalScope.async {
            checkValidKey(context)
            val encIdUser = AESCrypt().encrypt(Id_User.toString(), true)
            val result = Com().callPostAPI(
                "https://api.shop-backend.example/api/droid/GetBudgetData/" + encIdUser,
                dataJSON,
                context,
                true
            )
            val iResult = Extensions.splitIKP(result, "|", 0, "-2")
            val ip = Extensions.splitIKP(result, "|", 2)
            CodeShare.UserClass.IP = ip.replace('\n',' ').trim()
            val sResult = Extensions.splitIKP(result, "|", 1)
            if (Extensions.toIntTrimIKP(iResult) == 1) {
                try {
                    // a single object is wrapped into an array before parsing
                    val format = "[" + sResult + "]"
                    val sres = if (sResult.contains("[")) sResult else format
                    val gson = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer())
                        .create()
                    // BudgetDroidOBJ is passed to Gson as the target type and returned where a
                    // List of BudgetDroid is expected.
                    val budgOBJ = gson.fromJson(sres, BudgetDroidOBJ::class.java)
                    Pair(true, budgOBJ)
                } catch (e: Exception) {
                    val error = e.message.toString()
                    val budOBJError: MutableList<BudgetDroid> = mutableListOf<BudgetDroid>()
                    // On failure the list is never empty. It holds one placeholder whose NumPresu
                    // carries the error text, with zero ids and amounts and the current time.
                    budOBJError.add(
                        BudgetDroid(
                            id_Presu = 0L,
                            id_User = 0L,
                            id_Cliente = 0L,
                            numPresu = error,
                            cantArt = 0,
                            total = 0.0,
                            descuentos = 0.0,
                            tax = 0.0,
                            costos = 0.0,
                            estado = 0,
                            fecha = Calendar.getInstance().time,
                            Detalle = "",
                            id_Group = 0L,
                            MetaData = "",
                            gastosEnvio = 0.0,
                            numF = 0L,
                        )
                    )
                    // The placeholder list is still returned as false, so callers should check the
                    // flag before treating the item as a budget.
                    Pair(false, budOBJError)
                }
            } else {
                // The same placeholder shape as the parse failure, but NumPresu holds the message
                // returned by the server.
                val budOBJError: MutableList<BudgetDroid> = mutableListOf<BudgetDroid>()
                budOBJError.add(
                    BudgetDroid(
                        id_Presu = 0L,
                        id_User = 0L,
                        id_Cliente = 0L,
                        numPresu = sResult,
                        cantArt = 0,
                        total = 0.0,
                        descuentos = 0.0,
                        tax = 0.0,
                        costos = 0.0,
                        estado = 0,
                        fecha = Calendar.getInstance().time,
                        Detalle = "",
                        id_Group = 0L,
                        MetaData = "",
                        gastosEnvio = 0.0,
                        numF = 0L,
                    )
                )
                // As with a parse error, the list has one item; the flag is what separates failure
                // from a one-budget result.
                Pair(false, budOBJError)
            }
        }.await()
    }

    suspend fun sendBudgetByEmail(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, String> {
        return GlobalScope.async {
            checkValidKey(context)
            val encIdUser = AESCrypt().encrypt(Id_User.toString(), true)
            val result = Com().callPostAPI(
                "https://api.shop-backend.example/api/droid/SendBudgetByEmail/" + encIdUser,
                dataJSON,
                context,
                true
            )
            val iResult = Extensions.splitIKP(result, "|", 0, "-2")
            val sResult = Extensions.splitIKP(result, "|", 1)
            if (Extensions.toIntTrimIKP(iResult) == 1) {
                Pair(true, sResult)
            } else {
                Pair(false, sResult)
            }
        }.await()
    }

    /**
     * Fetches a token for the group. Unlike the other calls, the group id goes into the path as
     * its plain decimal text with no AESCrypt step. Newlines are removed from field 1 in both
     * branches.
     */
    suspend fun getNowToken(
        Id_Group: Long,
        context: Context
    ): Pair<Boolean, String> {
        return GlobalScope.async {
            checkValidKey(context)
            val result = Com().callGetAPI("https://api.shop-backend.example/api/droid/GetTk/" + Id_Group,context,true)
            val iResult = Extensions.splitIKP(result, "|", 0, "-2")
            val sResult = Extensions.splitIKP(result, "|", 1)
            if (Extensions.toIntTrimIKP(iResult) == 1) {
                Pair(true, sResult.replace("\n",""))
            } else {
                Pair(false, sResult.replace("\n",""))
            }
        }.await()
    }

    /**
     * Posts a query and parses field 1 as one EshopInvoiceItemWithClient. On failure the
     * placeholder has -1 in its second field, empty lists, the current time for both dates, and
     * the message as its last field.
     */
    suspend fun getEshopInvoices(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, EshopInvoiceItemWithClient> {
        return GlobalScope.async {
            checkValidKey(context)
            val encIdUser = AESCrypt().encrypt(Id_User.toString(), true)
            val reply = Com().callPostAPI(
                "https://api.shop-backend.example/api/droid/GetEshopInv/" + encIdUser,
                dataJSON,
                context,
                true
            )
            val iResult = Extensions.splitIKP(reply, "|", 0, "-2")
            val sResult = Extensions.splitIKP(reply, "|", 1)
            if (Extensions.toIntTrimIKP(iResult) == 1) {
                try {
                    val gson = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer())
                        .create()
                    // A single object is expected; unlike getInvoices there is no array wrapping.
                    val eshopinvoice = gson.fromJson(sResult, EshopInvoiceItemWithClient::class.java)
                    Pair(true,eshopinvoice)
                } catch (e: Exception) {
                    val eshopinvoice = EshopInvoiceItemWithClient(
                        0,
                        -1,
                        Calendar.getInstance().time,
                        Calendar.getInstance().time,
                        mutableListOf(),
                        mutableListOf(),
                        e.message!!.toString()
                    )
                    Pair(false,eshopinvoice)
                }
            } else {
                // The server message fills the same slot the exception text uses above.
                val eshopinvoice = EshopInvoiceItemWithClient(
                    0,
                    -1,
                    Calendar.getInstance().time,
                    Calendar.getInstance().time,
                    mutableListOf(),
                    mutableListOf(),
                    sResult
                )
                Pair(false,eshopinvoice)
            }
        }.await()
    }

    // Each call below sends one request, splits the reply on "|" into a status and a payload, and
    // returns a Pair whose first value is true only when the status is 1. On failure the second
    // value carries the error text.
    //this class handles API calls

    //------------Status-------------------
    suspend fun setShipmentStatus(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, ShippingTrack> {
        // Posts a shipment status change for a user and returns the resulting ShippingTrack. The
        // status is converted to Int and back to text, then compared with "1".
        return GlobalScope.async {
            checkValidKey(context)
            val encryptedUserId: String =
                AESCrypt().encrypt(Id_User.toString(), true)
            val responseText = Com().callPostAPI(
                "https://www.shopserver.example/api/droid/ChangeStatusOrd/$encryptedUserId",
                dataJSON, context, true
            )
            val trimmedStatus: String =
                responseText.splitIKP("|", 0, "-2").toIntTrimIKP().toString()
            // The trailing comma is just Kotlin's allowed trailing argument comma; only delimiter
            // and index are passed, so no default is given.
            val elementsJSON: String = responseText.splitIKP("|", 1,)
            return@async if (trimmedStatus == "1") {
                try {
                    val myGson: Gson = GsonBuilder().registerTypeAdapter(
                        Date::class.java,
                        DateDeserializer()
                    ).create()
                    // the reply may wrap the single object in a JSON array
                    val parsed = myGson.fromJson(
                        if (elementsJSON.contains("[")) elementsJSON.replace("[", "").replace("]", "") else elementsJSON,
                        ShippingTrack::class.java
                    )
                    Pair(true, parsed)
                } catch (e: Exception) {
                    // The exception or server text goes in the third field of the ShippingTrack
                    // placeholder.
                    val errorResult = ShippingTrack(0, 0, e.message!!, "", 0)
                    Pair(false, errorResult)
                }
            } else {
                val errorResult = ShippingTrack(0, 0, elementsJSON, "", 0)
                Pair(false, errorResult)
            }
        }.await()
    }

    suspend fun makeEshopInvoiceVoid(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, EshopInvoiceItemWithClientSetStatus> {
        // Posts an e-shop invoice state change and parses the reply as
        // EshopInvoiceItemWithClientSetStatus. It uses the same bracket stripping and string
        // status test as setShipmentStatus.
        return GlobalScope.async {
            checkValidKey(context)
            val encryptedUserId: String =
                AESCrypt().encrypt(Id_User.toString(), true)
            val responseText = Com().callPostAPI(
                "https://www.shopserver.example/api/droid/SetEshopInvState/$encryptedUserId",
                dataJSON, context, true
            )
            val trimmedStatus: String =
                responseText.splitIKP("|", 0, "-2").toIntTrimIKP().toString()
            val elementsJSON: String = responseText.splitIKP("|", 1,)
            return@async if (trimmedStatus == "1") {
                try {
                    val myGson: Gson = GsonBuilder().registerTypeAdapter(
                        Date::class.java,
                        DateDeserializer()
                    ).create()
                    // the reply may wrap the single object in a JSON array
                    val parsed = myGson.fromJson(
                        if (elementsJSON.contains("[")) elementsJSON.replace("[", "").replace("]", "") else elementsJSON,
                        EshopInvoiceItemWithClientSetStatus::class.java
                    )
                    Pair(true, parsed)
                } catch (e: Exception) {
                    // The placeholder's last two values are null; callers reading them must allow
                    // for that.
                    val errorResult = EshopInvoiceItemWithClientSetStatus(0, 0.0, e.message!!, null, null)
                    Pair(false, errorResult)
                }
            } else {
                val errorResult = EshopInvoiceItemWithClientSetStatus(0, 0.0, elementsJSON, null, null)
                Pair(false, errorResult)
            }
        }.await()
    }

    //------------Alias-------------------
   suspend fun getAliasStore(context: Context): Pair<Boolean, AliasStore> =
        GlobalScope.async {
            // Fetches the store alias for the current user's group. Precondition:
            // CodeShare.UserClass.user.userData and its id_Group must be non-null. Otherwise !!
            // throws inside the coroutine, and await rethrows it to the caller.
            checkValidKey(context)
            val encryptedUserId: String =
                AESCrypt().encrypt(CodeShare.UserClass.user.userData?.id_Group!!.toString(), true)
            val responseText =  Com().callGetAPI(
                "https://www.shopserver.example/api/droid/GetAst/$encryptedUserId",
                context,true
            )
            val trimmedStatus: String =
                responseText.splitIKP("|", 0, "-2").toIntTrimIKP().toString()
            val elementsJSON: String = responseText.splitIKP("|", 1,)
            return@async if (trimmedStatus == "1") {
                try {
                    val myGson: Gson = GsonBuilder().registerTypeAdapter(
                        Date::class.java,
                        DateDeserializer()
                    ).create()
                    // The result is returned but not stored; getUserData and getSubUser are the
                    // methods here that write the shared alias store.
                    val parsed = myGson.fromJson(elementsJSON, AliasStore::class.java)
                    Pair(true, parsed)
                } catch (e: Exception) {
                    val errorResult = AliasStore(
                        0,
                        0,
                        e.message.toString(),
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        0.0, 0, 0
                    )
                    Pair(false, errorResult)
                }
            } else {
                // Server failure text comes from field 1, with default text when absent, in the
                // third slot.
                val errorResult = AliasStore(
                    0, 0,
                    responseText.splitIKP("|", 1, "index Out of range in SplitIKP"),
                    "", "", "", "", "", "", "", 0.0,
                    0,
                    0
                )
                Pair(false, errorResult)
            }
        }.await()

    //------------Reports-------------------
    suspend fun getSaleSummaryReport(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, MutableList<SalesReportQueryResult>> {
        // Posts report filters and returns the summary rows. The payload must already be a JSON
        // array, as no wrapping is done. Failures return one row with -1 first and the message
        // last.
        return GlobalScope.async {
            checkValidKey(context)
            val encryptedUserId: String =
                AESCrypt().encrypt(Id_User.toString(), true)
            val responseText =  Com().callPostAPI(
                "https://www.shopserver.example/api/droid/GetYearReportSummary/$encryptedUserId",
                dataJSON, context,true
            )
            val trimmedStatus: String =
                responseText.splitIKP("|", 0, "-2").toIntTrimIKP().toString()
            val elementsJSON: String = responseText.splitIKP("|", 1,)
            return@async if (trimmedStatus == "1") {
                try {
                    val myGson: Gson = GsonBuilder().registerTypeAdapter(
                        Date::class.java,
                        DateDeserializer()
                    ).create()
                    // SalesReportQueryResultOBJ is the target type; the result is returned as the
                    // MutableList the signature promises.
                    val parsed = myGson.fromJson(elementsJSON, SalesReportQueryResultOBJ::class.java)
                    Pair(true, parsed)
                } catch (e: Exception) {
                    val listOfReports: MutableList<SalesReportQueryResult> = mutableListOf()
                    listOfReports.add(
                        SalesReportQueryResult(
                            -1,
                            0,
                            0,
                            0,
                            mutableListOf(),
                            mutableListOf(),
                            e.message.toString()
                        )
                    )
                    Pair(false, listOfReports)
                }
            } else {
                val listOfReports: MutableList<SalesReportQueryResult> = mutableListOf()
                listOfReports.add(
                    SalesReportQueryResult(
                        -1,
                        0,
                        0,
                        0,
                        mutableListOf(),
                        mutableListOf(),
                        responseText.splitIKP("|", 1,)
                    )
                )
                Pair(false, listOfReports)
            }
        }.await()
    }

    suspend fun getPeriodReport(
        Id_User: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, MutableList<SalesReportQueryByPeriod>> {
        // Posts filters for a period report and parses field 1 directly as a list. Failures return
        // one SalesReportQueryByPeriod with -1, the current time for both dates, an empty list and
        // the message.
        return GlobalScope.async {
            checkValidKey(context)
            val encryptedUserId: String =
                AESCrypt().encrypt(Id_User.toString(), true)
            val responseText =  Com().callPostAPI(
                "https://www.shopserver.example/api/droid/GetPeriodReport/$encryptedUserId",
                dataJSON, context,true
            )
            val trimmedStatus: String =
                responseText.splitIKP("|", 0, "-2").toIntTrimIKP().toString()
            val elementsJSON: String = responseText.splitIKP("|", 1,)
            return@async if (trimmedStatus == "1") {
                try {
                    val myGson: Gson = GsonBuilder().registerTypeAdapter(
                        Date::class.java,
                        DateDeserializer()
                    ).create()
                    // No array wrapping here either, so a single object reply throws and falls to
                    // the placeholder.
                    val parsed = myGson.fromJson(elementsJSON, SalesReportQueryByPeriodOBJ::class.java)
                    Pair(true, parsed)
                } catch (e: Exception) {
                    val listOfReports: MutableList<SalesReportQueryByPeriod> = mutableListOf()
                    listOfReports.add(
                        SalesReportQueryByPeriod(
                            -1, 0, Calendar.getInstance().time,
                            Calendar.getInstance().time, mutableListOf(), e.message.toString()
                        )
                    )
                    Pair(false, listOfReports)
                }
            } else {
                val listOfReports: MutableList<SalesReportQueryByPeriod> = mutableListOf()
                listOfReports.add(
                    SalesReportQueryByPeriod(
                        -1, 0, Calendar.getInstance().time,
                        Calendar.getInstance().time, mutableListOf(),
                        responseText.splitIKP("|", 1,)
                    )
                )
                Pair(false, listOfReports)
            }
        }.await()
    }

    // Stock and e-shop reports, country/city by IP, the last invoice and the log/error report.



    /**
     * Fetches the stock report of the given user
     */
    suspend fun getStock(Id_User: Long, context: Context):Pair<Boolean ,List<ProdInventory>> {

        // success is declared outside the async block and set inside it; the Pair built at the end
        // of the block carries the final value.
        var success:Boolean
        val request:Deferred<Pair<Boolean ,List<ProdInventory>>> = GlobalScope.async {

            var prodListInv:MutableList<ProdInventory>
            // check before
            checkValidKey(context)
            val objAes= AESCrypt()
            var iDcrypt=objAes.encrypt(Id_User.toString(),true)
            val objApiC= Com()
            // The encrypted user id is appended to the path; sendToken is true.
            val obj=objApiC.callGetAPI("https://www.sales-service.example/api/droid/GetStockReport/"+iDcrypt,context,true)
            val st_d:String=obj.splitIKP("|",0,"-2")
            success=st_d.toIntTrimIKP()==1
            val jsonData:String=obj.splitIKP("|",1)
            var JSON_STRING:String
            // Wrapping is done before the success test, so it also runs on failure replies, where
            // its result is unused.
            if(jsonData.contains("["))
                JSON_STRING = jsonData
            else
                JSON_STRING = "[$jsonData]"
            if(success) {

                try {

                    val gson4 = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer())
                        .create()
                    val dataOBJ = gson4.fromJson(JSON_STRING, ProdInventoryOBJ::class.java)
                    // On success the parsed ProdInventoryOBJ becomes the returned list.
                    prodListInv = dataOBJ

                }
                catch(e: Exception) {
                    // Parse errors are logged and turned into an empty list with success false,
                    // the same shape as a server failure.
                    ErrorLog.log(e,"API.getStock",1)
                    prodListInv = mutableListOf()
                    success=false
                }
            }
            else {
                prodListInv=  mutableListOf()
                success=false
            }
            // return object data/nad exit AS task
            Pair(success,prodListInv)
        }
        // The suspend function returns only after the async block has finished.
        return request.await()

    }


    // getEshopInvStatusResume
    /**
     * Fetches the e-shop invoice status summary of the given user
     */
    suspend fun getEshopInvStatusResume(Id_User: Long, context: Context):Pair<Boolean ,EshopInvStatusResume> {

        // Fetches the e-shop invoice status summary. The JSON object comes from field 1, and five
        // extra numbers come from field 2 joined by "$". Here field 2 is not an IP.
        var success:Boolean
        val request:Deferred<Pair<Boolean ,EshopInvStatusResume>> = GlobalScope.async {

            var eshopStatusResume: EshopInvStatusResume
            // check before
            checkValidKey(context)
            val objAes= AESCrypt()
            var iDcrypt=objAes.encrypt(Id_User.toString(),true)
            val objApiC= Com()
            val obj=objApiC.callGetAPI("https://www.sales-service.example/api/droid/GetEshopInvStatusResume/"+iDcrypt,context,true)
            val st_d:String=obj.splitIKP("|",0,"-2")
            success=st_d.toIntTrimIKP()==1
            val respString= obj.splitIKP("|",1)                                          // The Json string
            // Default "0$0$0$0$0" supplies five zeros when field 2 is missing, so the five reads
            // below still find values.
            val grossVal= obj.splitIKP("|",2,"0$0$0$0$0")    // other values
            var JSON_STRING=respString

            if(success) {

                try {

                    val gson4 = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer())
                        .create()
                    eshopStatusResume = gson4.fromJson(JSON_STRING, EshopInvStatusResume::class.java)
                    eshopStatusResume.countDeclaredPendingApproval=grossVal.splitIKP("$",0).toIntIKP()
                    eshopStatusResume.declaredPayWaitingApprovalAmount=grossVal.splitIKP("$",1).toDouble()
                    eshopStatusResume.countDeclaredDenied=grossVal.splitIKP("$",2).toIntIKP()
                    eshopStatusResume.declaredPayDeniedAmount=grossVal.splitIKP("$",3).toDouble()
                    eshopStatusResume.oldestDeclaredPayPendingInDays=grossVal.splitIKP("$",4).toIntIKP()



                }
                catch(e: Exception) {
                    ErrorLog.log(e,"API.getEshopInvStatusResume",1)
                    // The one-argument constructor builds a summary carrying only the message.
                    eshopStatusResume= EshopInvStatusResume(e.message.toString())
                    success=false
                }
            }
            else {
                // The failure summary is built from field 1, the server's text.
                eshopStatusResume= EshopInvStatusResume(respString)
                success=false

            }
            Pair(success,eshopStatusResume)
        }
        return request.await()

    }

    // getCountryCityIP
    suspend fun getCountryCityIP(context: Context):Pair<Boolean,CountryCityInfo> {

        // Fetches location details for the caller's connection. The whole reply, with newlines
        // removed, is split on "|". Success needs four fields, and the reply must contain neither
        // "-1" nor "-2" anywhere. A failure uses field 1 as the message.
        var success=false
        val request:Deferred<Pair<Boolean,CountryCityInfo>> = GlobalScope.async {

            var vr_CountryData: CountryCityInfo

            // check before
            checkValidKey(context)

            val objApiC= Com()
            // No id is encrypted into the path; this request carries only the key and token.
            val obj=objApiC.callGetAPI("https://www.sales-service.example/api/droid/GetInfoC_IP",context,true)
                .replace("\n","")
            try {

                val aRData=obj.split("|")
                success = true
                if (!obj.contains("-1")&&!obj.contains("-2"))
                    // With fewer than four fields, aRData[3] throws IndexOutOfBoundsException; the
                    // catch logs it and returns the fallback object.
                    vr_CountryData = CountryCityInfo(aRData[0],aRData[1],aRData[2],aRData[3])
                else {
                    vr_CountryData = CountryCityInfo("0.0.0.0",aRData[1])
                    success=false
                }
            }
            catch(e: Exception) {
                ErrorLog.log(e,"API.getCountryCityIP",1)
                // The exception path uses the same fixed first value as the server-failure case,
                // with the message second.
                vr_CountryData= CountryCityInfo("0.0.0.0",e.message.toString())
                success=false

            }

            // zips and returns as a Pair
            Pair(success, vr_CountryData)
        }
        return request.await()

    }


// getLastInvoice
    /**
     * Fetches the last invoice of the given user and stores the IP sent back with it
     */
    suspend fun getLastInvoice(Id_User: Long, context: Context):Pair<Boolean ,List<InvoiceDroid>> {

        // Fetches a user's last invoice, stores field 2 as the shared IP and returns the invoices.
        // A lone object is wrapped into an array. Failures return one InvoiceDroid whose fourth
        // field holds the message.
        var success:Boolean
        val request:Deferred<Pair<Boolean ,List<InvoiceDroid>>> = GlobalScope.async {

            var prodListInv: MutableList<InvoiceDroid>
            // check before
            checkValidKey(context)
            val objAes= AESCrypt()
            var iDcrypt=objAes.encrypt(Id_User.toString(),true)
            val objApiC= Com()
            val obj=objApiC.callGetAPI("https://www.sales-service.example/api/droid/GetLastInvoice/"+iDcrypt,context,true)
            val st_d:String=obj.splitIKP("|",0,"-2")
            success=st_d.toIntTrimIKP()==1
            // Set IP value from the third field of the response
            CodeShare.UserClass.IP = obj.splitIKP("|",2).replace('\n',' ').trim()
            val jsonData:String=obj.splitIKP("|",1)

            // return object data/nad exit AS task
            var ret_: Pair<Boolean, MutableList<InvoiceDroid>>
            if(success) {

                try {
                    var JSON_STRING=jsonData
                    val gson4 = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer())
                        .create()

                    if(!jsonData.contains("["))
                        JSON_STRING="["+jsonData+"]"
                    // InvoiceDroidOBJ is parsed and assigned to a MutableList of InvoiceDroid, the
                    // type the Pair holds.
                    val dataOBJ = gson4.fromJson(JSON_STRING, InvoiceDroidOBJ::class.java)
                    prodListInv = dataOBJ
                    ret_=Pair(success,prodListInv)

                }
                catch(e: Exception) {


                    prodListInv = mutableListOf() // reset for the next data flow
                    prodListInv.add(InvoiceDroid(0,0,0,e.message.toString(),0,0.0,
                        0.0,0.0,0.0,0,Calendar.getInstance().time,"",0,0.0,"",0,"",
                        0.0,0))
                    // false is passed explicitly here, because success is still true when the
                    // failure is a parse error.
                    ret_=Pair(false,prodListInv)

                }
            }
            else {

                prodListInv = mutableListOf() // reset for the next data flow
                prodListInv.add(InvoiceDroid(0,0,0,jsonData,0,0.0,
                    0.0,0.0,0.0,0,Calendar.getInstance().time,"",0,0.0,"",0,"",
                                0.0,0))
                // success is false in this branch, so passing it gives false.
                ret_=Pair(success,prodListInv)
            }

            ret_
        }
        return request.await()

    }


    /**
     * Log or Error Report Insert
     * Report and log the non expected by the App occurrences
     */
    suspend fun makeLogOrErr(Id_User: Long, dataJSON: String,context: Context): Boolean {

        // Posts a log or error record and returns a plain Boolean. It is true only when the status
        // is 1 and field 1 is exactly the text "true". There is no trimming, so "true " or
        // "true\n" give false.
        val request: Deferred<Boolean> = GlobalScope.async {

            var ret_:Boolean=false
            checkValidKey(context)
            val objAes = AESCrypt()
            val iDcrypt = objAes.encrypt(Id_User.toString(), true)
            val fullWebAdress="https://www.sales-service.example/api/droid/SetDroidLogOrErr/"+iDcrypt
            val objApiC = Com()
            val obj = objApiC.callPostAPI(fullWebAdress, dataJSON,context,true)

            val st_d: String = obj.splitIKP("|", 0, "-2")
            val jsonData: String = obj.splitIKP("|", 1)
            val success = st_d.toIntTrimIKP()==1


            if (success){
                // ret_ starts false, so any status other than 1 returns false without looking at
                // the payload.
                ret_ = jsonData == "true"
            }
            ret_
        }
        return request.await()

    }

    // Plans, PayPal payment details and the sub-user list.

    //region Plan Region

    //get all plans function
    suspend fun getPlans(Id_User: Long, context: Context): Pair<MutableList<Plan>, MutableList<UserPlan>> = GlobalScope.async {
        //Check Valid APIKey
        checkValidKey(context)

        //region encrypt input params

        //region Id_User

        var ESCRYPT1 = AESCrypt()
        // Fetches all plans and the user's own plans. Fields 1 to 3 carry the plan list, the
        // user's plans and an optional plan quota. The Pair holds two lists rather than a success
        // flag. A failure shows as a single Plan whose second field holds the message, paired with
        // an empty user-plan list.
        var str_ID = Id_User.toString()
        var Id_User_encrypt = ESCRYPT1.encrypt(str_ID, true)

        //endregion

        //endregion

        var url = "https://www.pos-service.example/api/droid/GetPlans/${Id_User_encrypt}"

        var strRes = Com().callGetAPI(url, context, true)
        var retStatus = strRes.splitIKP("|", 0, "-2")
        var retMessage = strRes.splitIKP("|", 1)
        var retUserPlan = strRes.splitIKP("|", 2)
        // Newlines are removed from the quota JSON so the length test below sees an empty field as
        // empty.
        var retQ = strRes.splitIKP("|", 3).replace("\n", "")

        if (retStatus.toIntTrimIKP() == 1)
        {
            try{
                //Make Plans
                var gson = GsonBuilder().registerTypeAdapter(Date::class.java,
                    DateDeserializer()
                ).create()

                // A lone plan object is wrapped into an array. An empty message becomes an empty
                // array, so Gson returns an empty list.
                if (retMessage.contains("[") == false)
                    retMessage = "[" + retMessage + "]"
                var PlanList = gson.fromJson(retMessage, PlanResultOBJ::class.java)

                //Make Plans Q
                if (retQ.length > 0)
                    // TQ is written before the user plans are parsed, so a later parse error still
                    // leaves the new quota stored.
                    CodeShare.UserClass.TQ = gson.fromJson(retQ, PlanQ::class.java)

                //Make UserPlans
                if (retUserPlan.length > 0)
                {
                    // A lone user-plan object is wrapped the same way as the plans list.
                    if (retUserPlan.contains("[") == false)
                        retUserPlan = "[" + retUserPlan + "]"
                    var PlanList_U = gson.fromJson(retUserPlan, UserPlanResultOBJ::class.java)
                    Pair(PlanList, PlanList_U)
                }
                else
                    Pair(PlanList, UserPlanResultOBJ())

            } catch (ex: Exception){
                // The message goes in the Plan's second field; all other values are zero or empty.
                Pair(mutableListOf(Plan(0, ex.message!!, 0, 0.0, "", 0)), UserPlanResultOBJ())
            }
        }
        else
            Pair(mutableListOf(Plan(0, retMessage, 0, 0.0, "", 0)), UserPlanResultOBJ())

    }.await()

    //set user plan
    suspend fun setPlan(Id_User: Long, dataJSON: String, context: Context): Pair<Boolean, MutableList<UserPlan>> = GlobalScope.async {
        //Check Valid APIKey
        checkValidKey(context)

        //region encrypt input params

        //region Id_User

        var ESCRYPT1 = AESCrypt()
        var str_ID = Id_User.toString()
        // Saves a plan choice for the user, encrypting the id into the path. On status 1 the
        // payload is parsed directly as a user-plan list, with no wrapping. Failures return one
        // UserPlan whose second field holds the message, with both dates set to now.
        var Id_User_encrypt = ESCRYPT1.encrypt(str_ID, true)

        //endregion

        //endregion

        var url = "https://www.pos-service.example/api/droid/SetPlan/${Id_User_encrypt}"

        var strRes = Com().callPostAPI(url, dataJSON, context, true)
        var retStatus = strRes.splitIKP("|", 0, "-2")
        var retMessage = strRes.splitIKP("|", 1)

        if (retStatus.toIntTrimIKP() == 1)
        {
            try{
                //Make UserPlans
                var gson = GsonBuilder().registerTypeAdapter(Date::class.java,
                    DateDeserializer()
                ).create()

                var userplans = gson.fromJson(retMessage, UserPlanResultOBJ::class.java)
                Pair(true, userplans)
            } catch (ex: Exception){
                Pair(false, mutableListOf(UserPlan(0, ex.message!!, "", 0, Date(), Date())))
            }
        }
        else
            Pair(false, mutableListOf(UserPlan(0, retMessage, "", 0, Date(), Date())))

    }.await()

    //cancel user plan
    suspend fun cancelPlan(Id_User: Long, dataJSON: String, context: Context): Pair<Boolean, String> = GlobalScope.async {
        //Check Valid APIKey
        checkValidKey(context)

        //region encrypt input params

        //region Id_User

        var ESCRYPT1 = AESCrypt()
        // Cancels the user's plan. Success returns an empty string, and failure returns field 1 of
        // the reply as the message.
        var str_ID = Id_User.toString()
        var Id_User_encrypt = ESCRYPT1.encrypt(str_ID, true)

        //endregion

        //endregion

        var url = "https://www.pos-service.example/api/droid/CancelPlan/${Id_User_encrypt}"

        var strRes = Com().callPostAPI(url, dataJSON, context, true)
        var retStatus = strRes.splitIKP("|", 0, "-2")
        var retMessage = strRes.splitIKP("|", 1)

        if (retStatus.toIntTrimIKP() == 1)
        {
            // The server payload is discarded on success; only the flag matters to callers.
            Pair(true, "")
        }
        else
            Pair(false, retMessage)

    }.await()

    //get Paypal Payment Detail
    suspend fun refreshPaymentInfoPayPal(Id_User: Long, dataJSON: String, context: Context): Pair<Boolean, PayPalPaymentDetail> = GlobalScope.async {
        //Check Valid APIKey
        checkValidKey(context)

        //region encrypt input params

        //region Id_User

        var ESCRYPT1 = AESCrypt()
        var str_ID = Id_User.toString()
        // Refreshes PayPal payment details for the user; field 1 is read with Jackson, not Gson,
        // into PayPalPaymentDetail.
        var Id_User_encrypt = ESCRYPT1.encrypt(str_ID, true)

        //endregion

        //endregion

        var url = "https://www.pos-service.example/api/droid/RefreshPaymentInfo/${Id_User_encrypt}"

        var strRes = Com().callPostAPI(url, dataJSON, context, true)
        var retStatus = strRes.splitIKP("|", 0, "-2")
        var retMessage = strRes.splitIKP("|", 1)

        if (retStatus.toIntTrimIKP() == 1)
        {
            try{

                val jsonInString = retMessage

                // jacksonObjectMapper registers the Kotlin module, so readValue can build the
                // Kotlin data class from the JSON.
                val mapper = jacksonObjectMapper()

                // readValue with a reified type parameter uses PayPalPaymentDetail as the target
                // class.
                val paymentDetail = mapper.readValue<PayPalPaymentDetail>(jsonInString)

                Pair(true, paymentDetail)
            } catch (ex: Exception){
                // The failure detail puts the message first, with nested amount, details and fee
                // objects filled with empty strings and both dates set to now.
                Pair(false, PayPalPaymentDetail(ex.message!!, AmountPayPal("","",DetailsPayPal("","","","","","")), "","","",
                    "", TransactionFeePayPal("",""),"", Date(), Date()))
            }
        }
        else
            Pair(false, PayPalPaymentDetail(retMessage, AmountPayPal("","", DetailsPayPal("","","","","","")), "","", "", "",
                TransactionFeePayPal("",""),"", Date(), Date()))

    }.await()

    //get User List
    suspend fun getSubUserList(Id_User: Long, dataJSON: String, context: Context): Pair<Boolean, MutableList<UserObjItem>> = GlobalScope.async {
        //Check Valid APIKey
        checkValidKey(context)

        //region encrypt input params

        //region Id_User

        var ESCRYPT1 = AESCrypt()
        var str_ID = Id_User.toString()
        // Fetches the sub-users of a user. The reply mixes user JSON with permission segments
        // separated by "¦". Those segments are removed before parsing and then attached to the
        // users in order.
        var Id_User_encrypt = ESCRYPT1.encrypt(str_ID, true)

        //endregion

        //endregion

        var url = "https://www.pos-service.example/api/droid/GetSubUserList/${Id_User_encrypt}"

        var strRes = Com().callPostAPI(url, dataJSON, context, true)
        var retStatus = strRes.splitIKP("|", 0, "-2")
        var retMessage = strRes.splitIKP("|", 1)

        if (retStatus.toIntTrimIKP() == 1)
        {
            try{
                //Make Users
                var gson = GsonBuilder().registerTypeAdapter(Date::class.java,
                    DateDeserializer()
                ).create()
                //Pull the permission parts out of the response, keeping them in user order
                var strSplits:List<String> = retMessage.split("¦")
                var strSplitsCleaned:MutableList<String> = mutableListOf()
                if (strSplits.size > 0) {
                    for (item in strSplits) {
                        // A segment counts as permissions when it is longer than five characters
                        // and contains "permissions". Each one is removed from retMessage and kept
                        // in strSplitsCleaned in the order found.
                        if (item.length > 5 && item.contains("permissions")) {
                            retMessage = retMessage.replace(item, "")
                            strSplitsCleaned.add(item)
                        }
                    }
                }
                // Leftover separators are dropped so only user JSON remains. A message whose first
                // character is not "[" is then wrapped into an array.
                retMessage = retMessage.replace("¦", "")
                if (retMessage.subStringIKP(0, 1) != "[")
                    retMessage = "[${retMessage}]"
                var UserList = gson.fromJson(retMessage, UserOBJ::class.java)
                // A null result from Gson is reported as success with an empty list.
                if (UserList == null)
                    Pair(true, mutableListOf<UserObjItem>())
                else {
                    var idx = 0
                    for (u in UserList) {
                        // Pairing is by position: the first user gets the first permission segment
                        // found, and so on. This expects one segment per user in the same order.
                        u.canDo = strSplitsCleaned[idx]
                        idx++
                    }
                    Pair(true, UserList)
                }
            } catch (ex: Exception){
                // The placeholder holds the message in its third field, with fixed 1 values in a
                // few slots and the current date.
                Pair(false, mutableListOf(UserObjItem(0,0, ex.message.toString(),
                    "","","","","","",
                    Date(),0,"",0,"","","","","",
                    "",1,"","",0.0, "",0,0,"",0,"","","","","","","","",1
                    ,0, 1, 0)))
            }
        }
        else
            Pair(false, mutableListOf(UserObjItem(0,0, retMessage,
                "","","","","","",
                Date(),0,"",0,"","","","","",
                "",1,"","",0.0, "",0,0,"",0,"","","","","","","","",1
                ,0, 1, 0)))

    }.await()

    //endregion


    // Suspend calls that create and edit sub-users, fetch them, and set e-shop payment status.
    // Each call runs in GlobalScope and waits for its result.

    // newEditSubUser
    suspend fun newEditSubUser(
        idUser: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, UserObjItem> {
        // Creates or edits a sub-user and returns the saved UserObjItem with its permissions in
        // canDo. this@API names the outer class's checkValidKey from inside the coroutine lambda.
        return GlobalScope.async {
            this@API.checkValidKey(context)
            val entoken = AESCrypt().encrypt(idUser.toString(), true)
            val calledURL = "https://www.pos-service.example/api/droid/NewEditSubUser/$entoken"
            val res = Com().callPostAPI(calledURL, dataJSON, context, true)
            val error_code = res.splitIKP("|", 0, "-2")
            val resModel = res.splitIKP("|", 1)
            if (error_code.toIntTrimIKP() == 1) {
                try {
                    val gson = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer()).create()

                    // The part after "¦" holds the permissions; strip it before parsing the object
                    val strCanDo = resModel.splitIKP("¦", 1)
                    var objectPart = resModel

                    if(strCanDo.length > 0){
                        // replace removes every occurrence of the permission text in the payload,
                        // not only the part after the separator.
                        objectPart = resModel.replace(strCanDo, "")
                        objectPart = objectPart.replace("¦", "")
                    }

                    val objTemp = gson.fromJson(objectPart, UserObjItem::class.java)
                    // canDo is set after parsing, so it always holds the split-off permission
                    // text, even if the JSON had its own value.
                    objTemp.canDo = strCanDo

                    return@async Pair(true, objTemp)
                } catch (e: Exception) {
                    return@async Pair(
                        false,
                        UserObjItem(0, 0, e.message.toString(), "", "", "", "",
                            "", "", Date(), 0, "", 0,"","","","",
                            "", "", 1, "", "", 0.0, "", 0,0,"",
                            0,"","","","","","","", "",1,0,1,0)
                    )
                }
            }else{
                return@async Pair(
                    false,
                    UserObjItem(0, 0, resModel, "", "", "", "",
                        "", "", Date(), 0, "", 0,"","","","",
                        "", "", 1, "", "", 0.0, "", 0,0,"",
                        0,"","","","","","","", "",1,0,1,0)
                )
            }
        }.await()
    }

    // Get SubUser
    suspend fun getSubUser(dataJSON: String, context: Context): Pair<Boolean, UserObjItem>{
        return GlobalScope.async {
            this@API.checkValidKey(context)
            // Fetches a sub-user, with the text of CodeShare().newDateOnlyD() encrypted as the
            // path token instead of a user id. The reply uses the same seven-field layout as
            // getUserData, and on success the same shared settings are written.
            val entoken = AESCrypt().encrypt(CodeShare().newDateOnlyD().toString(), true)
            val calledURL = "https://www.pos-service.example/api/droid/GetSubUser/$entoken"
            val res = Com().callPostAPI(calledURL, dataJSON, context, true)
            val error_code = res.splitIKP("|", 0, "-2")
            val resModel = res.splitIKP("|", 1)
            val resIP = res.splitIKP("|", 2).replace('\n',' ').trim()
            val minVer:Int = res.splitIKP("|", 3,"0").toIntIKP()
            val offSetTime = res.splitIKP("|", 4, "---").replace("\n","")
            val aliasStoreJson = res.splitIKP("|", 5).replace("\n","")
            // Fields 3 to 6 are read before the status check but used only after a successful
            // parse.
            val objTQ = res.splitIKP("|", 6).replace("\n","")

            if (error_code.toIntTrimIKP() == 1) {
                try {
                    val gson = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer()).create()

                    // The part after "¦" holds the permissions; strip it before parsing the object
                    val strCanDo = resModel.splitIKP("¦", 1)
                    var objectPart = resModel

                    if(strCanDo.length > 0){
                        objectPart = resModel.replace(strCanDo, "")
                        objectPart = objectPart.replace("¦", "")
                    }

                    val objTemp = gson.fromJson(objectPart, UserObjItem::class.java)
                    objTemp.canDo = strCanDo
                    // Both the permission text and field 2 are attached after parsing, like
                    // getUserData sets IP.
                    objTemp.IP = resIP

                    // UserClass Part
                    CodeShare.UserClass.minVersion = minVer
                    CodeShare.UserClass.offSetTime = offSetTime
                    // These shared writes happen only on success and after the user parse, so a
                    // failed parse leaves the previous settings in place.
                    CodeShare.UserClass.myAliasStore.setAliasStore(aliasStoreJson)

                    if(objTQ.length > 0){
                        // An empty quota field leaves the existing TQ unchanged.
                        CodeShare.UserClass.TQ = gson.fromJson(objTQ, PlanQ::class.java)
                    }

                    return@async Pair(true, objTemp)
                } catch (e: Exception) {
                    return@async Pair(
                        false,
                        UserObjItem(0, 0, e.message.toString(), "", "", "", "",
                            "", "", Date(), 0, "", 0,"","","","",
                            "", "", 1, "", "", 0.0, "", 0,0,"",
                            0,"","","","","","","", "",1,0,1,0)
                    )
                }
            }else{
                return@async Pair(
                    false,
                    UserObjItem(0, 0, resModel, "", "", "", "",
                        "", "", Date(), 0, "", 0,"","","","",
                        "", "", 1, "", "", 0.0, "", 0,0,"",
                        0,"","","","","","","", "",1,0,1,0)
                )
            }
        }.await()
    }

    suspend fun getSubUserDemo(context: Context): Pair<Boolean, String> {
        // Fetches demo sub-user data using an encrypted fixed literal as the path token. On
        // success it rejoins field 1 and field 2, with newlines removed from the latter, as
        // "field1|field2" text for the caller to split.
        return GlobalScope.async {
            this@API.checkValidKey(context)


            val entoken = AESCrypt().encrypt("DEMO_KEY_PLACEHOLDER", true)
            val calledURL = "https://www.pos-service.example/api/droid/GetSubUserDemo/$entoken"
            val res = Com().callGetAPI(calledURL, context, true)
            val error_code = res.splitIKP("|", 0, "-2")
            if (error_code.toIntTrimIKP() == 1) {
                return@async  Pair(true, res.splitIKP("|", 1) + "|" + res.splitIKP("|", 2).replace("\n",""))
            }else{
                // Failure returns field 1, or default text when absent, with no placeholder
                // object.
                return@async Pair(false, res.splitIKP("|", 1, "index Out of range in SplitIKP"))
            }
        }.await()
    }


    // SetEshopDeclarePayStat
    suspend fun setEshopDeclarePayStat(
        idUser:Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, EshopInvoiceItem> {
        // Posts a declared-payment status for an e-shop invoice and parses field 1 as one
        // EshopInvoiceItem. Failures return a placeholder whose third field holds the message and
        // whose dates are now.
        return GlobalScope.async {
            this@API.checkValidKey(context)
            val entoken = AESCrypt().encrypt(idUser.toString(), true)
            val calledURL = "https://www.pos-service.example/api/droid/SetEshopDeclarePayStat/$entoken"
            val res = Com().callPostAPI(calledURL, dataJSON, context, true)
            val error_code = res.splitIKP("|", 0, "-2")
            val resModel = res.splitIKP("|", 1)
            if (error_code.toIntTrimIKP() == 1) {
                try {
                    val gson = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer()).create()
                    // No bracket handling is done, so the payload must be a single JSON object.
                    val objTemp = gson.fromJson(resModel, EshopInvoiceItem::class.java)
                    return@async Pair(true, objTemp)
                } catch (e: Exception) {
                    return@async Pair(
                        false,
                        EshopInvoiceItem(0, 0,e.message.toString(), 0,0.0,0.0,0.0,0.0,0.0,
                            0, Date(),"",0,0.0,"",0, "",0.0,0,
                            "", "",0, Date(),Date())
                    )
                }
            }else{
                return@async Pair(
                    false,
                    EshopInvoiceItem(0, 0,resModel, 0,0.0,0.0,0.0,0.0,0.0,
                        0, Date(),"",0,0.0,"",0, "",0.0,0,
                        "", "",0, Date(),Date())
                )
            }
        }.await()
    }


    // SetEshopDeclarePayInvoiceVoid
    suspend fun setEshopDeclarePayInvoiceVoid(
        idUser:Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, EshopInvoiceItem> {
        // Posts the void of a declared-payment invoice; the reply, parsing and placeholders are
        // the same as in setEshopDeclarePayStat, only the endpoint differs.
        return GlobalScope.async {
            this@API.checkValidKey(context)
            val entoken = AESCrypt().encrypt(idUser.toString(), true)
            val calledURL = "https://www.pos-service.example/api/droid/SetEshopDeclarePayInvoiceVoid/$entoken"
            val res = Com().callPostAPI(calledURL, dataJSON, context, true)
            val error_code = res.splitIKP("|", 0, "-2")
            val resModel = res.splitIKP("|", 1)
            if (error_code.toIntTrimIKP() == 1) {
                try {
                    val gson = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer()).create()
                    // A parse failure is caught below and reported through the placeholder, not
                    // thrown to the caller.
                    val objTemp = gson.fromJson(resModel, EshopInvoiceItem::class.java)
                    return@async Pair(true, objTemp)
                } catch (e: Exception) {
                    return@async Pair(
                        false,
                        EshopInvoiceItem(0, 0,e.message.toString(), 0,0.0,0.0,0.0,0.0,0.0,
                            0, Date(),"",0,0.0,"",0, "",0.0,0,
                            "", "",0, Date(),Date())
                    )
                }
            }else{
                return@async Pair(
                    false,
                    EshopInvoiceItem(0, 0,resModel, 0,0.0,0.0,0.0,0.0,0.0,
                        0, Date(),"",0,0.0,"",0, "",0.0,0,
                        "", "",0, Date(),Date())
                )
            }
        }.await()
    }
}
