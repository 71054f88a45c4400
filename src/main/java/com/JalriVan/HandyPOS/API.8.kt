package com.JalriVan.HandyPOS

import android.content.Context
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toIntIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toIntTrimIKP
import com.google.gson.GsonBuilder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.util.Date

// Suspend calls that create and edit sub-users, fetch them, and set e-shop payment status.
// Each call runs in GlobalScope and waits for its result.
class API {

    // newEditSubUser
    suspend fun newEditSubUser(
        idUser: Long,
        dataJSON: String,
        context: Context
    ): Pair<Boolean, UserObjItem> {
        // The caller suspends until this result arrives. Because the job runs in GlobalScope,
        // cancelling the caller does not cancel the request.
        return GlobalScope.async {
            this@API.checkValidKey(context)
            val entoken = AESCrypt().encrypt(idUser.toString(), true)
            val calledURL = "https://www.pos-service.example/api/droid/NewEditSubUser/$entoken"
            val res = Com().callPostAPI(calledURL, dataJSON, context, true)
            // A missing first field defaults to "-2". Only a trimmed value of 1 counts as success.
            val error_code = res.splitIKP("|", 0, "-2")
            // On success this field holds the user JSON. On failure it holds the server's text,
            // which goes into the third field of the fallback object.
            val resModel = res.splitIKP("|", 1)
            if (error_code.toIntTrimIKP() == 1) {
                try {
                    val gson = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer()).create()

                    // The part after "¦" holds the permissions; strip it before parsing the object
                    val strCanDo = resModel.splitIKP("¦", 1)
                    var objectPart = resModel

                    if(strCanDo.length > 0){
                        // For example, "{...}¦ABC" gives strCanDo "ABC", and removing it and then
                        // "¦" leaves "{...}". Every occurrence of strCanDo is removed, not only
                        // the trailing one.
                        objectPart = resModel.replace(strCanDo, "")
                        objectPart = objectPart.replace("¦", "")
                    }

                    val objTemp = gson.fromJson(objectPart, UserObjItem::class.java)
                    // Set after parsing, so it overrides any canDo value in the JSON.
                    objTemp.canDo = strCanDo

                    return@async Pair(true, objTemp)
                } catch (e: Exception) {
                    // Parse errors return false with the exception message in the third field. The
                    // other fields are filler values.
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
            // This token encrypts a date value instead of a user id.
            val entoken = AESCrypt().encrypt(CodeShare().newDateOnlyD().toString(), true)
            val calledURL = "https://www.pos-service.example/api/droid/GetSubUser/$entoken"
            val res = Com().callPostAPI(calledURL, dataJSON, context, true)
            val error_code = res.splitIKP("|", 0, "-2")
            val resModel = res.splitIKP("|", 1)
            // Line breaks become spaces before trimming, so a trailing newline from the response
            // is dropped.
            val resIP = res.splitIKP("|", 2).replace('\n',' ').trim()
            // A missing field gives a minimum version of 0.
            val minVer:Int = res.splitIKP("|", 3,"0").toIntIKP()
            // A missing field leaves "---" as the offset text.
            val offSetTime = res.splitIKP("|", 4, "---").replace("\n","")
            val manyStore = res.splitIKP("|", 5).replace("\n","")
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
                    objTemp.IP = resIP

                    // UserClass Part
                    CodeShare.UserClass.minVersion = minVer
                    CodeShare.UserClass.offSetTime = offSetTime
                    CodeShare.UserClass.myAliasStore.aliasStore = manyStore

                    // An empty field keeps the previous TQ instead of clearing it.
                    if(objTQ.length > 0){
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
        return GlobalScope.async {
            this@API.checkValidKey(context)


            val entoken = AESCrypt().encrypt("DEMO_KEY_PLACEHOLDER", true)
            val calledURL = "https://www.pos-service.example/api/droid/GetSubUserDemo/$entoken"
            val res = Com().callGetAPI(calledURL, context, true)
            val error_code = res.splitIKP("|", 0, "-2")
            if (error_code.toIntTrimIKP() == 1) {
                // The result is fields 1 and 2 joined by "|". Line breaks are stripped only from
                // the second part.
                return@async  Pair(true, res.splitIKP("|", 1) + "|" + res.splitIKP("|", 2).replace("\n",""))
            }else{
                // If field 1 is absent, the fixed text is returned as the failure message.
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
                    // The whole field is parsed as the invoice, with no "¦" permissions suffix
                    // stripped.
                    val objTemp = gson.fromJson(resModel, EshopInvoiceItem::class.java)
                    return@async Pair(true, objTemp)
                } catch (e: Exception) {
                    // The message goes into the third field, and the other values are filler.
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
