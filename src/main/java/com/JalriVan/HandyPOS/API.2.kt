package com.JalriVan.HandyPOS

import android.content.Context
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toDateStringServerIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toIntTrimIKP
import com.google.gson.GsonBuilder
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class API {

        /**
         * Builds a placeholder product with zero ids and every date set to the current time.
         * productName carries a message or error text in place of a real name.
         */
        fun getDefaultProduct (productName: String ) : ProductItem {
            return ProductItem(0,productName,"","",
                "",0,"","",
                0,0,0.0,0.0,
                0.0,"",0,1,
                0,0,"",0,
                Calendar.getInstance().time,Calendar.getInstance().time,0, "",
                0,0.0,0, Calendar.getInstance().time,"",0.0)
        }

        /**
         * The request runs in GlobalScope and is awaited. The caller suspends until it ends, but
         * cancelling the caller does not stop it.
         */
        suspend fun  getCategoriesData(Id_Group : Long, context: Context): Pair<Boolean, CatOBJ> = GlobalScope.async {

            checkValidKey(context)
            val tmpCrypt = AESCrypt()
            val strURL = "https://www.pos-backend.example/api/droid/cat/"+ tmpCrypt.encrypt(Id_Group.toString(),true)
            val mApiCaller = Com()
            val tmpB = mApiCaller.callGetAPI(strURL,context, false)
            // The reply is split on "|" into status, payload, then IP. "-2" is passed for a
            // missing status field, which sends the reply to the else branch.
            val status = tmpB.splitIKP("|",0, "-2").toIntTrimIKP()
            // The IP is taken from every reply, including failed ones.
            CodeShare.UserClass.IP = tmpB.splitIKP("|",2).replace('\n',' ').trim()
            when {
                status == 1 -> {
                    var fechasStringReply:String
                    fechasStringReply = tmpB.splitIKP("|",1)


                    // A reply holding a single object has no "[", so it is wrapped in brackets to
                    // parse into the list-shaped CatOBJ.
                    if (!fechasStringReply.contains("["))
                    {
                        fechasStringReply = "["+fechasStringReply+"]"
                    }

                        try {
                            val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
                            val tmpAB = gson.fromJson(fechasStringReply,
                                CatOBJ::class.java)

                            return@async Pair(true,tmpAB)
                        } catch (e: Exception) {
                            // Failures return a one-item list whose name carries the error text,
                            // so the list returned is never empty.
                            val catsLocalOBJ = CatOBJ()
                            catsLocalOBJ.add(getDefaultCategories(e.toString()))

                            return@async Pair(false, catsLocalOBJ)
                        }

                }

                else -> {
                    val catsLocalOBJ = CatOBJ()
                    catsLocalOBJ.add(getDefaultCategories(tmpB.splitIKP("|", 1,"index Out of range in SplitIKP")))

                    return@async Pair(false, catsLocalOBJ)
                }
            }
        }.await()


        fun getDefaultCategories(Department : String ) : Categories {
            return Categories(0, Department)
        }




        /**
         * The reply is handled the same way as in getCategoriesData; this call sends dataJSON by
         * POST.
         */
        suspend fun  setCategoriesData(Id_Group : Long, dataJSON : String,context: Context): Pair<Boolean, CatOBJ> = GlobalScope.async {

            checkValidKey(context)
            val tmpCrypt = AESCrypt()
            val strURL = "https://www.pos-backend.example/api/droid/Cat/"+ tmpCrypt.encrypt(Id_Group.toString(),true)
            val mApiCaller = Com()
            val tmpB = mApiCaller.callPostAPI(strURL,dataJSON,context, true)
            val status = tmpB.splitIKP("|",0, "-2").toIntTrimIKP()
            CodeShare.UserClass.IP = tmpB.splitIKP("|",2).replace('\n',' ').trim()
            when {
                status == 1 -> {
                    var fechasStringReply:String
                    fechasStringReply = tmpB.splitIKP("|",1)


                    if (!fechasStringReply.contains("["))
                    {
                        fechasStringReply = "["+fechasStringReply+"]"
                    }


                        try {
                            val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
                            val tmpAB = gson.fromJson(fechasStringReply,
                                CatOBJ::class.java)

                            return@async Pair(true,tmpAB)
                        } catch (e: Exception) {
                            val catsLocalOBJ = CatOBJ()
                            catsLocalOBJ.add(getDefaultCategories(e.toString()))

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
       * On status 1 this returns the payload field as it arrives; on any other status it returns
       * an empty string.
       */
      suspend fun  getProductImage(Id_Prod : Long, context: Context): Pair<Boolean, String> = GlobalScope.async {

            checkValidKey(context)
            val tmpCrypt = AESCrypt()
            val strURL = "https://www.pos-backend.example/api/droid/ProdM/"+ tmpCrypt.encrypt(Id_Prod.toString(),true)
            val mApiCaller = Com()
            val tmpB = mApiCaller.callGetAPI(strURL,context, true)
            val status = tmpB.splitIKP("|",0, "-2").toIntTrimIKP()
            CodeShare.UserClass.IP = tmpB.splitIKP("|",2).replace('\n',' ').trim()
            when {
                status == 1 -> {

                    val fechasStringReply = tmpB.splitIKP("|",1)

                    return@async Pair(true,fechasStringReply)

                }

                else -> {


                    return@async Pair(false, "")
                }
            }
        }.await()



        suspend fun  getProductsForUpdateWithDateLaterThan(Id_Group : Long, p : ProductItem, context: Context): Pair<Boolean, ProdOBJ> = GlobalScope.async {
            checkValidKey(context)
            val tmpCrypt = AESCrypt()
            // A null fechaUpd puts the text "null" after the "|" in the encrypted value.
            val fechaADesencriptar = "${Id_Group}|${p.fechaUpd?.toDateStringServerIKP()}"
            val strURL = "https://www.pos-backend.example/api/droid/ProdsUPD/"+ tmpCrypt.encrypt(fechaADesencriptar,true)
            val mApiCaller = Com()
            val tmpB = mApiCaller.callGetAPI(strURL,context, true)
            val status = tmpB.splitIKP("|",0, "-2").toIntTrimIKP()
            CodeShare.UserClass.IP = tmpB.splitIKP("|",2).replace('\n',' ').trim()
            when {
                status == 1 -> {
                    var fechasStringReply:String
                    // The server sends an empty image as an empty JSON object; rewriting it to an
                    // empty string lets Gson read Imagen into a string field.
                    fechasStringReply = tmpB.splitIKP("|",1).replace("\"Imagen\":{}","\"Imagen\":\"\"")
                    // An up-to-date reply still counts as success. It comes back as one
                    // placeholder product whose name is the server message, so callers must check
                    // that name and not only the flag.
                    if (fechasStringReply.contains("All the products are up to date"))
                    {
                        val prodLocalOBJ = ProdOBJ()
                        prodLocalOBJ.add(getDefaultProduct(fechasStringReply))

                        return@async Pair(true,prodLocalOBJ)
                    }
                    if (!fechasStringReply.contains("["))
                    {
                        fechasStringReply = "["+fechasStringReply+"]"
                    }

                        try {
                            val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
                            val tmpAB = gson.fromJson(fechasStringReply,
                                ProdOBJ::class.java)

                            return@async Pair(true,tmpAB)
                        } catch (e: Exception) {
                            val prodLocalOBJ = ProdOBJ()
                            prodLocalOBJ.add(getDefaultProduct(e.toString()))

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
         * The payload here is a single product, so unlike the list calls no brackets are added
         * before parsing.
         */
        suspend fun  getProduct(Id_Group : Long, Id_Prod : Long, context: Context): Pair<Boolean, ProductItem> = GlobalScope.async {
            checkValidKey(context)
            val tmpCrypt = AESCrypt()
            val fechaADesencriptar = "${Id_Group}|${Id_Prod.toString()}"
            val strURL = "https://www.pos-backend.example/api/droid/GetProd/"+ tmpCrypt.encrypt(fechaADesencriptar,true)
            val mApiCaller = Com()
            val tmpB = mApiCaller.callGetAPI(strURL,context, true)
            val status = tmpB.splitIKP("|",0, "-2").toIntTrimIKP()
            CodeShare.UserClass.IP = tmpB.splitIKP("|",2).replace('\n',' ').trim()
            when {
                status == 1 -> {
                    var fechasStringReply:String
                    fechasStringReply = tmpB.splitIKP("|",1).replace("\"Imagen\":{}","\"Imagen\":\"\"")

                        try {
                            val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
                            val tmpAB = gson.fromJson(fechasStringReply,
                                ProductItem::class.java)

                            return@async Pair(true,tmpAB)
                        } catch (e: Exception) {


                            return@async  Pair(false, getDefaultProduct(e.toString()))
                        }

                }

                else -> {

                    return@async Pair(false, getDefaultProduct(tmpB.splitIKP("|", 1,"index Out of range in SplitIKP")))
                }
            }
        }.await()

}
